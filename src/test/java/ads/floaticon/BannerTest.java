/*
 * Tests a banner agent's full cycle with a null listener. Opening before loading fails; then come
 * a load, a show at the bottom of the activity's content, a click, and a close that empties the
 * banner's container.
 */
package ads.floaticon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.AdEvents;
import ads.AdTest;
import app.ad.core.model.AdRequest;

@RunWith(RobolectricTestRunner.class)
public class BannerTest extends AdTest {

    @Test
    public void bannerLoadsShowsAtTheBottomAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        AdEvents events = AdEvents.listen("61", 6);
        AdRequest request = new AdRequest(6, AdEvents.params("61"));
        VivoBannerAgent agent = new VivoBannerAgent();
        // Opening before any load produces the leading error entry in the expected events.
        agent.openBanner(request, null);
        agent.loadBanner(request);
        shadowOf(Looper.getMainLooper()).idle();
        agent.openBanner(request, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The last child of content is the banner's container, and its first child is the banner
        // view.
        ViewGroup banner = (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        banner.performClick();
        AdEvents.clickClose(content);
        assertEquals(Arrays.asList("error ", "loaded", "end", "show", "click", "close"), events.events);
        // After the close, the container stays in content but has no children.
        assertEquals(0, ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildCount());
    }
}
