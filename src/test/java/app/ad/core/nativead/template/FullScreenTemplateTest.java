/*
 * Checks EmuiRomHelper as a full-screen ad template. The template fills in the app's name, version
 * and icon, places itself in the activity's content, takes the fetched image, and counts down
 * before closing. Each view is built by template, with an AdRequest as host and then rebuildViews.
 * The countdown runs on the main looper, so the test moves the looper's clock in steps and reads
 * countdownText between them. AdEvents records what reaches the game under key "pos" and the
 * test's id.
 */
package app.ad.core.nativead.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ex.wtdr.vivo.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.AdEvents;
import app.ads.core.request.AdRequest;
import app.ads.core.util.ShowRequest;

@RunWith(RobolectricTestRunner.class)
public class FullScreenTemplateTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    // A template given its request but no material: with material it stops at its colours, whose names are hidden.
    private EmuiRomHelper template(int id) {
        EmuiRomHelper view = new EmuiRomHelper(activity, null);
        // Ties the view to a request under key "pos" and the given id; its events go to listeners
        // on that key or id.
        view.host = new AdRequest(id, AdEvents.params("pos"));
        view.rebuildViews();
        return view;
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if no
        // view has that id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void templateShowsTheAppCountsDownFourSecondsAndCloses() {
        AdEvents events = AdEvents.listen("pos", 3);
        EmuiRomHelper view = template(3);
        view.fillAppInfo();
        assertEquals("Game", text(view.contentView, R.id.teo));
        assertEquals("1.0", text(view.contentView, R.id.nrf));
        assertNotNull(((ImageView) view.contentView.findViewById(R.id.m75)).getDrawable());
        // Only getActivity is given; the template is added to that activity's content, as the next
        // two lines check.
        view.show(new ShowRequest() {
            @Override
            public Activity getActivity() {
                return activity;
            }
        });
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(view, content.getChildAt(0));
        // the fetched image
        view.onSnapshot(Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888));
        assertNotNull(view.container.findViewById(R.id.g7d));
        // Traced: after 200 ms the countdown shows 4, after 3000 ms more it shows 1, so it drops
        // one per second, and after 1000 ms more it reaches the end, the template removes itself,
        // and close is recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, view.countdownText.getVisibility());
        assertEquals("4", view.countdownText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("1", view.countdownText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0, content.getChildCount());
        assertEquals(Arrays.asList("show", "close"), events.events);
    }

    @Test
    public void aMissingImageIsReportedToTheGameOrByKey() {
        AdEvents events = AdEvents.listen("pos", 4);
        // A null image is a failure; for id 4 it goes to the game's callback as "error " with an
        // empty message.
        template(4).onSnapshot(null);
        // a request made here (id -1) has no game callback: its failure goes by its key
        template(-1).onSnapshot(null);
        // "error " comes from id 4, while "load failed " and "end" come from the id -1 request,
        // heard by key.
        assertEquals(Arrays.asList("error ", "load failed ", "end"), events.events);
    }
}
