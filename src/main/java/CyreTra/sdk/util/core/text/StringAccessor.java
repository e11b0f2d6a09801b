package CyreTra.sdk.util.core.text;

import android.content.Context;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * Looks a name up among the app's string resources; a name with no such resource stands for itself.
 */
public class StringAccessor {
    private static final StringAccessor INSTANCE = new StringAccessor();

    public static StringAccessor shared() {
        return INSTANCE;
    }

    public String lookup(String name) {
        Context context = AppContextHolder.getInstance().getContext();
        if (context != null) {
            int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
            if (id != 0) {
                return context.getString(id);
            }
        }
        return name;
    }
}
