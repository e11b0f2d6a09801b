/*
 * Robolectric tests for the anti-fraud device-id path. setUp clears the id cached in
 * AppContextHolder and starts VivoAntiFraud again with a callback that records each server id, or
 * "error <code>", in serverIds. The tests then drive getDeviceId, IdStore, DeviceIdManager's reply
 * handling and RequestBuilder's retry. When no id is stored, getDeviceId returns a Base64 and gzip
 * packed payload, and unpack turns it back into text. Every test relies on setUp having run init
 * first.
 */
package com.vivo.mobilead.antifraud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.util.Base64;

import com.vivo.mobilead.antifraud.device.DeviceIdManager;
import com.vivo.mobilead.antifraud.device.DeviceInfo;
import com.vivo.mobilead.antifraud.device.IdStore;
import com.vivo.mobilead.antifraud.net.Request;
import com.vivo.mobilead.antifraud.net.RequestBuilder;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {
    private Application app;
    /**
     * JUnit makes a new test object for each method, so this list starts empty in each test and
     * only holds callbacks from that test's init.
     */
    private final List<String> serverIds = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Cleared before init so that an id written here by an earlier test in the same process is
        // not seen; aSavedIdIsReadBackFromThePreferenceStore shows getDeviceId leaves its answer
        // in this field.
        AppContextHolder.deviceId = null;
        VivoAntiFraud.init(app, new VivoAntiFraud.VivoOption("app1", "key1", "pos1", "ch1", false, false, null),
                new VivoAntiFraud.IServerIdCallback() {
                    @Override
                    public void onSuccess(String deviceId) {
                        // The server-id test checks this list to prove the success path ran
                        // exactly once and the error path not at all.
                        serverIds.add(deviceId);
                    }

                    @Override
                    public void onError(int code) {
                        serverIds.add("error " + code);
                    }
                });
    }

    /**
     * Reverses getDeviceId's packing: Base64 decode, gunzip, then read the bytes as UTF-8; the
     * loop ends when read returns -1 at the end of the stream.
     */
    private static String unpack(String encoded) throws Exception {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.DEFAULT)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Any payload size works, because the loop appends each chunk of up to 512 bytes to the
        // output.
        byte[] buffer = new byte[512];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void withNoIdStoredTheDeviceFactsOrAnErrorReportAreReturned() throws Exception {
        // the host gives no signing info: the facts can't be collected, so the error report is sent
        // (its keys are hidden, so only the last, empty value is left)
        assertEquals("{\"\":\"\"}", unpack(VivoAntiFraud.getDeviceId()));

        // Giving the package one signing signature through Robolectric's mutable package info lets
        // collection succeed, so the second call returns the full facts instead of the error
        // report.
        SigningInfo signingInfo = new SigningInfo();
        shadowOf(signingInfo).setSignatures(new Signature[]{new Signature(new byte[]{1, 2})});
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = signingInfo;
        // Nothing has been saved yet, so getDeviceId still returns a packed payload, now holding
        // the facts as JSON.
        JSONObject facts = new JSONObject(unpack(VivoAntiFraud.getDeviceId()));
        assertEquals(Build.MODEL, facts.getString("model"));
        // packageValue is empty because no id was saved in this test.
        assertEquals("", facts.getJSONObject("ids").getString("packageValue"));
    }

    @Test
    public void aSavedIdIsReadBackFromThePreferenceStore() {
        // Once an id is saved, getDeviceId returns it as plain text rather than as a packed
        // payload.
        IdStore.getInstance().saveValue("ID-9");
        assertEquals("ID-9", IdStore.getInstance().getPackageValue());
        // the file stores' folders are hidden data, so they were never opened
        assertEquals("", IdStore.getInstance().getFileValue());
        assertEquals("ID-9", VivoAntiFraud.getDeviceId());
        assertEquals("ID-9", AppContextHolder.deviceId);
    }

    @Test
    public void theServerIdIsStoredAndHandedOut() throws Exception {
        // the reply's keys are hidden (""): the id object, and the id inside it
        assertTrue(DeviceIdManager.getInstance().handleServerResponse(new JSONObject("{\"\":{\"\":\"SRV-1\"}}")));
        // handleServerResponse both fires the init callback's onSuccess and saves the id in the
        // preference store.
        assertEquals(Arrays.asList("SRV-1"), serverIds);
        assertEquals("SRV-1", IdStore.getInstance().getPackageValue());

        // The one-element array and the latch carry the answer out of the anonymous callback; the
        // 5-second bound makes a callback that never arrives fail the test instead of hanging it.
        final String[] answer = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        VivoAntiFraud.requestDeviceId(new VivoAntiFraud.IDeviceIdCallback() {
            @Override
            public void onResult(String deviceId) {
                answer[0] = deviceId;
                done.countDown();
            }
        }, false);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("SRV-1", answer[0]);
    }

    @Test
    public void aRequestToTheHiddenAddressFailsAndIsTriedAgainOnce() {
        final List<Integer> codes = new ArrayList<>();
        RequestBuilder.ResponseCallback<Object> callback = new RequestBuilder.ResponseCallback<Object>(true, 2) {
            @Override
            public void onResponse(String response) {
                codes.add(0);
            }

            @Override
            public boolean onFailure(String message, int errorCode) {
                codes.add(errorCode);
                return super.onFailure(message, errorCode);
            }
        };
        new RequestBuilder().withRequest(Request.create("ch1", "app1", "key1")).send("{}".getBytes(), true, null, callback);
        // Both attempts end in ERROR_IO: one first try and one retry, which retryCount records as
        // 1.
        assertEquals(Arrays.asList(RequestBuilder.ERROR_IO, RequestBuilder.ERROR_IO), codes);
        assertEquals(1, callback.requestInfo.retryCount);
    }

    @Test
    public void storesThatWereNotOpenedReadEmptyAndTheSavedIdIsStillFilledIn() throws Exception {
        // init opened the preference store only: the file stores' folders are hidden data
        IdStore.getInstance().saveValue("ID-5");
        // fillInfo copies the store's values into the DeviceInfo; anyValue still gets the saved id
        // even though fileValue reads empty.
        DeviceInfo info = new DeviceInfo();
        IdStore.getInstance().fillInfo(info);
        JSONObject ids = info.toJson();
        assertEquals("ID-5", ids.getString("packageValue"));
        assertEquals("", ids.getString("fileValue"));
        assertEquals("ID-5", ids.getString("anyValue"));
    }
}
