// Stand-in for the outside ad SDK's load exception with an error code.
package com.qq.e.comm.plugin.net;

public class LoadException extends Exception {

    private final int errorCode;

    public LoadException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
