/*
 * Checks that an image load task run synchronously puts a bitmap found in the app's file cache
 * into both the listener and the ImageView, and that a load it cannot complete reaches the
 * listener as a failure and leaves a start event and a report event in the log. Both tests share
 * one listener, which records each completed request and each failure code in two lists.
 */
package com.qq.e.comm.plugin.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.qq.ads.comm.plugin.util.FileCache;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadTaskTest {

    /**
     * JUnit builds a new instance for every test method, so these lists start empty in each test.
     */
    private final List<ImageRequest> loaded = new ArrayList<ImageRequest>();
    private final List<Integer> failed = new ArrayList<Integer>();
    private final ImageLoadListener listener = new ImageLoadListener() {
        @Override
        public void onLoadComplete(String url, ImageView imageView, ImageRequest request) {
            loaded.add(request);
        }

        @Override
        public void onLoadFailed(String url, int errorCode, Exception e) {
            failed.add(errorCode);
        }
    };

    @Test
    public void loadsFromTheFileCacheIntoTheView() throws Exception {
        // The reserved .invalid domain never resolves, so this load can only succeed from the file
        // written below.
        String url = "http://img.invalid/cached.png";
        // The file is named through FileUtil.getFileName(url); the test's fromCache assertion
        // depends on the task finding it under that name.
        File file = new File(FileCache.getAppCacheDir(), FileUtil.getFileName(url));
        FileOutputStream out = new FileOutputStream(file);
        // A 4x4 bitmap saved as PNG; PNG is lossless, so the quality argument of 100 has no
        // effect.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ImageView view = new ImageView(GDTADManager.getInstance().getAppContext());

        // run() is called on the test thread, so the listener's lists are filled by the time it
        // returns.
        new ImageLoadTask(url, view, listener, false, null).run();

        assertEquals(1, loaded.size());
        assertTrue(loaded.get(0).isFromCache());
        // The view must show the very bitmap object carried by the request, not an equal copy.
        assertSame(loaded.get(0).getBitmap(), ((BitmapDrawable) view.getDrawable()).getBitmap());
        file.delete();
    }

    @Test
    public void reportsAFailedDownloadToTheListener() {
        ImageView view = new ImageView(GDTADManager.getInstance().getAppContext());

        // No cache file exists for this address and the host never resolves, so the load fails.
        new ImageLoadTask("http://img.invalid/missing.png", view, listener, false, null).run();

        assertEquals(0, loaded.size());
        assertEquals(1, failed.size());
        boolean started = false;
        boolean reported = false;
        // The two events can sit anywhere among the test's log lines, so every line is scanned and
        // each flag is set when its event number appears.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            started |= item.msg.contains("event 1402201");
            reported |= item.msg.contains("event 1402202");
        }
        assertTrue(started && reported);
    }
}
