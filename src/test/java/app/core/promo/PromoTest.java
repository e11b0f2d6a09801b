package app.core.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.ex.wtdr.vivo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.promo.service.AdPluginImpl;
import app.pelrevo.PrefsHelper;
import app.promo.dialog.PromoDialog;
import app.sdk.base.common.report.ReportManager;
import app.sdk.base.common.report.api.EventReporter;

@RunWith(RobolectricTestRunner.class)
public class PromoTest {
    private final EventReporter analytics = ReportManager.reporter;

    @After
    public void tearDown() {
        ReportManager.reporter = analytics;
        PromoManager.getInstance().dialog = null;
        // every preference key is hidden (""): the next test's app must not read these values
        PrefsHelper.prefs = null;
    }

    @Test
    public void theServiceShowsThePromoWhoseButtonStoresReportsAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        ReportManager.reporter = new EventReporter() {
            @Override
            public void onEvent(Context context, String event, HashMap<String, String> values) {
                events.add(event);
            }
        };
        AdPluginImpl service = new AdPluginImpl();

        service.showPromo();
        PromoDialog dialog = PromoManager.getInstance().dialog;
        assertTrue(dialog.isShowing());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);

        dialog.findViewById(R.id.pha).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(PrefsHelper.getBoolean("", "", false));
        assertEquals(1, events.size());

        service.checkAndShow(true);
        Dialog shown = PromoManager.getInstance().dialog;
        assertNotSame(dialog, shown);
        assertTrue(shown.isShowing());
        service.checkAndShow(false);
        assertFalse(shown.isShowing());
    }
}
