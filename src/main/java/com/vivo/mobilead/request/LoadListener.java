/*
 * Reports that a load succeeded without a payload, or its AdError.
 */
package com.vivo.mobilead.request;

import com.vivo.ad.model.AdError;

public interface LoadListener {
    void onSuccess();

    void onError(AdError error);
}
