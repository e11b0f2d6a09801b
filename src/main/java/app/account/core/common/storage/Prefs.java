/*
 * Each call first points PrefsHelper at the held app context and then reads or writes, so no
 * caller has to initialise PrefsHelper beforehand.
 */
package app.account.core.common.storage;

import app.pelrevo.PrefsHelper;
import app.sdk.common.context.holder.AppContextHolder;

// Int and string values of the account part, in the app's preferences under this class's name.
public class Prefs {
    /**
     * The preferences are stored under this class's full name, so these values stay apart from
     * PrefsStore's, which uses its own class name.
     */
    private static final String NAME = Prefs.class.getName();

    private static void init() {
        PrefsHelper.init(AppContextHolder.getInstance().getContext());
    }

    public static void putInt(String key, int value) {
        init();
        PrefsHelper.putInt(NAME, key, value);
    }

    public static int getInt(String key, int defValue) {
        init();
        return PrefsHelper.getInt(NAME, key, defValue);
    }

    public static void putString(String key, String value) {
        init();
        PrefsHelper.putString(NAME, key, value);
    }

    public static String getString(String key, String defValue) {
        init();
        return PrefsHelper.getString(NAME, key, defValue);
    }
}
