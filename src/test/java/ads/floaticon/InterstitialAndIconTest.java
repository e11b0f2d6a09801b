/*
 * Tests the interstitial (EmuiRomHelper), banner and float icon (FloatIconAdHelper) agents against
 * a real activity. Each test registers an AdEvents listener, runs loads on the main looper, clicks
 * views found in content and compares the recorded events.
 */
package ads.floaticon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.AdEvents;
import ads.AdTest;
import app.ad.core.model.AdLoadListener;
import app.ad.core.model.AdRequest;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAndIconTest extends AdTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
    /**
     * Its showAd does nothing, so any view that appears in content was added by the agent itself.
     */
    private final AdLoadListener host = new AdLoadListener() {
        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void showAd(View view, String tag) {
        }
    };

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        AdEvents events = AdEvents.listen("31");
        AdRequest request = new AdRequest(3, AdEvents.params("31"));
        EmuiRomHelper agent = new EmuiRomHelper();
        agent.loadAd(request);
        idle();
        agent.showAd(request, host);
        // The last child of content is the interstitial. Clicking it records a click before the
        // close control is clicked.
        content.getChildAt(content.getChildCount() - 1).performClick();
        AdEvents.clickClose(content);
        assertEquals(Arrays.asList("loaded", "end", "show", "click", "close"), events.events);
        // Closing removes the request's entry from the agent's ads map, so id 3 now maps to null.
        assertEquals(null, agent.ads.get(3));
    }

    @Test
    public void interstitialWithoutPositionFailsToLoadAndCannotShow() {
        // an empty key reaches only the callbacks registered by id, and the load's end
        AdEvents events = AdEvents.listen("", 4);
        AdRequest request = new AdRequest(4, AdEvents.params(""));
        EmuiRomHelper agent = new EmuiRomHelper();
        agent.loadAd(request);
        idle();
        // The failed load leaves 402114 on the request, and the later show adds the error entry.
        assertEquals("402114", request.getErrorCode());
        agent.showAd(request, host);
        assertEquals(Arrays.asList("end", "error "), events.events);
    }

    @Test
    public void bannerLoadsShowsInItsContainerAndCloses() {
        AdEvents events = AdEvents.listen("55");
        AdRequest request = new AdRequest(6, AdEvents.params("55"));
        VivoBannerAgent agent = new VivoBannerAgent();
        // Opening before the load fails and gives the leading error entry.
        agent.openBanner(request, host);
        agent.loadBanner(request);
        idle();
        agent.openBanner(request, host);
        idle();
        ViewGroup container = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        // Because the host's showAd ignores views, the agent's own container holds exactly the
        // banner.
        assertEquals(1, container.getChildCount());
        AdEvents.clickClose(container);
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("error ", "loaded", "end", "show", "close"), events.events);
    }

    @Test
    public void floatIconShowsAtTheRequestedPlaceAndLoadsAgainAfterClose() {
        // the hidden x, y, width and height keys all read the one value, 40
        AdEvents events = AdEvents.listen("40");
        FloatIconAdHelper agent = new FloatIconAdHelper();
        AdRequest first = new AdRequest(1, AdEvents.params("40"));
        agent.loadIconAD(first);
        idle();
        agent.openIconAd(first, host);
        View icon = content.getChildAt(content.getChildCount() - 1);
        assertEquals(40, ((FrameLayout.LayoutParams) icon.getLayoutParams()).leftMargin);
        assertEquals(40, ((FrameLayout.LayoutParams) icon.getLayoutParams()).topMargin);
        // a load while an icon is up waits for it to close
        AdRequest second = new AdRequest(2, AdEvents.params("40"));
        // This load does not run yet. After the close click and an idle, it produces the second
        // loaded and end.
        agent.loadIconAD(second);
        AdEvents.clickClose(content);
        idle();
        assertEquals(Arrays.asList("loaded", "end", "show", "close", "loaded", "end"), events.events);
    }

    @Test
    public void aFailedLoadAfterAFailedIconShowIsReportedAsALoadFailure() {
        AdEvents events = AdEvents.listen("", 2);
        FloatIconAdHelper agent = new FloatIconAdHelper();
        AdRequest first = new AdRequest(1, AdEvents.params("40"));
        agent.loadIconAD(first);
        idle();
        // the activity is going away: the show fails
        activity.finish();
        agent.openIconAd(first, host);
        // no position id: the load fails
        AdRequest second = new AdRequest(2, AdEvents.params(""));
        agent.loadIconAD(second);
        idle();
        assertEquals("402114", second.getErrorCode());
        // The listener is on id 2, so events for the first request (id 1) are not recorded, and of
        // the second load only its end appears.
        assertEquals(Arrays.asList("end"), events.events);
    }
}
