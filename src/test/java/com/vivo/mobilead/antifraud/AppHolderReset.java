package com.vivo.mobilead.antifraud;

import java.lang.reflect.Field;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * The one app holder keeps the first Application it is given, while Robolectric makes one per test:
 * a test class that starts the app calls this afterwards so the next test's Application is taken.
 */
public final class AppHolderReset {

    public static void reset() throws Exception {
        Field application = AppContextHolder.class.getDeclaredField("application");
        application.setAccessible(true);
        application.set(AppContextHolder.getInstance(), null);
    }
}
