/*
 * Abstract contract for a push-provider integration: subclasses handle activity lifecycle
 * callbacks, send and alias requests, report and location calls, and a support check, while the
 * default-event hook alone has a body.
 */
package analytics.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class PushBridge {

    public abstract void onSendWithParams(Context context, String message, HashMap<String, String> dispatcher);

    public abstract void onReport(double latitude, String address,
                                  int alertMeters, double expiration, int pendingIntentType);

    public abstract void onSend(Context context, String json);
    public abstract void onSetAlias(Context context, String name, String url);

    public abstract boolean isSupported(Context context);

    public abstract void onActivityStart(Activity activity);

    public abstract void onActivityResume(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onLocation(double startLatitude, double startLongitude, int mode);

    public abstract void onActivityDestroy(Activity activity);

    public abstract void onActivityCreate(Activity activity);

    /**
     * An empty body, so subclasses override it only when they handle default events, and callers
     * may invoke it on any bridge.
     */
    public void onDefaultEvent(Context context, String name, HashMap<String, String> params) {
    }
}
