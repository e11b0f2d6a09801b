/*
 * A meta-data entry pairing a name with a fixed value, both set once at construction.
 */
package com.vivo.unionsdk.check;

public class MetaDataEntry extends ComponentInfo {
   private final String value;

   public MetaDataEntry(String name, String value) {
      super(name);
      this.value = value;
   }

   public String getValue() {
      return this.value;
   }
}
