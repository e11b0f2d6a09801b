/*
 * Exercises NotificationHelper's download notifications against Robolectric's NotificationManager.
 * It covers showing one notification per URL, updating progress by URL, and finishing with a file.
 * It also covers a tap that opens the file through FileProvider and clears the helper's state.
 * Each notification's id is helper.hashString of its URL, so the tests look notifications up by
 * that hash. setUp resets the singleton and FileProvider's cache so nothing carries across tests.
 */
package app.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    /**
     * The notification id and the stored file are both keyed by this URL.
     */
    private static final String URL = "https://example.test/files/game.apk";
    private Application app;
    private NotificationManager manager;
    private NotificationHelper helper;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the folders of the first app that used it; each test's app has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // setAccessible is needed because the field is private, and get(null) reads it as a static
        // field.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Nulling the instance makes getInstance build a helper bound to this test's app instead
        // of one kept from an earlier test.
        NotificationHelper.instance = null;
        helper = NotificationHelper.getInstance(app);
        // the service's name is hidden (""), so the helper is handed the system's manager
        helper.notificationManager = manager;
    }

    @Test
    public void aFirstNotificationOfType3IsShown() {

        // The last argument is the notification type; a type 3 notification is shown on its first
        // call.
        helper.showNotification("game.apk", "downloading", URL, 0, 3);
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void progressOfTheFirstOfTwoDownloadsKeepsItsOwnTitle() {
        String other = "https://example.test/files/other.apk";

        helper.showNotification("game.apk", "downloading", URL, 0, 1);
        // A second download with another URL gets a different id, so the two notifications do not
        // overwrite each other.
        helper.showNotification("other.apk", "downloading", other, 0, 1);
        helper.updateProgress(40, URL);
        // Looked up by the first URL's hash: progress for URL must update that notification,
        // keeping game.apk as its title rather than the later one.
        Notification shown = shadowOf(manager).getNotification(helper.hashString(URL));
        assertEquals("game.apk", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(40, shown.extras.getInt(Notification.EXTRA_PROGRESS));
    }

    @Test
    public void showsProgressFinishesAndATapOpensTheFile() throws Exception {
        int id = helper.hashString(URL);

        // Showing the same URL twice, with types 2 and then 1, reuses one id, so only one
        // notification stays.
        helper.showNotification("game.apk", "downloading", URL, 0, 2);
        helper.showNotification("game.apk", "downloading", URL, 0, 1);
        assertEquals(1, shadowOf(manager).size());
        helper.updateProgress(40, URL);
        assertEquals(40, shadowOf(manager).getNotification(id).extras.getInt(Notification.EXTRA_PROGRESS));

        File file = new File(app.getFilesDir(), "game.apk");
        // The file must exist before finishDownload is called; its content does not matter here.
        file.createNewFile();
        helper.finishDownload(file, URL);
        // finishDownload records the file under the URL and sets the shown progress to 100.
        assertEquals(file, helper.getFile(URL));
        assertEquals(100, shadowOf(manager).getNotification(id).extras.getInt(Notification.EXTRA_PROGRESS));

        // a tap broadcasts to the receiver, which opens the finished file and clears the notification
        PendingIntent tap = shadowOf(manager).getNotification(id).contentIntent;
        assertTrue(shadowOf(tap).isImmutable());
        // send only queues the broadcast; idling the main looper then delivers it to the receiver.
        tap.send();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The content URI combines the app's FileProvider authority, the files root name and the
        // path below the files dir.
        assertEquals("content://com.ex.wtdr.vivo.files/files/game.apk", opened.getData().toString());
        assertNotNull(opened.getType());
        // After the tap the notification is gone, and both the file and the id for the URL are
        // dropped, so the same URL starts afresh.
        assertEquals(0, shadowOf(manager).size());
        assertNull(helper.getFile(URL));
        assertNull(helper.notificationIds.get(URL));
    }
}
