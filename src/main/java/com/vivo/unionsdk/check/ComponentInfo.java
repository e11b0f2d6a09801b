/*
 * A manifest component entry holding only its name, which toString also returns, so it prints as
 * that name.
 */
package com.vivo.unionsdk.check;

public class ComponentInfo implements ComponentEntry {
   private final String name;

   public ComponentInfo(String name) {
      this.name = name;
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public String toString() {
      return this.name;
   }
}
