/*
 * Supplies a string of parameters through its one method, getParams.
 */
package com.vivo.mobilead.antifraud.device;

public interface ParamsSource {
    String getParams();
}
