package com.vivo.unionsdk.net;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataParser {

   public abstract ParseResult parseData(JSONObject data) throws JSONException;

   // A parser that reads replies carrying no result code returns true
   public boolean ignorResultCodeCheck() {
      return false;
   }
}
