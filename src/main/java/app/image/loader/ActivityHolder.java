package app.image.loader;

import app.ads.core.request.AdRequest;
import app.sdk.common.context.holder.AppContextHolder;

/**
 * Hands out the one holder of the app and the current activity; an instance carries the request an overlay ad
 * view is built for, until the view lets go of it.
 */
public class ActivityHolder {
    private AdRequest request;

    public ActivityHolder(AdRequest request) {
        this.request = request;
    }

    public static AppContextHolder getInstance() {
        return AppContextHolder.getInstance();
    }

    public AdRequest getRequest() {
        return request;
    }

    public void dispose() {
        request = null;
    }
}
