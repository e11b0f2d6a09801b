package ads.channel.common.core;

import java.util.Map;

import app.ad.impl.core.RemoteConfig;

/**
 * An ad request as the splash agent knows it. A splash without a request (id -1) reports by position id.
 */
public class AdSlot extends app.image.cache.ad.AdRequest {
    public enum AppStore {
        CLOSED, CLICKED, LOADED, DISMISSED, FINISHED, FAILED, SHOWN
    }

    public AdSlot(Map<String, String> params) {
        super(params);
    }

    public AdSlot(int id, Map<String, String> params) {
        super(id, params);
    }

    // Reports an event of a splash that has no request, to the callbacks registered under its position id.
    public static void report(String tag, AppStore event, String posId) {
        AdSlot slot = new AdSlot(null);
        slot.putParam(posIdKey(), posId);
        switch (event) {
            case LOADED:
                slot.onLoaded();
                break;
            case SHOWN:
                slot.onShow();
                break;
            case CLICKED:
                slot.onClick();
                break;
            case FAILED:
                slot.onLoadFailed(tag, "", "", "");
                break;
            case FINISHED:
                RemoteConfig.getInstance().notifyLoadEnd(slot.getKey());
                break;
            case CLOSED:
                // the agent's clean-up after the end (as reset() is for a request): the end went out already
                break;
            default:
                slot.onClosed();
                break;
        }
    }

    public void reset() {
        destroy();
    }

    public void onLoaded() {
        notifyLoaded();
    }

    public void onShow() {
        notifyShown();
    }

    public void onClick() {
        notifyClicked();
    }

    public void onClosed() {
        notifyClosed();
    }

    public void onLoadFailed(String tag, String where, String code, String msg) {
        notifyLoadFailed(tag, where, code, msg);
    }

    public void onShowFailed(String tag, String where, String code, String msg) {
        notifyShowFailed(tag, where, code, msg);
    }
}
