/*
 * Parses a query string into parameters and serves lookups that return an empty string instead of
 * null.
 */
package app.ad.impl.core;

import java.util.HashMap;

import app.ad.impl.util.QueryParser;
import app.core.common.text.codec.StringDecoder;

public class AdRequest2 {
    public HashMap<String, String> params = null;

    /**
     * Looks up a fixed decoded key and yields an empty string when it is absent.
     */
    public String getFirstParam() {
        return getParam(StringDecoder.decode(new byte[]{}, 140));
    }

    public String getParam(String key) {
        String ret = null;
        if (params != null) {
            ret = params.get(key);
        }
        if (ret == null) {
            ret = "";
        }
        return ret;
    }

    public String getSecondParam() {
        return getParam(StringDecoder.decode(new byte[]{}, 134));
    }

    /**
     * Keeps the parsed map only if it contains the required decoded key; otherwise it returns
     * false and leaves any earlier parameters in place.
     */
    public boolean load(String loadStr) {
        HashMap<String, String> result = QueryParser.parse(loadStr);
        if (result.containsKey(StringDecoder.decode(new byte[]{}, 133))) {
            params = result;
            return true;
        } else {
            return false;
        }
    }
}
