/*
 * Tests splash loading through AdRequest.loadSplash in two ways. In the first, a slot and a host
 * listener add the splash view to the activity's content. In the second, with neither, the splash
 * reports by position id and shows in its own container. The looper runs 3 s to finish the load
 * and show, then runs for the splash's show time so it closes by itself.
 */
package ads.channel.channel.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.AdEvents;
import ads.AdTest;
import ads.channel.common.core.AdSlot;
import app.ad.core.model.AdLoadListener;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AdTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void splashShowsThenTimesOutOrIsSkipped() {
        AdRequest agent = new AdRequest();
        // The key 88 and id 7 match the slot's params and id, so events from both loadSplash calls
        // land here.
        AdEvents events = AdEvents.listen("88", 7);
        // the game's request: shown by its host, closed when its time is over
        agent.loadSplash("88", new AdSlot(7, AdEvents.params("88")), new AdLoadListener() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void showAd(View view, String tag) {
                content.addView(view);
            }
        });
        idleFor(3000);
        assertEquals(Arrays.asList("loaded", "end", "show"), events.events);
        idleFor(UnifiedVivoSplashAd.SHOW_MS);
        assertEquals(Arrays.asList("loaded", "end", "show", "close"), events.events);

        // a splash without a request reports by its position id, shows in its own container and is skipped
        events.events.clear();
        // The same agent is used again, and this time the close comes from the skip click.
        agent.loadSplash("88", null, null);
        idleFor(3000);
        AdEvents.clickClose(content);
        assertEquals(Arrays.asList("loaded", "end", "show", "close", "end"), events.events);
    }
}
