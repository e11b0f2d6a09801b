/*
 * Checks NativeExpressAdImpl's load path from an AdItem to the listener callbacks. One listener
 * records the view on ready, the error code on failure, and names for show, click and close, all
 * in one events list, so each position ties a callback to its load. The first load carries no
 * bidding token and fails with 402116. The second carries a token; the main looper is idled until
 * ready arrives with a WrappedNativeExpressView, which is then attached and clicked.
 */
package com.vivo.mobilead.unified.nativeexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.wrapper.WrappedNativeExpressView;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeExpressAdImplTest {

    @Test
    public void aBiddingTokenLoadsRendersAndMapsTheCallbacks() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Object> events = new ArrayList<Object>();
        NativeExpressAdImpl ad = new NativeExpressAdImpl(activity, new AdParams.Builder("pos").build());
        ad.setListener(new UnifiedVivoNativeExpressAdListener() {
            public void onAdReady(VivoNativeExpressView view) { events.add(view); }
            public void onAdFailed(VivoAdError error) { events.add(error.getCode()); }
            public void onAdClick(VivoNativeExpressView view) { events.add("click"); }
            public void onAdShow(VivoNativeExpressView view) { events.add("show"); }
            public void onAdClose(VivoNativeExpressView view) { events.add("close"); }
        });
        // no bidding token on the item: the load fails at once
        ad.loadAd(new AdItem(new JSONObject("{}")), System.currentTimeMillis());
        assertEquals(402116, events.get(0));

        // a bidding win's token loads the ad through the second network
        ad.loadAd(new AdItem(new JSONObject("{'bidInfo':{'token':'t'}}")), System.currentTimeMillis());
        // Idles the main looper so the posted ready callback is in events before index 1 is read.
        ShadowLooper.idleMainLooper();
        assertTrue(events.get(1) instanceof WrappedNativeExpressView);
        VivoNativeExpressView view = (VivoNativeExpressView) events.get(1);
        // The view is attached before the click; the events after the ready view are expected to
        // be show and then click, in that order.
        activity.setContentView(view);
        // Clicks the view's first child, as a user's tap on the rendered ad would.
        view.getChildAt(0).performClick();
        assertEquals("[show, click]", events.subList(2, events.size()).toString());
    }
}
