/*
 * Follows one AppDownloadTask through installation. The task is built from an AdItem carrying a
 * download URL and a 2048-byte size, so it starts at status 1. launchInstall starts an activity
 * whose content URI ends in the encoded file name and moves the task to 6. The package-added
 * broadcast, delivered on the main looper, puts the task back to 1. updateStatus(200) then moves
 * it to 5.
 */
package com.vivo.mobilead.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.dm.DownloadManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppDownloadTaskTest {

    @Test
    public void installStartsThePackageInstallerAndWaitsForThePackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager.getInstance().init(app);
        AdItem item = new AdItem(new JSONObject().put("adDetail", new JSONObject()
                .put("appTitle", "Game").put("downloadUrl", "https://cdn/game.apk").put("fileSize", 2048)));
        AppDownloadTask task = new AppDownloadTask(item);
        assertEquals(1, task.getStatusCode());

        task.launchInstall();
        Intent install = shadowOf(app).getNextStartedActivity();
        Uri uri = install.getData();
        assertEquals("content", uri.getScheme());
        // encodeFileName of the download URL names the stored file, so this checks that the
        // install URI points at the task's own download.
        assertTrue(uri.getPath().endsWith(DownloadCache.encodeFileName("https://cdn/game.apk")));
        assertEquals(6, task.getStatusCode());

        // the package-added broadcast ends the wait
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        // Broadcast receivers run on the main looper, so it has to be idled before the status can
        // change.
        ShadowLooper.idleMainLooper();
        assertEquals(1, task.getStatusCode());

        // a finished download whose file is missing or of another size is dropped
        task.updateStatus(200);
        assertEquals(5, task.getStatusCode());
    }
}
