/*
 * Immutable description of an ad failure: its code and message, plus the ids of the request and ad
 * it belongs to.
 */
package com.vivo.ad.model;

public class AdError {
    private final int errorCode;
    private final String errorMsg;
    private final String requestId;
    private final String adId;

    public AdError(int errorCode, String errorMsg, String requestId, String adId) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.requestId = requestId;
        this.adId = adId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
