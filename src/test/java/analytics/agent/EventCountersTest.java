/*
 * Checks how TrackerStore counts reported events in preferences and tells a registered listener.
 * Each test starts from cleared preferences and nulled singletons, so counts and listeners from
 * one test cannot reach the next. Each event carries its id in a map built by info, and whether it
 * is counted depends on its type and on its params.
 */
package analytics.agent;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.pelrevo.PrefsHelper;

/** Hidden strings are "": the tracked type, the event id's and filter's map keys and the counters' key prefixes. */
@RunWith(RobolectricTestRunner.class)
public class EventCountersTest {

    /**
     * Filled by the listener in the first test, one string per event heard.
     */
    private final List<String> heard = new ArrayList<String>();

    @Before
    public void setUp() {
        PrefsHelper.init(RuntimeEnvironment.getApplication());
        PrefsHelper.prefs.edit().clear().commit();
        // With both singletons nulled, getInstance builds fresh objects that hold no listener from
        // an earlier test.
        EventTracker.instance = null;
        TrackerStore.instance = null;
    }

    private static HashMap<String, String> info(String id) {
        HashMap<String, String> info = new HashMap<String, String>();
        info.put("", id);
        return info;
    }

    @Test
    public void reportedEventsAreCountedAndHeard() {
        TrackerStore store = TrackerStore.getInstance();
        store.registerListener(new TrackerStore.EventCallback() {
            @Override
            public void onEvent(String event, HashMap<String, String> params) {
                heard.add(event + params);
            }
        });
        // Sets the list of types to track to the one type "", the type used by the reports below.
        store.reportList(new ArrayList<String>(Arrays.asList("")));

        store.reportEvent("", info("win"));
        store.reportEvent("", info("win"));
        // The event and its filtered count land on one key, the event id
        assertEquals(4, store.getInt("win"));
        // The listener hears each report once; the params map prints as {=win} because its only
        // key is the empty string.
        assertEquals(Arrays.asList("{=win}", "{=win}"), heard);
    }

    @Test
    public void otherTypesAndEmptyFiltersAreNotCounted() {
        TrackerStore store = TrackerStore.getInstance();
        // Neither a report of another type nor one with null params adds anything under "win".
        store.reportEvent("other", info("win"));
        store.reportEvent("", null);
        assertEquals(0, store.getInt("win"));

        // An empty filter skips the filtered count alone
        store.reportEvent("", info(""));
        // With id "" the event adds 1 under "" and the filtered count is skipped, so the count is
        // 1, not 2.
        assertEquals(1, store.getInt(""));
    }
}
