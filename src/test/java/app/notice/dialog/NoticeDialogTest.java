package app.notice.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ex.wtdr.vivo.R;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.pelrevo.PrefsHelper;
import app.sdk.base.common.report.ReportManager;
import app.sdk.base.common.report.api.EventReporter;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogTest {
    private final EventReporter analytics = ReportManager.reporter;
    private int reports;

    @After
    public void tearDown() {
        ReportManager.reporter = analytics;
        // every preference key is hidden (""): the next test's app must not read these values
        PrefsHelper.prefs = null;
    }

    // the notice JSON's names are hidden, so the test hands the dialog its parsed notices, ids in descending order
    private static NoticeDialog dialogWith(int... fields) {
        NoticeDialog dialog = new NoticeDialog();
        dialog.parsed = true;
        dialog.ids = new Integer[fields.length / 4];
        for (int i = 0; i < fields.length; i += 4) {
            NoticeItem item = new NoticeItem();
            item.setId(fields[i]);
            item.setKey("n" + fields[i]);
            item.setType(fields[i + 1]);
            item.setCount(fields[i + 2]);
            item.setButtonType(fields[i + 3]);
            item.setText("text " + fields[i]);
            dialog.active.put(item.getKey(), item);
            dialog.ids[i / 4] = fields[i];
        }
        return dialog;
    }

    // the rules run on a worker thread, then the dialog comes a second later on the main thread
    private static Dialog nextDialog(Dialog previous) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest != previous && latest.isShowing()) {
                return latest;
            }
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsNoticesByDescendingIdReportsThemAndHonoursTheirRules() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrefsHelper.init(activity);
        PrefsHelper.prefs.edit().clear().commit();
        ReportManager.reporter = new EventReporter() {
            @Override
            public void onEvent(Context context, String event, HashMap<String, String> values) {
                reports++;
            }
        };

        // id 9: daily, button "next"; id 5: once, button "exit"
        dialogWith(9, 1002, 0, 2, 5, 1001, 0, 1).showNext("{}");
        Dialog first = nextDialog(null);
        assertEquals("text 9", text(first, R.id.ve8));
        assertEquals("Next", text(first, R.id.hc5));
        first.findViewById(R.id.hc5).performClick();
        assertFalse(first.isShowing());
        Dialog second = nextDialog(first);
        assertEquals("text 5", text(second, R.id.ve8));
        assertEquals("Exit", text(second, R.id.hc5));
        assertEquals(2, reports);

        // the same day again: the daily and the once-only notices are skipped; a two-times notice shows
        second.dismiss();
        dialogWith(9, 1002, 0, 2, 5, 1001, 0, 1, 3, 1003, 2, 2).showNext("{}");
        assertEquals("text 3", text(nextDialog(second), R.id.ve8));
        assertEquals(1, PrefsHelper.getInt("", "n3", 0));
    }
}
