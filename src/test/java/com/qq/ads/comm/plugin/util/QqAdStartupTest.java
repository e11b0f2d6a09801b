/*
 * Robolectric tests for SDK start-up, crash handling and cache cleanup, plus the logged helper
 * that the other ad tests import to search ShadowLog output. The start-up test resets static
 * once-per-run flags by reflection, seeds a stale preference, loads a native express ad and idles
 * the main looper so queued work runs before the log and callbacks are checked. The crash test
 * swaps the process-wide default handler and restores it in finally; the cache test makes files
 * with chosen sizes and modification times and checks which ones the cleaner deletes.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QqAdStartupTest {

    /**
     * Returns true on the first captured message containing the text; entries with a null message
     * are skipped and an empty log gives false. Matching is by substring, so a message that merely
     * contains the text also counts.
     */
    public static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void firstAdLoadStartsTheSdkAndDeliversThePlaceholderAd() throws Exception {
        // the SDK starts and reports consent once per run: another test's load may have done so already
        clearFlag(NativeExpressAD.class, "started");
        // The consent reports are also guarded by static flags, reset here so this test expects
        // them even after another test's load.
        clearFlag(PermissionReporter.class, "deviceIdReported");
        clearFlag(PermissionReporter.class, "androidIdReported");
        Context context = GDTADManager.getInstance().getAppContext();
        // the rollout marker of an earlier run: file and key are hidden names
        SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // commit writes synchronously, so the stale marker is stored before the load; the test
        // later expects it removed.
        prefs.edit().putString("", "old").commit();
        // Filled from the listener callbacks; final so the anonymous listener can reach them.
        final List<NativeExpressADView> loaded = new ArrayList<NativeExpressADView>();
        final List<NativeExpressADView> rendered = new ArrayList<NativeExpressADView>();

        // ADSize(-1, -2) is the size the device test turns into full screen width and height 0.
        new NativeExpressAD(context, new ADSize(-1, -2), "pos", new ListenerBase() {
            @Override
            public void onADLoaded(List<NativeExpressADView> views) {
                loaded.addAll(views);
                // Rendering from inside onADLoaded is what should lead to onRenderSuccess for the
                // same view.
                views.get(0).render();
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                rendered.add(view);
            }
        }).loadAD(1);
        // Runs the work posted to the main looper, so the load, render and start-up reports have
        // happened before the checks.
        ShadowLooper.idleMainLooper();

        // consent reports (nothing agreed: -1), the target-SDK permission report, rollout marker cleared (no id)
        assertTrue(logged("event 1130035 code -1"));
        assertTrue(logged("event 1130036 code -1"));
        assertTrue(logged("event 1130005"));
        assertFalse(prefs.contains(""));
        // the main-process check asks for a system service under a hidden name and gets none: start-up stops there
        assertTrue(logged("SDK start-up failed"));
        // Even though start-up fails, one ad is delivered and that same view object is the one
        // rendered.
        assertEquals(1, loaded.size());
        assertSame(loaded.get(0), rendered.get(0));
    }

    @Test
    public void crashHandlerChainsToThePreviousHandler() {
        // Records what the earlier default handler receives.
        final List<Throwable> seen = new ArrayList<Throwable>();
        Thread.UncaughtExceptionHandler previous = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                seen.add(e);
            }
        };
        // The real default handler is kept so finally can put it back; later tests would otherwise
        // inherit the test handler.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(previous);
        try {
            // the crash switch is off by default: nothing is scheduled
            CrashReportUtil.scheduleCrashReport();
            // The default handler is still the test's own, so scheduling installed nothing.
            assertSame(previous, Thread.getDefaultUncaughtExceptionHandler());

            // The handler installed here must pass the throwable on to previous, exactly once and
            // unchanged.
            CrashReportUtil.initCrashHandler();
            RuntimeException crash = new RuntimeException("boom");
            // Called directly rather than by throwing, so the test thread keeps running.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(1, seen.size());
            assertSame(crash, seen.get(0));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    @Test
    public void cacheCleanerDeletesExpiredFilesOldestFirstUntilUnderTheLimit() throws Exception {
        // the three cache folders' hidden names all resolve to the external cache folder, so it counts three times
        File dir = FileCache.getMainDir();
        // Both products fit in int before they widen to long.
        long mb = 1024 * 1024;
        long hour = 3600 * 1000;
        long now = System.currentTimeMillis();
        // Two 80 MB files from 100 and 90 hours ago and a 10 MB one from an hour ago: 170 MB in
        // all.
        File oldest = sparseFile(dir, "a", 80 * mb, now - 100 * hour);
        File older = sparseFile(dir, "b", 80 * mb, now - 90 * hour);
        File recent = sparseFile(dir, "c", 10 * mb, now - hour);

        // 3 x 170 MB is 10 MB over the 500 MB limit: the oldest expired file is enough
        new CacheCleaner().cleanCache();

        // Deleting the 80 MB file drops the counted total from 510 to 270 MB, under the limit, so
        // older stays.
        assertFalse(oldest.exists());
        assertTrue(older.exists());
        assertTrue(recent.exists());
        // Removed by hand so the next part does not count them.
        older.delete();
        recent.delete();

        // each further folder is asked only for what is still to free
        File first = new File(dir, "d1");
        File second = new File(dir, "d2");
        first.mkdirs();
        second.mkdirs();
        // Sizes here are in bytes: 80 in first, and two files of 50 in second, with b the older.
        sparseFile(first, "a", 80, now - 100 * hour);
        File b = sparseFile(second, "b", 50, now - 100 * hour);
        File c = sparseFile(second, "c", 50, now - 90 * hour);
        // When first frees its 80 bytes, second is asked only for the remaining 20, which b alone
        // covers, so c stays; asked for the full 100, second would lose both files.
        new CacheCleaner().deleteFilesToFree(Arrays.asList(first, second), 100);
        assertFalse(b.exists());
        assertTrue(c.exists());
    }

    /**
     * field.set with a null target works only because the field is static.
     */
    private static void clearFlag(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, false);
    }

    /**
     * setLength gives the file its size without writing contents, so 80 MB files are cheap to
     * make; the time is set after the length change, which would otherwise update it.
     */
    private static File sparseFile(File dir, String name, long length, long modified) throws Exception {
        File file = new File(dir, name);
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        raf.setLength(length);
        raf.close();
        file.setLastModified(modified);
        return file;
    }

    /**
     * No-op listener methods, so tests override only the callbacks they check.
     */
    static class ListenerBase implements NativeExpressAD.NativeExpressADListener {
        public void onADClicked(NativeExpressADView view) {
        }

        public void onADClosed(NativeExpressADView view) {
        }

        public void onADExposure(NativeExpressADView view) {
        }

        public void onADLoaded(List<NativeExpressADView> views) {
        }

        public void onADOpenOverlay(NativeExpressADView view) {
        }

        public void onADLeftApplication(NativeExpressADView view) {
        }

        public void onADCloseOverlay(NativeExpressADView view) {
        }

        public void onNoAD(AdError error) {
        }

        public void onRenderFail(NativeExpressADView view) {
        }

        public void onRenderSuccess(NativeExpressADView view) {
        }
    }
}
