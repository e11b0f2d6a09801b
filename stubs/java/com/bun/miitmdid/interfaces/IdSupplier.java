// Stand-in for the MSA OAID SDK's id supplier (com.bun.miitmdid): the called members only.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();
}
