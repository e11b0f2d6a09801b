/*
 * Runs the request jobs and parsers with no server to reach. FetchTask, AdListLoader and
 * ConnectTask are each called on the test thread; each returns null or 1 and reports code 40216
 * through its listener. The parser tests put the answer's code under the empty key and check the
 * RequestException codes that come back. They also check that AdListParser turns the exit-float
 * controller off.
 */
package com.vivo.mobilead.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.parser.AdParser;
import com.vivo.mobilead.unified.exitFloat.ExitFloatController;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.List;

// The server's address and the answer's keys are hidden (""): requests end on their error path,
// and a test answer carries its values under the key "".
@RunWith(RobolectricTestRunner.class)
public class RequestJobsTest {

    @Test
    public void fetchEndsInOnFailureWithTheRequestsCode() throws Exception {
        final int[] code = {0};
        // call runs on the test thread, so the listener has already run when it returns.
        AdModel model = new FetchTask("splash", new FetchListener() {
            @Override
            public void onSuccess(AdModel model) {
                fail("no server to answer");
            }

            @Override
            public void onFailure(int c, String message) {
                code[0] = c;
            }
        }).call();
        assertNull(model);
        assertEquals(40216, code[0]);
    }

    @Test
    public void adListRequestEndsInOnLoadFailedWithTheRequestsCode() throws Exception {
        // with the network allowed the request is built, signed, encrypted and sent to the hidden address
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        final int[] code = {0};
        HashMap<String, String> info = new HashMap<>();
        info.put("scene", "home");
        // The listener is the only argument the test reads; it must get onLoadFailed, and call
        // must return null.
        List<AdItem> ads = new AdListLoader("media", "pos", 2, 1, 2, 43, 0, null, info, new AdLoadListener() {
            @Override
            public void onAdsLoaded(List<AdItem> ads) {
                fail("no server to answer");
            }

            @Override
            public void onLoadFailed(int c, String message) {
                code[0] = c;
            }
        }, 0, 1, "pos", "extra", 1, 0).call();
        assertNull(ads);
        assertEquals(40216, code[0]);
        boolean sent = false;
        // A MalformedURLException in the log shows the request reached the point of opening the
        // address.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            sent |= item.throwable instanceof MalformedURLException;
        }
        assertTrue(sent);
    }

    @Test
    public void materialDownloadReportsTheFailedRequest() throws Exception {
        final AdError[] error = {null};
        // With an empty URL, call returns 1 and passes the failure to onError as an AdError with
        // code 40216.
        int result = new ConnectTask("k", "", new LoadListener() {
            @Override
            public void onSuccess() {
                fail("nothing to download from");
            }

            @Override
            public void onError(AdError e) {
                error[0] = e;
            }
        }).call();
        assertEquals(1, result);
        assertEquals(40216, error[0].getErrorCode());
        assertFalse(new UrlChecker().checkUrl(""));
    }

    @Test
    public void parsersMapTheAnswersCode() throws Exception {
        // Turned on first so that the next assertion can show the parser turning it off.
        ExitFloatController.getInstance().setEnabled(true);
        try {
            // The value under the empty key becomes the exception's code: 20240401 comes back
            // unchanged.
            new AdListParser(5, 43).parse(new JSONObject().put("", 20240401));
            fail();
        } catch (RequestException e) {
            assertEquals(20240401, e.getCode());
        }
        assertFalse(ExitFloatController.getInstance().isEnabled());

        try {
            new AdListParser(5, 1).parse(new JSONObject().put("", 1));
            fail();
        } catch (RequestException e) {
            // code 1 without an ad list
            assertEquals(402121, e.getCode());
        }
        try {
            // A null answer is refused with 402123.
            new AdParser().parse(null);
            fail();
        } catch (RequestException e) {
            assertEquals(402123, e.getCode());
        }
        // For AdParser, code 1 without an ad returns null instead of throwing.
        assertNull(new AdParser().parse(new JSONObject().put("", 1)));
    }
}
