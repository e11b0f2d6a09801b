/*
 * Adapts the TrackerService interface onto the StatsAgent singleton, passing each application and
 * activity lifecycle callback to the StatsAgent method of the same name. The class keeps no state
 * of its own; every call goes through StatsAgent.getInstance(), so whichever callback arrives
 * first creates the agent.
 */
package analytics.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.analytics.util.crypto.agent.service.TrackerService;

@ServiceImpl
public class TrackerServiceImpl implements TrackerService {
    @Override
    public void applicationOnCreate(Application app) {
        StatsAgent.getInstance().applicationOnCreate(app);
    }

    @Override
    public void applicationAttachBaseContext(Application app, Context base) {
        StatsAgent.getInstance().applicationAttachBaseContext(app, base);
    }

    @Override
    public void init(Context context) {
        // The context argument is not passed on, because StatsAgent.init here takes no parameters.
        StatsAgent.getInstance().init();
    }

    @Override
    public void warmUp() {
        // Only obtains the singleton, so the agent is built here ahead of later lifecycle calls.
        StatsAgent.getInstance();
    }

    @Override
    public void activityOnCreate(Activity activity) {
        StatsAgent.getInstance().activityOnCreate(activity);
    }

    @Override
    public void activityOnResume(Activity activity) {
        StatsAgent.getInstance().activityOnResume(activity);
    }

    @Override
    public void activityOnPause(Activity activity) {
        StatsAgent.getInstance().activityOnPause(activity);
    }

    @Override
    public void activityOnDestroy(Activity activity) {
        StatsAgent.getInstance().activityOnDestroy(activity);
    }
}
