/*
 * Receives a fetched ad model, or a failure code with its message.
 */
package com.vivo.mobilead.request;

import com.vivo.mobilead.model.AdModel;

public interface FetchListener {
    void onSuccess(AdModel model);

    void onFailure(int code, String message);
}
