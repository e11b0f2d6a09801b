package app.image.loader;

import java.util.Map;

import ads.sdk.core.cache.CacheEntry;

/**
 * An ad request as the interstitial, float-icon and native agents know it; the callback* and report* names are its
 * events too. A native ad's loaded entry waits on it for its renderer.
 */
public class AdRequestParam extends ads.core.base.model.AdRequest {
    // a content item of this type shows as text
    public static final int TYPE_TEXT = 1;

    private CloseListener closeListener;
    private CacheEntry entry;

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

    public void reportError(String tag, String where, String code, String msg) {
        notifyLoadFailed(tag, where, code, msg);
    }

    public void reportNoImage(String tag, String msg) {
        notifyLoadFailed(tag, "", "", msg);
    }

    public void reportRenderError(String tag, String where, String code, String msg) {
        notifyShowFailed(tag, where, code, msg);
    }

    public void addEntry(CacheEntry entry) {
        this.entry = entry;
    }

    public CacheEntry getEntry() {
        return entry;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void notifyClosed() {
        if (closeListener != null) {
            closeListener.onClose();
        }
        super.notifyClosed();
    }

    public interface CloseListener {
        void onClose();
    }
}
