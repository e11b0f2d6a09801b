/*
 * Tests how AdPlugin routes ad requests to its agents. plugin() wires in stub init, banner and
 * message agents whose calls are appended to the shared calls list, and each test asserts that
 * list's order. Loads wait on the main looper until the init agent's initialized flag is set or a
 * set delay passes, and the tests advance that looper with Robolectric's shadow. A request type
 * that has no agent is answered through the registered AdEvents listener with an error, and no
 * agent is called.
 */
package CyreTra.ad.plugin.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import CyreTra.ad.plugin.agent.BannerAgent;
import CyreTra.ad.plugin.agent.InitAgent;
import CyreTra.ad.plugin.agent.MsgAgent;
import ads.AdEvents;
import ads.AdTest;
import app.ad.core.model.AdLoadListener;
import app.ad.core.model.AdRequest;
import app.ad.impl.core.AdRequest2;

@RunWith(RobolectricTestRunner.class)
public class AdPluginTest extends AdTest {
    /**
     * Each stub agent writes here. JUnit makes a new test instance per test method, so the list
     * starts empty for every test.
     */
    private final List<String> calls = new ArrayList<String>();

    private AdPlugin plugin() {
        AdPlugin plugin = new AdPlugin() {
            @Override
            public String getName() {
                return "test";
            }

            @Override
            public void checkAD(AdRequest request) {
            }
        };
        // This load does nothing, so initialized stays false until a test sets the field directly.
        plugin.baseInitAgent = new InitAgent() {
            @Override
            public void load(AdRequest2 request, InitListener listener) {
            }
        };
        plugin.baseBannerAgent = new BannerAgent() {
            public void loadAd(AdRequest request) {
                calls.add("banner load");
            }

            public void showAd(AdRequest request, AdLoadListener listener) {
                calls.add("banner show");
            }

            public void closeAd(AdRequest request) {
                calls.add("banner close");
            }
        };
        plugin.baseMsgAgent = new MsgAgent() {
            public void loadAd(AdRequest request) {
                calls.add("msg load");
            }

            public void checkAd(AdRequest request) {
                calls.add("msg check");
            }

            public void showAd(AdRequest request) {
                calls.add("msg show");
            }

            public void openAd(AdRequest request) {
                calls.add("msg open");
            }

            public void closeAd(AdRequest request) {
                calls.add("msg close");
            }

            // The recorded text includes the parameter, so a cleared timeout shows up as the map
            // the plugin passed.
            @Override
            public void report(String param) {
                calls.add("msg timeout " + param);
            }
        };
        return plugin;
    }

    @Test
    public void routesByTypeAndHoldsLoadsUntilTheNetworkStarted() {
        AdPlugin plugin = plugin();
        // the hidden type names are all "", so a request of type "" takes each chain's first route
        AdRequest request = new AdRequest(1, AdEvents.params(""));
        plugin.loadAD(request);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Because initialized is still false, the load is held, and two seconds of looper time
        // dispatch nothing.
        assertEquals(0, calls.size());
        // Setting the flag releases the held load on the next looper run.
        plugin.baseInitAgent.initialized = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        plugin.closeAD(request);
        plugin.clearTimeOutAd(request);
        // The released load ran the message agent's check, closeAD went to the banner agent, and
        // clearTimeOutAd reported through the message agent.
        assertEquals(Arrays.asList("msg check", "banner close", "msg timeout {=}"), calls);
    }

    @Test
    public void aLoadDelayHoldsTheLoadOnceThenDispatchesIt() {
        AdPlugin plugin = plugin();
        plugin.baseInitAgent.initialized = true;
        // The one-second delay holds the load even though the agent is already initialized. Idling
        // exactly one second then sends it once.
        plugin.setDelayLoadAdTime(1);
        plugin.loadAD(new AdRequest(1, AdEvents.params("")));
        assertEquals(0, calls.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("msg check"), calls);
    }

    @Test
    public void answersAnUnknownTypeWithTheRequestsError() {
        AdPlugin plugin = plugin();
        plugin.baseInitAgent.initialized = true;
        // The listener uses the request's type as its key, so each of the four calls below adds
        // one error entry.
        AdEvents events = AdEvents.listen("video");
        AdRequest request = new AdRequest(2, AdEvents.params("video"));
        plugin.loadAD(request);
        plugin.openAD(request, null);
        plugin.closeAD(request);
        plugin.clearTimeOutAd(request);
        assertEquals(Arrays.asList("error ", "error ", "error ", "error "), events.events);
        assertEquals(0, calls.size());
    }
}
