/*
 * Reports a notch only when the package manager advertises one specific system feature, after an
 * access check on the context.
 */
package app.display.cutout;

import android.content.Context;

import PayListener.util.checks.AccessHelper;
import app.crypto.strings.StringDecoder;

/**
 * PackageManager Notch Detection
 */
public final class FeatureNotchChecker extends NotchChecker {

    @Override
    public boolean hasNotch(Context context) {
        AccessHelper.checkAccess(context, StringDecoder.decode(new byte[]{}, 85));
        return context.getPackageManager().hasSystemFeature(StringDecoder.decode(new byte[]{}, 6));
    }
}
