/*
 * Drives UpdateDialog through a full update and a skipped update. show() with the package URL
 * displays nothing until setInfo supplies the version and description. After that the prompt
 * appears with the description. Its left button downloads the package and starts an install
 * activity, whose data is a FileProvider content URI, and then closes the prompt. Its right button
 * closes the prompt and sets PromoView's verbose flag. The package is a local file reached by a
 * file: URL, so the download needs no network.
 */
package app.update.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.ex.wtdr.vivo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.ui.promo.PromoView;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @Test
    public void waitsForTheFactsThenDownloadsAndInstallsOrIsSkipped() throws Exception {
        // FileProvider keeps the folders of the first app that used it; each test's app has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File source = new File(activity.getCacheDir(), "game-2.apk");
        FileOutputStream out = new FileOutputStream(source);
        // 30,000 zero bytes stand in for the package; only the name and the successful copy matter
        // here.
        out.write(new byte[30000]);
        out.close();
        UpdateDialog update = new UpdateDialog();
        update.show(activity, new StringDecoder(Uri.fromFile(source).toString()));
        // Nothing is shown yet, because show() waits for setInfo.
        assertNull(ShadowDialog.getLatestDialog());

        update.setInfo(new UpdateDialog.Info("2", "Faster levels"));
        // Idling the main looper for two seconds runs whatever was posted when the info arrived,
        // including showing the prompt.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Faster levels", ((TextView) prompt.findViewById(R.id.tv_desc)).getText().toString());
        prompt.findViewById(R.id.tv_left_btn).performClick();
        Intent install = null;
        // The download runs off the main thread, so the test polls for up to about 2 seconds (100
        // rounds of 20 ms) for the install activity to start.
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            install = shadowOf(activity).getNextStartedActivity();
        }
        // the installer is handed the downloaded package through the app's file provider
        assertEquals("content://com.ex.wtdr.vivo.files/files/game-2.apk", install.getData().toString());
        assertFalse(prompt.isShowing());

        // skipping closes the prompt and lets the game go on
        PromoView.getInstance().setVerbose(false);
        // This URL is never fetched, because only the skip button is pressed.
        update.show(activity, new StringDecoder("https://example.test/game-3.apk"));
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.tv_right_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(second.isShowing());
        assertTrue(PromoView.getInstance().verbose);
    }
}
