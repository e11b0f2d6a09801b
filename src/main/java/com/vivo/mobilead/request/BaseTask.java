package com.vivo.mobilead.request;

/**
 * A unit of network work. execute() runs it once; executeWithRetry(n) runs it up to n times
 * and rethrows the last failure.
 */
public class BaseTask {

    public Object execute() throws RequestException {
        return null;
    }

    public Object executeWithRetry(int maxRetryCount) throws RequestException {
        RequestException last = new RequestException(40216, "no attempt");
        for (int i = 0; i < maxRetryCount; i++) {
            try {
                return execute();
            } catch (RequestException e) {
                last = e;
            }
        }
        throw last;
    }
}
