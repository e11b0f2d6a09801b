/*
 * Tests StringDecoder, a shared image loader with a disk cache, a per-URL path cache and a map of
 * listeners waiting on downloads. The tests write bytes under a URL and check where they land and
 * that fetch answers on the main thread. They also check the sample sizes chosen for large images,
 * that a noisy bitmap is compressed to at most 80 KB, and that every pending listener hears one
 * download result. The listener() helper records the calling thread and then the payload into one
 * list. waitForMainThread pumps the main looper until enough entries arrive. The loader comes from
 * getInstance() in every test, so each test uses its own URL to keep the cached state apart.
 */
package app.sdk.core.common.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.pelrevo.HashUtil;

// A plain Application: these tests start no part of the program but the one they test
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Callbacks may be made from threads other than the test thread, so the list is synchronized.
     */
    private final List<Object> heard = Collections.synchronizedList(new ArrayList<Object>());

    /**
     * Each callback adds two entries, the thread first and then the bitmap or message. Entries 0
     * and 1 belong to the first answer, and 2 and 3 to the second.
     */
    private StringDecoder.EventMonitorListener listener() {
        return new StringDecoder.EventMonitorListener() {
            @Override
            public void onSuccess(String key, Bitmap bitmap) {
                heard.add(Thread.currentThread());
                heard.add(bitmap);
            }

            @Override
            public void onError(String key, String message) {
                heard.add(Thread.currentThread());
                heard.add(message);
            }
        };
    }

    /**
     * The loop runs at most 200 rounds of about 10 ms each, roughly 2 seconds, and stops early
     * once count entries are heard. It never fails by itself; the assertions after it report a
     * missing answer.
     */
    private void waitForMainThread(int count) throws InterruptedException {
        for (int i = 0; i < 200 && heard.size() < count; i++) {
            // This runs whatever has been posted to the main looper so far, and the sleep gives
            // background work time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void cachedImageComesBackOnTheMainThread() throws Exception {
        StringDecoder loader = StringDecoder.getInstance();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 40x30 PNG is encoded, so the later decode can be checked by its width.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String key = "http://localhost/a.png";
        loader.writeToDisk(context, key, png.toByteArray());
        // Cached in the private dir under the URL's hash
        assertEquals(new File(context.getDir("", Context.MODE_PRIVATE), HashUtil.hash(key)).getAbsolutePath(), loader.pathCache.get(key));
        assertTrue(loader.isCached(key));

        // The key is already cached, so fetch answers from disk: entry 0 must be the main thread
        // and entry 1 the decoded 40px-wide bitmap.
        loader.fetch(context, key, listener());
        waitForMainThread(2);
        assertSame(Looper.getMainLooper().getThread(), heard.get(0));
        assertEquals(40, ((Bitmap) heard.get(1)).getWidth());
    }

    @Test
    public void largeImagesAreSampledDownTowardTheLimit() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Worked values: a 2000x2000 image is 4,000,000 pixels against a third argument of 256 <<
        // 10 = 262,144, and the expected sample size is 4. At 5000x5000 (25,000,000 pixels) it is
        // 16. At 100x100 (10,000 pixels, under the limit) it is 1, meaning no sampling.
        options.outWidth = 2000;
        options.outHeight = 2000;
        assertEquals(4, StringDecoder.dispatch(options, -1, 256 << 10));
        options.outWidth = 5000;
        options.outHeight = 5000;
        assertEquals(16, StringDecoder.dispatch(options, -1, 256 << 10));
        options.outWidth = 100;
        options.outHeight = 100;
        assertEquals(1, StringDecoder.dispatch(options, -1, 256 << 10));
    }

    @Test
    public void bigImagesAreCompressedToAbout80KbInTheCache() {
        // Random pixels from a fixed seed give the same bitmap every run, and the noise compresses
        // poorly, so the compressor must work to reach the size limit.
        Bitmap noise = Bitmap.createBitmap(500, 500, Bitmap.Config.RGB_565);
        Random random = new Random(1);
        for (int x = 0; x < 500; x++) {
            for (int y = 0; y < 500; y++) {
                noise.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
            }
        }
        StringDecoder loader = StringDecoder.getInstance();
        // The call starts at quality 90 and records the written file's path in pathCache under the
        // URL. The file must be non-empty and at most 80 << 10 = 81,920 bytes.
        loader.compress(context, 90, "http://localhost/big.jpg", noise);
        long size = new File(loader.pathCache.get("http://localhost/big.jpg")).length();
        assertTrue(size > 0 && size <= 80 << 10);
    }

    @Test
    public void pendingListenersAllHearTheDownloadResult() throws Exception {
        StringDecoder loader = StringDecoder.getInstance();
        String key = "http://localhost/b.png";
        // The key is seeded with one waiting listener, as if a download for it were already
        // running.
        loader.pendingListeners.put(key, new HashSet<StringDecoder.EventMonitorListener>(Collections.singleton(listener())));
        // A second request for a download under way joins it
        loader.fetch(context, key, listener());
        // One result goes to both listeners, giving four entries. Both bitmaps arrive as RGB_565
        // although an ARGB_8888 one was passed, and the key is removed from the waiting map
        // afterwards.
        loader.notifySuccess(key, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        waitForMainThread(4);
        assertEquals(Bitmap.Config.RGB_565, ((Bitmap) heard.get(1)).getConfig());
        assertEquals(Bitmap.Config.RGB_565, ((Bitmap) heard.get(3)).getConfig());
        assertFalse(loader.pendingListeners.containsKey(key));
    }

    @Test
    public void uncachedUrlStopsAtTheHiddenPathSeparator() throws Exception {
        StringDecoder loader = StringDecoder.getInstance();
        // The separator is hidden (""), so the file name falls outside the URL: no request and no answer
        loader.fetch(context, "http://localhost/c.png", listener());
        // The sleep and the idle give any background work time to answer before the test checks
        // that nothing was heard.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.isEmpty());
        assertFalse(loader.pendingListeners.containsKey("http://localhost/c.png"));
    }
}
