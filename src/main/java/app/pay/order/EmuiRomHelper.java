package app.pay.order;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * The pay SDK's side of the app's lifecycle. The union SDK follows the activities through its own lifecycle
 * callbacks, so the events need no more here.
 */
public class EmuiRomHelper {
    private static final EmuiRomHelper INSTANCE = new EmuiRomHelper();

    public static EmuiRomHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void applicationAttachBaseContext(Application application, Context base) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
    }

    public void activityOnPause(Activity activity) {
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    public void activityOnNewIntent(Intent intent) {
    }
}
