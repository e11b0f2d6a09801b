package app.ads.nativead.render.base;

import app.ads.banner.OnCloseListener;
import app.ads.nativead.model.AdDataListener;

/**
 * A view that shows a native ad: setBackgroundBitmap shows it for the game's listener, destroy closes it.
 */
public interface BaseNativeView {
    void setOnCloseListener(OnCloseListener listener);

    void setBackgroundBitmap(AdDataListener listener);

    void destroy();

    void onClick();
}
