/*
 * Receives the loaded ad items, or a failure code with its message.
 */
package com.vivo.mobilead.request;

import com.vivo.ad.model.AdItem;

import java.util.List;

public interface AdLoadListener {
    void onAdsLoaded(List<AdItem> ads);

    void onLoadFailed(int code, String message);
}
