/*
 * Checks how StringDecoder dispatches native ads to views in a live activity, and how AdActivity
 * shows the ad of the request named in its intent. The helper loaded builds an AdRequest with a
 * placement and template "1". It wraps the request in an AdLoadListener with fixed texts and
 * registers the request and the holder with the AdManager singleton, where the dispatcher and the
 * screen find them. Each ad uses its own id and placement: 8/"18", 9/"19" and 10/"20".
 */
package app.ads.nativead.render.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.adhost.AdActivity;
import com.ex.wtdr.vivo.R;

import ad.nativeview.SplashAdView;
import ads.AdEvents;
import app.ads.nativead.model.AdDataListener;
import app.ads.nativead.model.AdManager;
import app.ads.nativead.model.AdRequest;
import app.ads.nativead.render.AdLoadListener;
import app.ads.nativead.render.views.EmbeddedAdView;

@RunWith(RobolectricTestRunner.class)
public class NativeAdDispatchTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
    /**
     * The game side: only getActivity is given, and it returns the test's activity, where the ads
     * are shown.
     */
    private final AdDataListener game = new AdDataListener() {
        @Override
        public Activity getActivity() {
            return activity;
        }
    };

    private AdLoadListener loaded(int id, String placement) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("", placement); // every hidden key is "" at run time; the banner reads a margin under it
        params.put(AdRequest.KEY_TEMPLATE, "1");
        AdRequest request = new AdRequest(id, params);
        // Fixed texts "Title", "Desc" and "Open"; the screen test reads "Open" back.
        AdLoadListener ad = new AdLoadListener(request, "Title", "Desc", "Open", null);
        // Registers the request with its game and the holder with the manager, so later lookups by
        // id find both.
        AdManager.getInstance().addRequest(request, game);
        AdManager.getInstance().addAdHolder(ad);
        return ad;
    }

    // the banner template asks for the window service by a hidden name
    private static Application windowServiceUnderHiddenName() {
        Application app = RuntimeEnvironment.getApplication();
        // Returns the app, so a test can build intents with it.
        shadowOf(app).setSystemService("", app.getSystemService(Context.WINDOW_SERVICE));
        return app;
    }

    @Test
    public void dispatcherShowsAndClosesNativeAds() {
        windowServiceUnderHiddenName();
        AdEvents events = AdEvents.listen("18", 8);
        StringDecoder dispatcher = new StringDecoder();

        // an ad type that is none of the known ones (its names are hidden) is refused with an error
        AdLoadListener embedded = loaded(8, "18");
        // dispatchNativeAd returns false and records "error ".
        assertFalse(dispatcher.dispatchNativeAd(embedded.getAdRequest(), game));

        // Opening directly puts an EmbeddedAdView first in the content and records "show".
        assertTrue(dispatcher.openEmbeddedAd(embedded, game));
        assertTrue(content.getChildAt(0) instanceof EmbeddedAdView);
        // Closing by request removes the view and forgets it, so getBaseNativeViewById(8) gives
        // null and "close" is recorded.
        dispatcher.closeEmbeddedAd(embedded.getAdRequest());
        assertEquals(0, content.getChildCount());
        assertEquals(null, dispatcher.getBaseNativeViewById(8));
        assertEquals(Arrays.asList("error ", "show", "close"), events.events);

        AdLoadListener splash = loaded(9, "19");
        // The splash data is stored under 9 before it is shown.
        dispatcher.putNativeData(9, splash);
        dispatcher.showNatSplash(splash);
        assertTrue(content.getChildAt(0) instanceof SplashAdView);
        // Closes by placement "19"; the view is gone only after the main looper runs for a second.
        dispatcher.closeNativeAD("19");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void adScreenShowsTheAdOfItsRequestAndFinishesOnClose() {
        Application app = windowServiceUnderHiddenName();
        loaded(10, "20");
        AdActivity screen = Robolectric.buildActivity(AdActivity.class,
                new Intent(app, AdActivity.class).putExtra("", 10)).setup().get();
        // The view ql_ shows the ad's "Open" text.
        assertEquals("Open", ((TextView) screen.findViewById(R.id.ql_)).getText().toString());
        // Clicking fmf finishes the screen.
        screen.findViewById(R.id.fmf).performClick();
        assertTrue(screen.isFinishing());
    }
}
