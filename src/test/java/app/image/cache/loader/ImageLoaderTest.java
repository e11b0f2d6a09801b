/*
 * Checks ImageLoader.requestAd against entries put into AdManager. A cached local PNG is decoded
 * and its size is written into the request's extras. A request with no entry, or one with a
 * missing file, ends in failure events. Each test sleeps and idles the main looper in turns, up to
 * 100 times at 20 ms, because the result shows only after both have passed.
 */
package app.image.cache.loader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.AdEvents;
import ads.AdTest;
import app.image.cache.ad.AdManager;
import app.image.cache.ad.AdRequest;
import app.image.cache.model.CacheEntry;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest extends AdTest {

    @Test
    public void preloadsTheFirstImageAndRecordsItsSize() throws Exception {
        File png = File.createTempFile("adimage", ".png");
        FileOutputStream out = new FileOutputStream(png);
        // A 3 by 5 bitmap makes width and height differ, so the extras value tells which of the
        // two was written.
        Bitmap.createBitmap(3, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        AdRequest request = new AdRequest(1, AdEvents.params("img"));
        // The entry's image list holds the file's URI as a string, a file: URL pointing at the
        // temp file.
        CacheEntry entry = new CacheEntry(request, Collections.singletonList(png.toURI().toString()), "");
        AdManager.getInstance().put(entry);

        ImageLoader.requestAd(request);
        for (int i = 0; i < 100 && entry.getBitmap() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // width and height go under two hidden keys, both "": the height is written last
        assertEquals("5", request.getExtras().get(""));
    }

    @Test
    public void failsARequestWithNothingCachedAndReportsABrokenImage() throws Exception {
        AdEvents events = AdEvents.listen("none", 2);
        ImageLoader.requestAd(new AdRequest(2, AdEvents.params("none")));
        AdRequest broken = new AdRequest(2, AdEvents.params("broken"));
        AdManager.getInstance().put(new CacheEntry(broken, Arrays.asList("file:///no/such.png"), ""));
        ImageLoader.requestAd(broken);
        // Waits until three events are recorded or about two seconds pass, whichever comes first.
        for (int i = 0; i < 100 && events.events.size() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The three events arrive in this order across both requests, and the trailing spaces are
        // part of the recorded strings.
        assertEquals(Arrays.asList("load failed ", "end", "error "), events.events);
    }
}
