// Stand-in for the MSA OAID library's id supplier (com.bun.miitmdid), which no registry serves.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
