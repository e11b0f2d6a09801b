/*
 * Checks UsageStats, which times a session from markStartTime and adds the elapsed whole seconds
 * to a stored total on flush, and PushEventManager, which resumes and pauses its stats and
 * forwards events. Preferences are cleared before each test, and ShadowSystemClock moves the
 * clock. Both tests that flush catch the ClassCastException described below and check the values
 * written before it.
 */
package analytics.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ex.wtdr.vivo.GameActivity;
import com.oh.tracking.RecordingTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.HashMap;

import app.pelrevo.PrefsHelper;
import app.pelrevo.PrefsStore;

/** Hidden strings are "": every key UsageStats reads or writes, and the date pattern. */
@RunWith(RobolectricTestRunner.class)
public class UsageStatsTest {

    @Before
    public void setUp() {
        PrefsHelper.init(RuntimeEnvironment.getApplication());
        PrefsHelper.prefs.edit().clear().commit();
    }

    @Test
    public void flushAddsTheSecondsSinceTheStart() {
        UsageStats stats = new UsageStats();
        stats.markStartTime();
        // 5400 ms is 5.4 s; the total below is 5, so the seconds are cut, not rounded.
        ShadowSystemClock.advanceBy(Duration.ofMillis(5400));
        try {
            stats.flush();
        } catch (ClassCastException sameKey) {
            // The date is read as a string from the one key the total was just written to as a long
        }
        assertEquals(5, stats.totalDuration);
        // The total was stored as a long before the exception, under key "" with default 0.
        assertEquals(5L, PrefsStore.getLong("", 0L));
    }

    @Test
    public void todayAndTheLastDayFollowWhatIsStored() {
        UsageStats stats = new UsageStats();
        // With cleared preferences the check is true; the stored "1999" below never matches
        // today's date, so it turns false.
        assertTrue(stats.hasRecordedToday());
        PrefsStore.getMMKV().putString("", "1999");
        assertFalse(stats.hasRecordedToday());

        PrefsHelper.prefs.edit().clear().commit();
        // One hour back is within a day and 25 hours back is not, so the limit lies between the
        // two.
        PrefsStore.putLong("", System.currentTimeMillis() - 60 * 60 * 1000L);
        assertTrue(stats.isWithinOneDay());
        PrefsStore.putLong("", System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        assertFalse(stats.isWithinOneDay());
    }

    @Test
    public void theManagerResumesAndPausesItsStatsAtTheLauncherAndForwardsEvents() throws Exception {
        RecordingTracker.managerWith(RuntimeEnvironment.getApplication(), RecordingTracker.class.getName());
        PushEventManager manager = new PushEventManager();
        UsageStats stats = new UsageStats();
        // The stats go into the manager's events map under 1, which is how the manager's resume
        // and pause reach them.
        manager.events.put(1, stats);
        manager.onActivityResumeAll();
        ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
        // A pause of a plain Activity does not flush, so the total is still 0; the GameActivity
        // pause below does.
        manager.onActivityPause(Robolectric.buildActivity(Activity.class).get());
        assertEquals(0, stats.totalDuration);
        try {
            manager.onActivityPause(Robolectric.buildActivity(GameActivity.class).get());
        } catch (ClassCastException sameKey) {
            // as above
        }
        // 3000 ms between onActivityResumeAll and the GameActivity pause gives 3 seconds.
        assertEquals(3, stats.totalDuration);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("k", "v");
        manager.event("e", params);
        // The manager forwards the event to the installed RecordingTracker, which records it as
        // "event <name> <params>".
        assertEquals("event e {k=v}", RecordingTracker.calls.get(RecordingTracker.calls.size() - 1));
    }
}
