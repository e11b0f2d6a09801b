/*
 * Robolectric tests for the ad plugin's reporting, encoding, flag, answer-parsing and store-link
 * helpers, checked through return values or through log lines found with QqAdStartupTest.logged.
 * Reports are recognised by substrings of the form "event <id> code <n>", so these checks depend
 * on the reporter's log format. The JSON answers use the same "" keys the code reads, and request
 * builds the minimal AdRequestParams the flag checks need.
 */
package com.qq.ads.comm.plugin.util;

import static com.qq.ads.comm.plugin.util.QqAdStartupTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.ad.AdPosType;
import com.qq.e.comm.plugin.ad.AdRequestParams;
import com.qq.e.comm.plugin.ad.ReportCallback;
import com.qq.e.comm.plugin.error.AdException;
import com.qq.e.comm.plugin.model.DpaFloatingZone;
import com.qq.e.comm.plugin.net.NetCallback;
import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;
import com.qq.e.comm.plugin.report.AdReportContext;
import com.qq.e.comm.plugin.stat.ReportParams;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

// Hidden keys are "" at run time, so the test's JSON answers put their values under "".
@RunWith(RobolectricTestRunner.class)
public class QqAdReportsTest {

    @Test
    public void eventsAreReportedUnderTheirIdsAndPingsTakeTheNetworkErrorPath() {
        // One context with position id p1 is shared by the four reports below.
        AdReportContext context = new AdReportContext().setPosId("p1");
        // The error code 7 passed here is expected in the log as event 1030027 code 7.
        AdEventReporter.reportInterstitialError(com.qq.e.comm.plugin.constant.AdPosType.UNIFIED_INTERSTITIAL_FULLSCREEN,
                context, "msg", 7, null);
        // The 3 passed here is the only such value in this test; it is expected as the code of
        // event 1031010 and as the value of event 1401001, which has a null code.
        AdEventReporter.reportInterstitialClose(com.qq.e.comm.plugin.constant.AdPosType.UNIFIED_INTERSTITIAL, false, 3, context);
        // Code 5018 is reported under its own number in event 1030025.
        AdEventReporter.reportExceptionResult(new AdException(5018, "x"), context);
        // Code 5001 is expected as event 1030015 with code 0, and the JSON message text must
        // appear in the log as well.
        AdEventReporter.reportExceptionResult(new AdException(5001, "{\"k\":1}"), context);
        assertTrue(logged("event 1030027 code 7"));
        assertTrue(logged("event 1031010 code 3"));
        assertTrue(logged("event 1401001 code null value 3"));
        assertTrue(logged("event 1030025 code 5018"));
        assertTrue(logged("event 1030015 code 0") && logged("{\"k\":1}"));

        // The host under the reserved .invalid domain cannot resolve, so the request can only
        // fail; onResponse must not run.
        final List<Exception> errors = new ArrayList<Exception>();
        RequestSender.get("http://tracking.invalid/ping", new NetCallback() {
            @Override
            public void onException(Exception e) {
                errors.add(e);
            }

            @Override
            public void onResponse(Request request, Response response) {
                fail();
            }
        });
        // Checked right after get returns, with no looper idled, so the failure must be delivered
        // during the call and exactly once.
        assertEquals(1, errors.size());
    }

    @Test
    public void payloadEncodingFailsClosedWithTheHiddenCipher() throws Exception {
        // the cipher's transformation and key are hidden: encoding gives up with "" after its report
        assertEquals("", AdInfoEncoder.encodeSdkInfo());
        // The encoder's failure report must be in the log by the time it has returned.
        assertTrue(logged("event 1408000"));
        try {
            // decode must throw CipherException for this payload; reaching fail() means it
            // returned instead.
            CipherUtil.decode(new byte[]{0x5B, (byte) 0xC2, 0x01, 0x03, 0x00});
            fail();
        } catch (CipherUtil.CipherException expected) {
        }
        // An empty input decodes to an empty string rather than throwing.
        assertEquals("", AdInfoEncoder.base64Decode(""));
        // RSA encryption likewise yields an empty string instead of throwing.
        assertEquals("", RsaUtil.encryptToBase64("msg"));
    }

    @Test
    public void adFlagsFollowPlacementOrientationAndAdType() {
        // placement on (188), bits 9, 10, 13; orientation flags add bits 6 and 11
        assertEquals(12028, AdFlagUtil.getOrientationFlags("p1"));
        // 12028 above is 188 plus 512, 1024 and 8192 for bits 9, 10 and 13, plus 64 and 2048 for
        // bits 6 and 11; the express2 and banner results differ from each other by 64.
        assertEquals(9982, AdFlagUtil.computeAdFlags(request(AdPosType.EXPRESS2.getValue())));
        assertEquals(9918, AdFlagUtil.computeAdFlags(request(AdPosType.BANNER.getValue())));
    }

    @Test
    public void adAnswersAreParsedAndFiltered() throws Exception {
        JSONObject ad = new JSONObject().put("", 5); // a download ad whose app is not installed
        // The answer nests a block for position p1, holding the one-ad array, inside the top-level
        // object.
        JSONObject answer = new JSONObject().put("", new JSONObject().put("p1", new JSONObject().put("", new JSONArray().put(ad))));
        Pair<JSONArray, Pair<Integer, Integer>> parsed = AdPackageUtil.parseAdArray(answer, "p1", new com.qq.e.comm.plugin.stat.AdReportContext(), false);
        // The second pair's second value is the result code: 2000 when the answer has ads for the
        // position.
        assertEquals(2000, (int) parsed.second.second);
        // The array holds the same JSONObject instance that was put into the answer.
        assertSame(ad, parsed.first.get(0));

        // An answer with no position block gives no array and code 2001; the report context may be
        // null.
        Pair<JSONArray, Pair<Integer, Integer>> failed = AdPackageUtil.parseAdArray(new JSONObject().put("", 3), "p1", null, false);
        assertNull(failed.first);
        assertEquals(2001, (int) failed.second.second);
        // Asking for a position the answer lacks, p2, gives code 2003.
        Pair<JSONArray, Pair<Integer, Integer>> missing = AdPackageUtil.parseAdArray(answer, "p2", null, false);
        assertEquals(2003, (int) missing.second.second);

        // Starts true so the test can see filterAds write false into it.
        boolean[] dropped = new boolean[]{true};
        // The callback supplies only the position id and a splash ad type.
        List<JSONObject> kept = AdPackageUtil.filterAds(parsed.first, new ReportCallback() {
            public String getPosId() {
                return "p1";
            }

            public AdPosType getAdType() {
                return AdPosType.SPLASH;
            }
        }, "tag", dropped);
        // The single ad survives the splash filter and nothing is flagged as dropped.
        assertEquals(1, kept.size());
        assertFalse(dropped[0]);

        // A zone whose value is "t" parses into a DpaFloatingZone with that title; an object
        // without the key gives null.
        DpaFloatingZone zone = FloatingZoneUtil.parseFloatingZone(new JSONObject().put("", "t"));
        assertEquals("t", zone.title);
        assertNull(FloatingZoneUtil.parseFloatingZone(new JSONObject()));
    }

    @Test
    public void marketIntentNeedsAManufacturerRule() {
        // no rule in the settings and the built-in rules are hidden: no store intent
        assertNull(MarketIntentHelper.buildMarketIntent(GDTADManager.getInstance().getAppContext(), "123", 4));
        // An empty app id also gives no intent.
        assertNull(MarketIntentHelper.buildMarketIntent(GDTADManager.getInstance().getAppContext(), "", 4));
    }

    /**
     * Builds a request with placement p1, the extra flag set and the given ad type, the only
     * members defined here.
     */
    private static AdRequestParams request(final int adType) {
        return new AdRequestParams() {
            public String getPlacementId() {
                return "p1";
            }

            public boolean hasExtraFlag() {
                return true;
            }

            public int getAdType() {
                return adType;
            }
        };
    }
}
