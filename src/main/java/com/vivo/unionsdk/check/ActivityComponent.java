/*
 * Holds one activity entry collected by PackageComponentReader: the name kept by ComponentInfo,
 * its theme value and its intent filters, with a text form that embeds the name and the filter
 * list.
 */
package com.vivo.unionsdk.check;

import android.content.IntentFilter;

import java.util.ArrayList;

import CyreTra.app.util.crypto.Session.StringDecoder;
import CyreTra.app.util.crypto.Session.StringDecoder2;

public class ActivityComponent extends ComponentInfo {
   private int theme;
   private ArrayList intentFilters = new ArrayList();

   public ActivityComponent(String name) {
      super(name);
   }

   @Override
   public String toString() {
      // The filter list prints through ArrayList.toString, so each IntentFilter appears in its own
      // default text form.
      return StringDecoder.decode(new byte[0], 105) + getName() + StringDecoder2.decode(new byte[0], 70) + this.intentFilters + StringDecoder2.decode(new byte[0], 76);
   }

   public ArrayList getIntentFilters() {
      // Returns the live list, so changes a caller makes show up in this object.
      return this.intentFilters;
   }

   public int getTheme() {
      return this.theme;
   }

   public void setTheme(int theme) {
      this.theme = theme;
   }

   public void addIntentFilter(IntentFilter intentFilter) {
      // Null filters are dropped, so the list holds only real entries.
      if(intentFilter != null) {
         this.intentFilters.add(intentFilter);
      }

   }
}
