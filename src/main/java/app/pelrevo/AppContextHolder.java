package app.pelrevo;

import android.app.Activity;
import android.content.Context;

/**
 * Reads the activity in front from the app holder.
 */
public class AppContextHolder {

    // Class name of the activity in front, else of the given context when it is an activity, else "".
    public static String currentActivity(Context context) {
        Activity activity = app.sdk.common.context.holder.AppContextHolder.getInstance().getActivity();
        if (activity == null && context instanceof Activity) {
            activity = (Activity) context;
        }
        return activity == null ? "" : activity.getClass().getName();
    }
}
