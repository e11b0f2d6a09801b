package CyreTra.ChargeRecord.util.crypto.helper;

import app.pelrevo.PrefsHelper;
import app.sdk.common.context.holder.AppContextHolder;

// String and boolean values of the account part, in the app's preferences under this class's name.
public class PrefsStore {
    private static final String NAME = PrefsStore.class.getName();

    public static String getString(String key, String defValue) {
        PrefsHelper.init(AppContextHolder.getInstance().getContext());
        return PrefsHelper.getString(NAME, key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        PrefsHelper.init(AppContextHolder.getInstance().getContext());
        return PrefsHelper.getBoolean(NAME, key, defValue);
    }
}
