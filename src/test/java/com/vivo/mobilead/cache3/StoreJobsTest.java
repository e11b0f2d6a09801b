/*
 * Tests three stores. CacheManager is a page cache with a 20-byte limit that evicts the oldest
 * page. PageCacheDatabase is looked up directly. DatabaseManager queues insert, update and delete
 * on its own thread. Because the database cannot open, the last test counts the error logs that
 * its thread writes.
 */
package com.vivo.mobilead.cache3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.util.Log;

import com.vivo.mobilead.cache.CacheCallback;
import com.vivo.mobilead.cache4.PageCacheDatabase;
import com.vivo.mobilead.database.DatabaseManager;
import com.vivo.mobilead.database.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

    /**
     * Wraps fixed text in a CacheCallback whose getContent returns it.
     */
    private static CacheCallback content(final String text) {
        return new CacheCallback() {
            @Override
            public String getContent() {
                return text;
            }
        };
    }

    @Test
    public void pageCacheKeepsPagesUntilRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        // as on a device, there is a shared storage folder (the all-files check reads it)
        ShadowEnvironment.addExternalDir("external");
        CacheManager manager = CacheManager.getInstance();
        manager.init(context, 20, 1);
        manager.put("page-a", content("0123456789"));
        assertEquals("0123456789", manager.getString("page-a"));
        assertEquals("0123456789", manager.getEntry("page-a").content);

        // a third page passes the 20-byte limit: the oldest goes
        manager.put("page-b", content("abcdefghij"));
        manager.put("page-c", content("ABCDEFGHIJ"));
        assertEquals("ABCDEFGHIJ", manager.getString("page-c"));
        // A missing page reads as "", so 10 + 0 = 10 means exactly one of page-a and page-b is
        // still kept.
        int kept = manager.getString("page-a").length() + manager.getString("page-b").length();
        assertEquals(10, kept);

        manager.remove("page-c");
        assertNull(manager.getEntry("page-c"));
        manager.clear();
        // After clear, a page that is gone reads as an empty string, not null.
        assertEquals("", manager.getString("page-b"));
    }

    @Test
    public void pageDatabaseWithItsHiddenNameFindsNothing() {
        PageCacheDatabase db = new PageCacheDatabase(RuntimeEnvironment.getApplication());
        assertNull(db.findEntry("page-a"));
        db.release();
    }

    @Test
    public void downloadRecordsGoThroughTheDatabaseThread() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseManager manager = DatabaseManager.getInstance();
        manager.init(context);
        DownloadTask task = new DownloadTask("https://cdn/app.apk", "slot-1");
        // All three calls return at once; the work runs later on the database thread, and each
        // step logs one error.
        manager.insertEntry(task);
        manager.updateEntry(task);
        manager.deleteEntry(task);
        // the database's name is hidden (""): it can't open, and each step logs its failure
        int failures = 0;
        // Polls for up to 100 × 50 ms. The count is rebuilt each round because getLogs returns
        // every log so far, not only new ones.
        for (int i = 0; i < 100 && failures < 3; i++) {
            Thread.sleep(50);
            failures = 0;
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                // Only error-level logs whose message starts with a java.lang exception name are
                // counted, so other logs don't change the total.
                if (item.type == Log.ERROR && item.msg.startsWith("java.lang.")) {
                    failures++;
                }
            }
        }
        assertEquals(3, failures);
        // The id stays -1 because the insert never reached the database.
        assertEquals(-1, task.getId());
    }
}
