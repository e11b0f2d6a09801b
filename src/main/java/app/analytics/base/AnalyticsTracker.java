/*
 * Defines the contract an analytics backend must meet: abstract methods for payments, sign-in
 * state, level progress, item buy, use and bonus, custom events, and the activity and application
 * lifecycle. A few hooks, such as page tracking, account id and extra parameters, have empty
 * bodies, so a subclass overrides them only when its backend supports them. No state is held here.
 */
package app.analytics.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public abstract class AnalyticsTracker {
    public abstract boolean init(Context context);

    public abstract void pay(double amount, String item, int quantity, double price, int source);

    public abstract void pay(double amount, double value, int source);

    public abstract void profileSignIn(String userId);

    public abstract void profileSignIn(String provider, String userId);

    public abstract void profileSignOff();

    public abstract void setPlayerLevel(int level);

    public abstract void startLevel(String level);

    public abstract void buy(String item, int quantity, double price);

    public abstract void use(String item, int quantity, double price);

    public abstract void bonus(String item, int quantity, double price, int trigger);

    public abstract void bonus(double amount, int trigger);

    /**
     * Page start and end default to doing nothing, so a backend without page tracking can leave
     * them out.
     */
    public void onPageStart(String name) {}
    public void onPageEnd(String name) {}

    public abstract void finishLevel(String level, String reason);

    public abstract void failLevel(String level, String reason);

    public abstract void setDebugMode(boolean enabled);

    public abstract void setOpenGLContext(GL10 gl);

    public void setFirstLaunchEvent(Context context, List<String> list) {}
    public void setAccountId(String id) {}

    public abstract void event(Context context, String eventId, String label);

    public abstract void event(Context context, String eventId, HashMap<String, String> params);

    public abstract void eventValue(Context context, String eventId, HashMap<String, String> params, int value);

    public abstract void event(Context context, String eventId);

    /**
     * Also a no-op by default; the map's values are typed Object, so an overriding subclass has to
     * handle non-string values itself.
     */
    public void trackCommonParameter(Map<String, Object> map) {}

    public void trackCustomParameter(String key) {}

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    /**
     * Takes only the Application, unlike the attach hook in AnalyticsService, which also receives
     * the base context.
     */
    public abstract void applicationAttachBaseContext(Application application);

    public abstract void applicationOnCreate(Application application);

    public abstract void onCreate(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
