/*
 * Drives a self-rendered native ad from load to close under Robolectric and checks the exact order
 * of the events the game hears. A RemoteConfig agent loads a request for id 9 under key "55". The
 * main looper is drained, and the cached entry is then read, registered into a container in a live
 * activity, clicked, paused and resumed with the activity, and closed. VideoEvents writes into the
 * same list that AdEvents records, so video and ad events interleave in one sequence that the last
 * assertion compares.
 */
package ads.sdk.platform.nativead;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ads.AdEvents;
import ads.AdTest;
import ads.sdk.core.cache.AdViewHolder;
import ads.sdk.core.cache.CacheEntry;
import app.image.loader.AdRequestParam;

@RunWith(RobolectricTestRunner.class)
public class NativeSelfRenderTest extends AdTest {

    @Test
    public void loadsFillsRegistersAndFollowsTheActivity() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // Records the callbacks for key "55" and id 9 into events.events; the final assertion
        // reads that list.
        final AdEvents events = AdEvents.listen("55", 9);
        AdRequestParam request = new AdRequestParam(9, AdEvents.params("55"));
        RemoteConfig agent = new RemoteConfig();
        agent.loadAD(request);
        // Runs the tasks posted to the main looper, so "loaded" and "end" are recorded and the
        // entry can be read back.
        shadowOf(Looper.getMainLooper()).idle();

        // the placeholder is a video ad: its entry carries the texts and a video view
        CacheEntry entry = request.getEntry();
        assertEquals("Ad", entry.getTitle());
        assertEquals("Placeholder ad", entry.getDesc());
        // The callback is attached after the load, so its video events can only follow "loaded"
        // and "end"; it appends to the list that AdEvents fills.
        entry.setVideoCallback(new VideoEvents(events.events));

        // the renderer's container, in the activity, is wrapped in the network's container and takes the clicks
        FrameLayout container = new FrameLayout(controller.get());
        ((ViewGroup) controller.get().findViewById(android.R.id.content)).addView(container);
        // An empty click-view list and a null third argument still make the entry wrap the
        // container; the wrapper is the clickable view, so the click below goes to the container's
        // new parent and not to the container.
        entry.register(new AdViewHolder(container), new ArrayList<View>(), null);
        ((View) container.getParent()).performClick();
        assertEquals(VivoNativeAdContainer.class, container.getParent().getClass());

        // Pausing and resuming the activity yields "video pause" then "video play": the entry
        // follows the activity's lifecycle.
        controller.pause().resume();
        request.callbackClose();
        // Traced: the load gives loaded and end, register gives video start and show, performClick
        // gives click, the lifecycle gives the middle pause and play, and callbackClose gives the
        // last pause and then close.
        assertEquals(Arrays.asList("loaded", "end", "video start", "show", "click", "video pause", "video play",
                "video pause", "close"), events.events);
    }

    /**
     * Records only start, pause and continue; load, error and complete do nothing, so they never
     * appear in the sequence.
     */
    private static class VideoEvents implements CacheEntry.VideoCallback {
        private final List<String> events;

        VideoEvents(List<String> events) {
            this.events = events;
        }

        public void onVideoLoad() {
        }

        public void onVideoAdStartPlay() {
            events.add("video start");
        }

        public void onVideoError(int code, String msg) {
        }

        public void onVideoAdPaused() {
            events.add("video pause");
        }

        public void onVideoAdContinuePlay() {
            events.add("video play");
        }

        public void onVideoAdComplete() {
        }
    }
}
