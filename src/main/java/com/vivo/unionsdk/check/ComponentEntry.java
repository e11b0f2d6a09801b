package com.vivo.unionsdk.check;

// A manifest component known by its name.
public interface ComponentEntry {
   String getName();
}
