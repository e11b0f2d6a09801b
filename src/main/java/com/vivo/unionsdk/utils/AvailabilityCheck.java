/*
 * Reports the feature as disabled when one app, named by a string from StringDecoder, is not
 * installed.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;

import com.vivo.unionsdk.AppInstalledChecker;

import stringguard.runtime.core.decode.impl.StringDecoder;

public final class AvailabilityCheck {
    public static boolean isDisabled(Context context) {
        return !AppInstalledChecker.isAppInstalled(context, StringDecoder.timer(new byte[]{}, 224));
    }
}
