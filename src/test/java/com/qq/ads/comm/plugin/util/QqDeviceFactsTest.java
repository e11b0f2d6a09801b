/*
 * Robolectric tests for device and screen helpers: activity lookup, full-screen flags, orientation
 * locking, ad size calculation, network state intents, the rate limiter, bounded concatenation and
 * redirect following. Activities come from buildActivity(...).setup(), so they are created and
 * resumed before the checks. The rate limiter test advances the shadow system clock to drive
 * refills, and the redirect test supplies a URLStreamHandler whose fake connections answer without
 * any network.
 */
package com.qq.ads.comm.plugin.util;

import static com.qq.ads.comm.plugin.util.QqAdStartupTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.qq.e.ads.nativ.ADSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QqDeviceFactsTest {

    @Test
    public void screenAndActivityControl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A ContextWrapper around the activity still resolves back to the same activity object.
        assertSame(activity, ActivityUtil.getActivity(new ContextWrapper(activity)));

        FullScreenUtil.enterFullScreen(activity);
        // Only bits 0x10 and 0x20 are compared: after entering full screen 0x20 is set and 0x10 is
        // clear.
        assertEquals(0x20, FullScreenUtil.getSystemUiFlags(activity) & 0x30);
        // Setting 0x10 leaves 0x20 clear, so the call replaces the flags rather than adding to
        // them.
        FullScreenUtil.setSystemUiFlags(activity, 0x10);
        assertEquals(0x10, FullScreenUtil.getSystemUiFlags(activity) & 0x30);

        OrientationLocker locker = new OrientationLocker();
        // Locking asks for portrait here, and unlocking puts the request back to unspecified.
        locker.lockOrientation(activity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        locker.unlockOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());

        assertTrue(ActivityUtil.isActivityAlive(activity));
        activity.finish();
        // isActivityAlive turns false once finish() is called, although the activity has not been
        // destroyed.
        assertFalse(ActivityUtil.isActivityAlive(activity));
    }

    @Test
    public void adSizeIsInDpAndCappedAtTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Expected values are the screen size in dp: pixels divided by density, rounded.
        int widthDp = Math.round(dm.widthPixels / dm.density);
        int heightDp = Math.round(dm.heightPixels / dm.density);

        // A width of -1 gives the full screen width in dp and a height of -2 gives 0.
        Pair<Integer, Integer> auto = AdSizeCalculator.calculateSize(new ADSize(-1, -2), activity);
        assertEquals(widthDp, (int) auto.first);
        assertEquals(0, (int) auto.second);
        // Sizes larger than the screen are capped at the screen's width and height in dp.
        Pair<Integer, Integer> big = AdSizeCalculator.calculateSize(new ADSize(100000, 100000), activity);
        assertEquals(widthDp, (int) big.first);
        assertEquals(heightDp, (int) big.second);
    }

    @Test
    public void deviceFactsAndLimits() {
        // the state extra's key is hidden: "" at run time
        assertTrue(DeviceInfoUtil.isWifiStateIntent(new Intent().putExtra("", 5)));
        // Under the same key, state 5 counts as a Wi-Fi state intent and 1 does not, while 1 does
        // count as a network state intent.
        assertFalse(DeviceInfoUtil.isWifiStateIntent(new Intent().putExtra("", 1)));
        assertTrue(DeviceInfoUtil.isNetworkStateIntent(new Intent().putExtra("", 1)));

        // Built with 2, the limiter lets three calls through and refuses the fourth.
        RateLimiter limiter = new RateLimiter(2);
        assertFalse(limiter.isRateLimited());
        assertFalse(limiter.isRateLimited());
        assertFalse(limiter.isRateLimited());
        assertTrue(limiter.isRateLimited());

        assertEquals("ab", SafeStrings.concatIfFits("a", "b"));
        // new char[2000] is all '\0', so the replace yields 2000 'x' characters.
        String longText = new String(new char[2000]).replace('\0', 'x');
        // Text this long comes back unchanged with "y" not appended, and event 100022 is expected
        // in the log.
        assertEquals(longText, SafeStrings.concatIfFits(longText, "y"));
        assertTrue(logged("event 100022"));
    }

    @Test
    public void rateLimiterRefillsFromFractionsOfAToken() {
        // Built with 1, two calls pass; after 40 seconds the limiter still refuses, and only after
        // 80 seconds in all have the refills added up to a whole call.
        RateLimiter limiter = new RateLimiter(1);
        assertFalse(limiter.isRateLimited());
        assertFalse(limiter.isRateLimited());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(40));
        assertTrue(limiter.isRateLimited());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(40));
        assertFalse(limiter.isRateLimited());
    }

    @Test
    public void aRelativeRedirectIsFollowedFromTheCurrentAddress() throws Exception {
        // the Location header's name is hidden: "" at run time
        URLStreamHandler handler = new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                // Only the first request, to /a, answers with a temporary redirect and the header
                // value "/b"; every other path answers OK with no headers.
                final boolean first = "/a".equals(url.getPath());
                return new HttpURLConnection(url) {
                    // connect and disconnect do nothing, so no socket is ever opened.
                    @Override
                    public void connect() {
                    }

                    @Override
                    public void disconnect() {
                    }

                    @Override
                    public boolean usingProxy() {
                        return false;
                    }

                    @Override
                    public int getResponseCode() {
                        return first ? HTTP_MOVED_TEMP : HTTP_OK;
                    }

                    @Override
                    public String getHeaderField(String name) {
                        return first && "".equals(name) ? "/b" : null;
                    }
                };
            }
        };
        // Passing the handler to the URL constructor sends openConnection to the fake above
        // instead of the platform's HTTP code.
        HttpURLConnection conn = (HttpURLConnection) new URL("http", "ads.test", 80, "/a", handler).openConnection();
        // The relative /b must be resolved against the current address, keeping scheme, host and
        // port, and the last connection in the chain is returned.
        HttpURLConnection last = NetworkUtil.followRedirects(conn);
        // The port appears in the string because the URL was built with an explicit 80.
        assertEquals("http://ads.test:80/b", last.getURL().toString());
        assertEquals(HttpURLConnection.HTTP_OK, last.getResponseCode());
    }
}
