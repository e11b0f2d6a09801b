package app.image.loader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Map;

import ads.core.unit.base.AdDismissHelper;
import ads.sdk.core.cache.CacheEntry;
import app.ad.impl.core.RemoteConfig;

/**
 * An ad request as the interstitial, float-icon and native agents know it; the callback* and report* names are its
 * events too. A native ad's loaded entry waits on it for its renderer. A request made here (id -1) reports by its
 * key, the token.
 */
public class AdRequestParam extends ads.core.base.model.AdRequest {
    // a content item of this type shows as text
    public static final int TYPE_TEXT = 1;

    public enum AdEvent {
        SHOW, CLICK, FAILED, ERROR, SPLASH_OPEN
    }

    private CloseListener closeListener;
    private CacheEntry entry;
    private app.ad.core.impl.util.AppStore expressAd;
    private boolean fullSize;

    public AdRequestParam(Map<String, String> params) {
        super(params);
    }

    public AdRequestParam(int id, Map<String, String> params) {
        super(id, params);
    }

    // Reports an event of a request made here, to the callbacks registered under its token.
    public static void report(String tag, AdEvent event, String token) {
        AdRequestParam request = new AdRequestParam(null);
        request.putParam(posIdKey(), token);
        switch (event) {
            case SHOW:
                request.notifyShown();
                break;
            case CLICK:
                request.notifyClicked();
                break;
            case FAILED:
                request.notifyLoadFailed(tag, "", "", "");
                break;
            case ERROR:
                request.notifyShowFailed(tag, "", "", "");
                break;
            default:
                request.notifyLoaded();
                break;
        }
    }

    public String getToken() {
        return getKey();
    }

    public String getSessionId() {
        return getKey();
    }

    public int getSplashId() {
        return getId();
    }

    public String getTag() {
        return getShowTag();
    }

    public boolean isFullSize() {
        return fullSize;
    }

    public void setFullSize(boolean fullSize) {
        this.fullSize = fullSize;
    }

    public void markReady() {
        markLoaded();
    }

    public void notifyShow() {
        notifyShown();
    }

    public void recordClick() {
        notifyClicked();
    }

    public void reportFailure(String tag, String where, String code, String msg) {
        notifyLoadFailed(tag, where, code, msg);
    }

    // The splash's load is over.
    public void finishSplash() {
        RemoteConfig.getInstance().notifyLoadEnd(getKey());
    }

    // The ad is gone: the callbacks hear of the close, and the request lets go of what it holds.
    public void release() {
        notifyClosed();
        destroy();
    }

    // What takes the request's ad off the screen once it closes.
    public void setDismisser(AdDismissHelper.DismissListener dismisser) {
        AdDismissHelper.put(getId(), dismisser);
    }

    // A native express ad loaded for the renderer to place.
    public void attach(app.ad.core.impl.util.AppStore expressAd) {
        this.expressAd = expressAd;
        notifyLoaded();
    }

    public app.ad.core.impl.util.AppStore getExpressAd() {
        return expressAd;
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

    public interface BindListener {
        void onBind(ads.core.unit.ads.AppContextHolder holder, List<View> clickViews, FrameLayout.LayoutParams params);
    }

    public interface RegisterListener {
        void onRegister(ViewGroup group, List<View> clickViews, FrameLayout.LayoutParams params);
    }
}
