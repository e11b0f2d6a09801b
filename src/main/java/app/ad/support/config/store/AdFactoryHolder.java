package app.ad.support.config.store;

import android.content.Context;

import ads.channel.core.common.screen.ScreenUtils;
import app.sdk.common.context.holder.AppContextHolder;

/**
 * The ad views' read of the app: its mode is how the screen lies, 0 landscape and 1 portrait.
 */
public class AdFactoryHolder {
    private static final AdFactoryHolder INSTANCE = new AdFactoryHolder();

    public static AdFactoryHolder getInstance() {
        return INSTANCE;
    }

    public int getMode() {
        Context context = AppContextHolder.getInstance().getActivity();
        if (context == null) {
            context = AppContextHolder.getInstance().getApplication();
        }
        return ScreenUtils.isPortrait(context) ? 1 : 0;
    }
}
