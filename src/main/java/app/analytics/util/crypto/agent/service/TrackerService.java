package app.analytics.util.crypto.agent.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * The tracker service: the app's and the activities' lifecycle, handed to the stats agent.
 */
public interface TrackerService {

    void applicationOnCreate(Application app);

    void applicationAttachBaseContext(Application app, Context base);

    void init(Context context);

    void warmUp();

    void activityOnCreate(Activity activity);

    void activityOnResume(Activity activity);

    void activityOnPause(Activity activity);

    void activityOnDestroy(Activity activity);
}
