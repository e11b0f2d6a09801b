package app.ads.core.display;

import app.ads.banner.OnCloseListener;
import app.ads.core.request.AdData;

/**
 * An overlay ad's view as its owner drives it: show it, close it, pass it a click, hear of its close.
 */
public interface AppContextHolder {

    void show(AdData params);

    void dismiss();

    void onClick();

    void setCloseListener(OnCloseListener listener);

    // A listener the view's owner may set on it.
    interface Callback {
    }
}
