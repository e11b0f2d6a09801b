/*
 * Checks the promo dialog shown through AdPluginImpl and the TipActivity screen. The promo test
 * swaps ReportManager's reporter for one that counts reports. It clicks the dialog's button and
 * checks that the dialog closes, a flag is stored and one report is sent, then shows and hides a
 * new dialog through checkAndShow. tearDown restores the reporter and clears the static dialog and
 * preferences.
 */
package app.core.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ex.wtdr.vivo.R;
import com.pelvatec.TipActivity;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.promo.service.AdPluginImpl;
import app.pelrevo.PrefsHelper;
import app.sdk.base.common.report.ReportManager;
import app.sdk.base.common.report.api.EventReporter;
import app.ui.promo.PromoView;

@RunWith(RobolectricTestRunner.class)
public class PromoAndTipTest {
    /**
     * The reporter in place before the test, kept so tearDown can put it back.
     */
    private final EventReporter analytics = ReportManager.reporter;
    private int reports;

    @After
    public void tearDown() {
        ReportManager.reporter = analytics;
        PromoManager.getInstance().dialog = null;
        // every preference key is hidden (""): the next test's app must not read these values
        PrefsHelper.prefs = null;
    }

    @Test
    public void theServiceShowsThePromoWhoseButtonStoresReportsAndCloses() {
        Robolectric.buildActivity(Activity.class).setup();
        ReportManager.reporter = new EventReporter() {
            @Override
            public void onEvent(Context context, String event, HashMap<String, String> values) {
                reports++;
            }
        };
        AdPluginImpl service = new AdPluginImpl();
        service.showPromo();
        Dialog dialog = PromoManager.getInstance().dialog;
        // The dialog's window fills the screen's width.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        dialog.findViewById(R.id.pha).performClick();
        assertFalse(dialog.isShowing());
        // The click stores a flag, read back here under the empty names.
        assertTrue(PrefsHelper.getBoolean("", "", false));
        assertEquals(1, reports);

        // checkAndShow(true) shows a new dialog instead of the closed one; checkAndShow(false)
        // hides it.
        service.checkAndShow(true);
        Dialog shown = PromoManager.getInstance().dialog;
        assertTrue(shown != dialog && shown.isShowing());
        service.checkAndShow(false);
        assertFalse(shown.isShowing());
    }

    @Test
    public void tipShowsItsMessageStoresItsFlagAndClosesOnATouchOutside() {
        // the extra's name is hidden, so the message travels under ""
        Intent intent = new Intent().putExtra("", "Saved to your album");
        TipActivity tip = Robolectric.buildActivity(TipActivity.class, intent).setup().get();
        assertEquals("Saved to your album", ((TextView) tip.findViewById(R.id.e2w)).getText().toString());
        // Showing the tip stores the same flag.
        assertTrue(PrefsHelper.getBoolean("", "", false));
        // A down touch inside the window leaves the tip open; an outside touch at y 500 finishes
        // it.
        tip.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(tip.isFinishing());
        tip.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 5, 500, 0));
        assertTrue(tip.isFinishing());
        // PromoView's sendOnClick returns "GameActivity".
        assertEquals("GameActivity", PromoView.getInstance().sendOnClick());
    }
}
