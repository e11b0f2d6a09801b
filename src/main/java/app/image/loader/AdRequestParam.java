package app.image.loader;

import java.util.Map;

/**
 * An ad request as the interstitial and float-icon agents know it; the callback* names are its events too.
 */
public class AdRequestParam extends ads.core.base.model.AdRequest {
    public AdRequestParam(Map<String, String> params) {
        super(params);
    }

    public AdRequestParam(int id, Map<String, String> params) {
        super(id, params);
    }

    public void notifyVideoError(String code, String msg) {
        notifyShowFailed("", "", code, msg);
    }

    public void callbackReady() {
        markLoaded();
    }

    public void callbackLoadSuccess() {
        notifyLoaded();
    }

    public void callbackLoadFailed(String code, String msg) {
        notifyLoadFailed("", "", code, msg);
    }

    public void callbackShow() {
        notifyShown();
    }

    // The impression itself went out with callbackShow.
    public void callbackExposure() {
    }

    public void callbackClick() {
        notifyClicked();
    }

    public void callbackShowFailed(String code, String msg) {
        notifyShowFailed("", "", code, msg);
    }

    public void callbackFailed(String tag, String where, String code, String msg) {
        notifyShowFailed(tag, where, code, msg);
    }

    public void callbackClose() {
        notifyClosed();
    }
}
