package com.aep.ads;

import android.app.Activity;
import android.content.Context;

import app.pay.order.PayFacade;
import app.pay.order.model.AdViewCallback;

/**
 * A pay channel: it is loaded with its unit id, registers itself under its request code once it can show,
 * and reports each order's outcome to its listener and to the pay facade.
 */
public abstract class InterstitialAd {

    public interface LoadListener {
        void onResult(AdViewCallback info);
    }

    private boolean shown;
    private LoadListener listener;

    public abstract int getPriority();

    public abstract String getUnitId();

    public abstract boolean canShow(Context context);

    public abstract int getRequestCode();

    public abstract void showPayment(Activity activity, AdViewCallback info);

    public int getAlignment() {
        return 0;
    }

    public int getBorderStyle() {
        return -1;
    }

    public boolean isShown() {
        return shown;
    }

    public void markShown() {
        shown = true;
    }

    // A channel can load once it has a unit id and a context to work in.
    public boolean loadWithUnitId(Context context) {
        return context != null && getUnitId() != null;
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public void onPayFailed(AdViewCallback info) {
        onPayResult(info);
    }

    public void onPayResult(AdViewCallback info) {
        if (listener != null) {
            listener.onResult(info);
        }
        PayFacade.getInstance().onLoaded(info);
    }
}
