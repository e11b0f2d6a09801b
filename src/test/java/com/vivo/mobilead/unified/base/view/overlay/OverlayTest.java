/*
 * Drives AdOverlayView and LightWebView under Robolectric with a real Activity. The first test
 * builds a virtual view tree holding one text node, binds an AdItem carrying a score, and reads
 * what updateInfo writes into that text. It checks three scores against the 4.0 to 5.0 range. The
 * second test calls the web view's JavaScript bridge by reflection and idles the main looper so
 * the listener call arrives. It then loads an ad, fires a web error through the installed
 * WebViewClient, and polls the log until the error report's failure shows up.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {

    /**
     * Builds a fresh tree and overlay on every call, so one score cannot leak into the next; the
     * result is whatever updateInfo left in the text node.
     */
    private String ratingShown(Activity activity, float score) throws Exception {
        VafContext vaf = new VafContext(activity);
        ViewBase root = new ViewBase(vaf, "root");
        // the node names are hidden (""): every look-up finds this one text
        NativeText text = new NativeText(vaf, "");
        root.addChild(text);
        AdOverlayView overlay = new AdOverlayView(activity);
        overlay.bindViews(null, root);
        // The score is spliced in through float's string form, so 2.5f gives
        // {'adDetail':{'score':2.5}}; org.json's parser accepts the single quotes.
        AdItem ad = new AdItem(new JSONObject("{'adDetail':{'score':" + score + "}}"));
        overlay.bindAd(ad, "tag", null, 1, 1);
        // Clearing the text after bindAd means the returned string comes from updateInfo alone,
        // not from anything bindAd may have written.
        text.setText("");
        overlay.updateInfo(activity);
        return text.getText();
    }

    @Test
    public void theEndPageRatingIsClampedToFourToFive() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 2.5 lies below the range and shows as 4.0, 4.5 lies inside it and shows unchanged, and 9
        // lies above it and shows as 5.0.
        assertEquals("4.0", ratingShown(activity, 2.5f));
        assertEquals("4.5", ratingShown(activity, 4.5f));
        assertEquals("5.0", ratingShown(activity, 9f));
    }

    @Test
    public void theLightPageTalksToItsListenerAndReportsWebErrors() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LightWebView web = new LightWebView(activity);
        final List<String> actions = new ArrayList<String>();
        web.setLightComponentsListener(new LightComponentsListener() {
            public void onAction(String action, String params) {
                actions.add(action + " " + params);
            }
        });
        // the bridge's name is hidden ("")
        Object bridge = shadowOf(web).getJavascriptInterface("");
        // The bridge object is reached only through reflection on what Robolectric registered, so
        // the test needs no compile-time type for it.
        bridge.getClass().getMethod("invoke", String.class, String.class).invoke(bridge, "close", "{}");
        // Idling runs anything posted to the main looper, so the listener has been called before
        // the list is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("[close {}]", actions.toString());

        AdItem ad = new AdItem(new JSONObject("{}"));
        web.loadAd(ad, "tag");
        assertTrue(shadowOf(web).getWebViewClient() != null);
        // Called directly on the client that loadAd installed, with error code -2, as a WebView
        // would do when a load fails.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "down", "http://a");
        // the report goes out on a pool thread; the report server's address is hidden (""), so it fails
        long end = System.currentTimeMillis() + 5000;
        // Polls every 20 ms for up to 5 s because the report runs off the test thread; if the
        // deadline passes first, the assertion below fails.
        while (!logged("report webError failed") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(logged("report webError failed"));
    }

    /**
     * Scans every log line Robolectric captured for a message containing the text, skipping items
     * whose message is null.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
