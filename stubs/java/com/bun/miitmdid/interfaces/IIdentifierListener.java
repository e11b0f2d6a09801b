// Stand-in for the MSA OAID library's id listener (com.bun.miitmdid), which no registry serves.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
