package com.vivo.mobilead.util;

/**
 * The outcome of one ad load: success, or an error code and message, and the ad source that answered.
 */
public class AdResultBuilder {
    private boolean success;
    private int code;
    private String message;
    private int source;

    public AdResultBuilder setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public AdResultBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public AdResultBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public AdResultBuilder setSource(int source) {
        this.source = source;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getSource() {
        return source;
    }
}
