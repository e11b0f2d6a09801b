package app.notice.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ex.wtdr.vivo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
    private final List<HashMap<String, String>> reported = new ArrayList<>();
    private final EventReporter analytics = ReportManager.reporter;

    @After
    public void tearDown() {
        ReportManager.reporter = analytics;
        // every preference key is hidden (""): the next test's app must not read these values
        PrefsHelper.prefs = null;
    }

    private static NoticeItem notice(int id, String key, int type, int count, int buttonType) {
        NoticeItem item = new NoticeItem();
        item.setId(id);
        item.setKey(key);
        item.setType(type);
        item.setCount(count);
        item.setButtonType(buttonType);
        item.setTitle("title " + key);
        item.setText("text " + key);
        return item;
    }

    // the notice JSON's names are hidden, so the test hands the dialog its parsed notices, ids in descending order
    private static NoticeDialog dialogWith(NoticeItem... items) {
        NoticeDialog dialog = new NoticeDialog();
        dialog.parsed = true;
        dialog.ids = new Integer[items.length];
        for (int i = 0; i < items.length; i++) {
            dialog.active.put(items[i].getKey(), items[i]);
            dialog.ids[i] = items[i].getId();
        }
        return dialog;
    }

    // the rules run on a worker thread, then the dialog comes a second later on the main thread
    private static Dialog waitForDialog(Dialog previous) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest != previous && latest.isShowing()) {
                return latest;
            }
        }
        return null;
    }

    @Test
    public void showsNoticesByDescendingIdReportsThemAndHonoursTheirRules() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrefsHelper.init(activity);
        PrefsHelper.prefs.edit().clear().commit();
        ReportManager.reporter = new EventReporter() {
            @Override
            public void onEvent(Context context, String event, HashMap<String, String> values) {
                reported.add(values);
            }
        };

        NoticeDialog dialog = dialogWith(notice(9, "daily", 1002, 0, 2), notice(5, "once", 1001, 0, 1));
        dialog.showNext("{}");
        Dialog first = waitForDialog(null);
        assertEquals("text daily", ((TextView) first.findViewById(R.id.ve8)).getText().toString());
        assertEquals("title daily", ((TextView) first.findViewById(R.id.mru)).getText().toString());
        assertEquals("Next", ((TextView) first.findViewById(R.id.hc5)).getText().toString());

        // "next" closes this notice and shows the following one, whose button leaves the app
        first.findViewById(R.id.hc5).performClick();
        assertFalse(first.isShowing());
        Dialog second = waitForDialog(first);
        assertEquals("text once", ((TextView) second.findViewById(R.id.ve8)).getText().toString());
        assertEquals("Exit", ((TextView) second.findViewById(R.id.hc5)).getText().toString());
        assertEquals(2, reported.size());

        // a second run the same day: the daily and the once-only notices are skipped; a 2-times notice shows
        second.dismiss();
        NoticeDialog again = dialogWith(notice(9, "daily", 1002, 0, 2), notice(5, "once", 1001, 0, 1),
                notice(3, "twice", 1003, 2, 2));
        again.showNext("{}");
        Dialog third = waitForDialog(second);
        assertEquals("text twice", ((TextView) third.findViewById(R.id.ve8)).getText().toString());
        assertEquals(1, PrefsHelper.getInt("", "twice", 0));
    }
}
