/*
 * Checks BaseOverlayView through TextOverlay, its smallest subclass: show, a refused second show,
 * dismiss and teardown. For each it checks the effects on the activity's content, on the holder's
 * request and on the events heard. Each overlay has a close listener that appends to closes, while
 * AdEvents records what reaches the game under key "pos" and the test's id. Every overlay is built
 * from an ActivityHolder that wraps an AdRequest.
 */
package app.ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.AdEvents;
import app.ads.core.display.AppContextHolder;
import app.ads.core.request.AdData;
import app.ads.core.request.AdRequest;
import app.image.loader.ActivityHolder;

@RunWith(RobolectricTestRunner.class)
public class OverlayViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ViewGroup content = activity.findViewById(android.R.id.content);
    /**
     * The place to show in: only getActivity is given, returning the test's activity.
     */
    private final AdData where = new AdData() {
        @Override
        public Activity getActivity() {
            return activity;
        }
    };
    /**
     * One "closed" per run of the close listener, so its size shows how often closing ran.
     */
    private final List<String> closes = new ArrayList<String>();

    // The plainest overlay: a text, shown in the activity's content.
    static class TextOverlay extends BaseOverlayView {
        TextOverlay(Context context, ActivityHolder params) {
            super(context, params);
        }

        /**
         * Always ready.
         */
        public boolean isReady() {
            return true;
        }

        /**
         * Adds one TextView and records it in childViews; after dismiss the overlay has no
         * children left.
         */
        public void rebuildViews() {
            TextView text = new TextView(getContext());
            text.setText("ad");
            addView(text);
            childViews.add(text);
        }

        public String getTitle() {
            return "overlay";
        }

        public void bindParams(AdData params) {
        }

        public void addChildView(View child) {
        }

        public void onEvent(AppContextHolder payload) {
        }

        /**
         * Tags the view, then adds it to the activity's content; the first test reads the tag
         * back.
         */
        public void showWithTag(AdData params, String tag) {
            setTag(tag);
            ((ViewGroup) params.getActivity().findViewById(android.R.id.content)).addView(this);
        }

        public void loadSnapshot(AdData params) {
            // Shows at once, tagged with the title "overlay".
            showWithTag(params, getTitle());
        }

        public void onSnapshot(Bitmap bitmap) {
        }
    }

    /**
     * Builds an overlay whose close listener appends "closed" to closes.
     */
    private TextOverlay overlay(ActivityHolder holder) {
        TextOverlay view = new TextOverlay(activity, holder);
        view.setCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                closes.add("closed");
            }
        });
        return view;
    }

    @Test
    public void overlayShowsOnceAndItsCloseReachesTheGame() {
        AdEvents events = AdEvents.listen("pos", 5);
        ActivityHolder holder = new ActivityHolder(new AdRequest(5, AdEvents.params("pos")));
        TextOverlay view = overlay(holder);
        view.show(where);
        assertEquals(view, content.getChildAt(0));
        assertEquals("overlay", view.getTag());
        // a second show is refused and reported
        view.show(where);
        // dismiss removes the view from content, empties it, clears the holder's request and the
        // host, and calls the close listener once.
        view.dismiss();
        assertEquals(0, content.getChildCount());
        assertEquals(0, view.getChildCount());
        assertNull(holder.getRequest());
        assertNull(view.host);
        assertEquals(Arrays.asList("closed"), closes);
        // "error " is the refused second show, with an empty message; "close" comes from dismiss.
        assertEquals(Arrays.asList("error ", "close"), events.events);
    }

    @Test
    public void teardownRecordsTheEndOfARequestMadeHereByKeyAndOnlyWhenClosing() {
        AdEvents events = AdEvents.listen("pos", 6);
        // This AdRequest is built without an id, so its events go to the listener on key "pos".
        TextOverlay view = overlay(new ActivityHolder(new AdRequest(AdEvents.params("pos"))));
        view.show(where);
        // teardown(0) removes the view but calls no close listener and records no event.
        view.teardown(0);
        assertEquals(0, content.getChildCount());
        assertEquals(0, events.events.size());
        // teardown(1) is the closing case: the listener runs, and the key's listener hears close
        // and then end.
        view.teardown(1);
        assertEquals(Arrays.asList("closed"), closes);
        assertEquals(Arrays.asList("close", "end"), events.events);
    }
}
