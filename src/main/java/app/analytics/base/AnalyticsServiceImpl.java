/*
 * Forwards the app's analytics hooks to the shared TrackingManager instance. Each AnalyticsService
 * method fetches that instance with getInstance() and passes its arguments straight through,
 * adding no state or checks of its own. The class is tagged @ServiceImpl as the implementation of
 * AnalyticsService.
 */
package app.analytics.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.oh.tracking.TrackingManager;
import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

import app.analytics.common.support.service.tracking.AnalyticsService;

@ServiceImpl
public class AnalyticsServiceImpl implements AnalyticsService {

    @Override
    public void init(Context context) {
        TrackingManager.getInstance().init(context);
    }

    @Override
    public void onPause(Activity activity) {
        TrackingManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void event2(Context context, String eventId, HashMap<String, String> params) {
        TrackingManager.getInstance().event(context, eventId, params);
    }

    @Override
    public void initSdk() {
        TrackingManager.getInstance();
    }

    @Override
    public void onResume(Activity activity) {
        TrackingManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onCreate(Activity activity) {
        TrackingManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void applicationAttachBaseContext2(Application application, Context base) {
        TrackingManager.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void applicationOnCreate2(Application application) {
        TrackingManager.getInstance().applicationOnCreate(application);
    }

}
