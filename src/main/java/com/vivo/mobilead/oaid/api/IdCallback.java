/*
 * Receives the result of an OAID lookup: the id, or the failure.
 */
package com.vivo.mobilead.oaid.api;

public interface IdCallback {
    void onIdReceived(String id);

    void onIdError(Exception e);
}
