/*
 * Covers broadcast dispatch and a few helpers. The first test registers a listener under an ad id
 * on the BroadcastDispatcher singleton, makes sure its receiver is registered, and sends intents
 * whose extra names an ad id. It expects one delivery carrying that id as data, none while
 * ConfigManager is loading, and none after the listener is removed. The second test checks which
 * AdItems AdIdHelper gives a uuid, that clearToken empties the stored token, and that both SDK
 * version checks report no match.
 */
package com.vivo.mobilead.util.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.config.ConfigManager;
import com.vivo.mobilead.prefs.SharedPrefsHelper;
import com.vivo.mobilead.util.sdkversion.KsSdkVersionCheck;
import com.vivo.mobilead.util.sdkversion.TtSdkVersionCheck;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

// The broadcast's action and extras' names are hidden (""): the test sends its intent that way.
@RunWith(RobolectricTestRunner.class)
public class BroadcastJobsTest {

    @Test
    public void eventsReachTheirListenersUnlessTheConfigIsLoading() {
        Context context = RuntimeEnvironment.getApplication();
        final List<BroadcastEvent> events = new ArrayList<BroadcastEvent>();
        BroadcastDispatcher dispatcher = BroadcastDispatcher.getInstance();
        dispatcher.addListener("ad-1", new BroadcastListener() {
            @Override
            public void onEvent(BroadcastEvent event) {
                events.add(event);
            }
        });
        // Registers the receiver for this ad id; the sends below depend on it being in place.
        dispatcher.ensureReceiver("ad-1");

        context.sendBroadcast(new Intent("").putExtra("", "ad-1"));
        // Robolectric delivers broadcasts on the main looper, so it must be idled before the
        // events are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(1, events.size());
        assertEquals("ad-1", events.get(0).getData());

        // While loading, both broadcasts are dropped: neither ad-1, which has a listener, nor
        // ad-2, which has none, adds an event.
        ConfigManager.getInstance().startLoading();
        context.sendBroadcast(new Intent("").putExtra("", "ad-1"));
        context.sendBroadcast(new Intent("").putExtra("", "ad-2"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, events.size());
        // Ends the loading state, so the send after removeListener is dropped only because the
        // listener is gone.
        ConfigManager.getInstance().finishLoading(true);

        // After removal, the same ad-1 intent adds nothing, and the count stays at 1.
        dispatcher.removeListener("ad-1");
        context.sendBroadcast(new Intent("").putExtra("", "ad-1"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, events.size());
    }

    @Test
    public void adIdsTokenAndSdkVersions() throws Exception {
        // A material with a duration gets a uuid. An image with picSize 3 gets none, while one
        // with picSize 11 gets one.
        AdItem video = new AdItem(new JSONObject().put("material", new JSONObject().put("duration", 15)));
        AdIdHelper.fillAdId(video);
        assertNotNull(video.getUuid());

        JSONObject smallImage = new JSONObject().put("picSize", 3);
        AdItem small = new AdItem(new JSONObject().put("material", new JSONObject().put("images", new JSONArray().put(smallImage))));
        AdIdHelper.fillAdId(small);
        assertNull(small.getUuid());

        JSONObject largeImage = new JSONObject().put("picSize", 11);
        AdItem large = new AdItem(new JSONObject().put("material", new JSONObject().put("images", new JSONArray().put(largeImage))));
        AdIdHelper.fillAdId(large);
        assertNotNull(large.getUuid());

        // the token's file and key are hidden (""): stored there, then cleared
        SharedPrefsHelper.getInstance().putString3("", "token");
        SharedPrefsHelper.getInstance().clearToken();
        // Reads the preferences directly. The null default means this passes only if an empty
        // string is actually stored, not if the key was removed.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).getString("", null));

        // no other ad SDK is in the app: no version matches
        assertFalse(KsSdkVersionCheck.isVersionMatched());
        assertFalse(TtSdkVersionCheck.isVersionMatched());
    }
}
