// Stand-in for the outside ad SDK's ad exception with an error code.
package com.qq.e.comm.plugin.error;

public class AdException extends Exception {

    private final int errorCode;

    public AdException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
