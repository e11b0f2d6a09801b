package app.ad.core.request;

import ads.channel.common.core.AdSlot;
import app.pelrevo.LogHelper;

/**
 * Reports the failure of an ad request made here, not by the game (it has no id): by its key, to the callbacks
 * registered under it, as a splash's events go.
 */
public class AdLoadListener {

    // What is reported of such a request.
    public enum AdRequestHolder {
        log
    }

    public static void onFailed(String tag, AdRequestHolder what, String key) {
        LogHelper.log(tag, what + " " + key);
        AdSlot.report(tag, AdSlot.AppStore.FAILED, key);
    }
}
