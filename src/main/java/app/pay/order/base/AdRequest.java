/*
 * Maps each pay channel's request code to the channel. A later register with the same code
 * replaces the earlier one, and getAd returns null for a code never registered.
 */
package app.pay.order.base;

import android.util.SparseArray;

import com.aep.ads.InterstitialAd;

/**
 * The pay channels that can show, by request code.
 */
public class AdRequest {
    private static final AdRequest INSTANCE = new AdRequest();
    private final SparseArray<InterstitialAd> ads = new SparseArray<InterstitialAd>();

    public static AdRequest getInstance() {
        return INSTANCE;
    }

    public void register(InterstitialAd ad) {
        ads.put(ad.getRequestCode(), ad);
    }

    public InterstitialAd getAd(int requestCode) {
        return ads.get(requestCode);
    }
}
