/*
 * Drives an express native ad through NativeExpressAdManager: a load for id 7 under key "55", a
 * bind into a group in a live activity, a click and a close. The manager keeps the loaded ad's
 * view in mNativeViews by id and the view on screen in showingView. Both are cleared on close, and
 * the view is emptied.
 */
package app.ad.platform.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.AdEvents;
import ads.AdTest;
import ads.core.unit.ads.AppContextHolder;
import app.image.loader.AdRequestParam;

@RunWith(RobolectricTestRunner.class)
public class NativeExpressTest extends AdTest {

    @Test
    public void bindsOncePerAdAndDismissesOnClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdEvents events = AdEvents.listen("55", 7);
        AdRequestParam request = new AdRequestParam(7, AdEvents.params("55"));
        NativeExpressAdManager agent = new NativeExpressAdManager();
        agent.loadMsg(request);
        // Drains the main looper, so the load's "loaded" and "end" are recorded and getExpressAd
        // has an ad to return.
        shadowOf(Looper.getMainLooper()).idle();

        // the renderer's group takes the ad's view; a second register of the same ad is ignored
        FrameLayout group = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(group);
        request.getExpressAd().bind(new AppContextHolder(group), new ArrayList<View>(), null);
        // Registers the same ad into another group; the checks below show that the view stays in
        // the first group.
        request.getExpressAd().register(new FrameLayout(activity), new ArrayList<View>(), null);
        // Runs the tasks posted by bind and register before the view's parent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        VivoNativeExpressView view = agent.mNativeViews.get(7);
        assertSame(group, view.getParent());
        assertSame(view, agent.showingView);

        // Clicking the view's first child records "click".
        view.getChildAt(0).performClick();
        AdEvents.clickClose(group);
        assertNull(agent.mNativeViews.get(7));
        assertNull(agent.showingView);
        assertEquals(0, view.getChildCount());
        // The second "end" comes after "show" and before the click; "close" comes from clickClose,
        // which also clears both fields and empties the view.
        assertEquals(Arrays.asList("loaded", "end", "show", "end", "click", "close"), events.events);
    }
}
