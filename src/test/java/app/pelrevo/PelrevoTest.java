package app.pelrevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// A plain Application: these tests start no part of the program but the one they test
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PelrevoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    // The store outlives a test's Application, and every hidden key is the same (""): start and end empty
    @Before
    @After
    public void clearPrefs() {
        PrefsHelper.init(context);
        PrefsHelper.prefs.edit().clear().commit();
    }

    @Test
    public void timeSyncWithNoHostKeepsTheDeviceClock() throws Exception {
        TimeSync sync = TimeSync.getInstance();
        sync.sync();
        Thread.sleep(300);
        assertFalse(sync.synced);
        assertTrue(Math.abs(sync.getServerDate().getTime() - System.currentTimeMillis()) < 1000);
    }

    @Test
    public void cipherStopsAtItsHiddenCharsetName() {
        // The charset's name is hidden (""): the class cannot start, so nothing is encrypted or decrypted
        assertThrows(LinkageError.class, new ThrowingRunnable() {
            @Override
            public void run() {
                StringCipher.encryptBase64("text", "key");
            }
        });
        assertThrows(LinkageError.class, new ThrowingRunnable() {
            @Override
            public void run() {
                StringCipher.decryptBase64("dGV4dA==", "key");
            }
        });
    }

    @Test
    public void textCacheReadsTheFileOfTheActivityInFront() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextCache empty = new TextCache(activity);
        assertEquals("key", empty.getValue("key"));
        assertEquals("key", empty.lookup("key", true));
        assertEquals("", empty.findValue("key", "part"));

        File file = new File(activity.getFilesDir(), empty.buildPath(AppContextHolder.currentActivity(activity)));
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(Base64.encode("ab\ncd\n".getBytes(), Base64.DEFAULT));
        out.close();
        // The file is found and decoded; the hidden charset name then stops the read
        assertThrows(IllegalArgumentException.class, new ThrowingRunnable() {
            @Override
            public void run() {
                new TextCache(activity);
            }
        });
    }

    @Test
    public void prefsAssetsAndDimensions() {
        PrefsHelper.putString("name", "key", "v");
        assertEquals("v", PrefsHelper.getString("", "namekey", null));
        HashMap<String, String> inner = new HashMap<String, String>();
        inner.put("k", "v");
        PrefsHelper.putMap("maps", Collections.singletonMap("x", new org.json.JSONObject(inner).toString()));
        assertEquals("v", PrefsHelper.getMapOfMaps("maps").get("x").get("k"));
        assertNull(PrefsHelper.getMapOfMaps("none"));

        assertFalse(AssetUtils.exists("", context));
        // The path separator is hidden (""): every other name falls outside the path
        assertThrows(StringIndexOutOfBoundsException.class, new ThrowingRunnable() {
            @Override
            public void run() {
                AssetUtils.readAsset("a.txt", context);
            }
        });
        assertEquals(0, DimenResolver.getDimensionSize(context));
    }

    @Test
    public void processNameFallsBackToTheHiddenServiceName() {
        assertEquals("", ProcessUtils.getNameFromHook(context));
        assertEquals("", ProcessUtils.readProcessNameFile());
        // The last fallback asks a system service whose name is hidden: there is none
        assertThrows(NullPointerException.class, new ThrowingRunnable() {
            @Override
            public void run() {
                ProcessUtils.isMainProcess(context);
            }
        });
    }

    @Test
    public void receiptReportSendsTheCheckResult() {
        EventReporter.report(context, "receipt");
        // The stand-in validator refuses; the hidden keys are one, so the flag is what reaches the trackers
        assertEquals(" {=0}", ShadowLog.getLogsForTag("Notifier").get(0).msg);
    }
}
