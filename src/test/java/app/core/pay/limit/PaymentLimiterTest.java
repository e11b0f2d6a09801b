/*
 * Checks PaymentLimiter's limits by age. The age is stored, a limiter loads the "pay_limit" rule,
 * and tryCharge returns true when a charge is blocked, showing a tip dialog in that case.
 * onPayResult adds successful payments to a running total. Amounts are in hundredths, so 6000 is
 * 60.
 */
package app.core.pay.limit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.widget.TextView;

import com.ex.wtdr.vivo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.pelrevo.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class PaymentLimiterTest {

    @After
    public void tearDown() {
        // Drops the static preferences, so each test must call init again.
        PrefsHelper.prefs = null;
    }

    // the player's age lies under a hidden key (""); no remote config reaches the app, so the limit holds in a debuggable build
    private static PaymentLimiter limiterForAge(String age) {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        PrefsHelper.prefs = null;
        PrefsHelper.init(RuntimeEnvironment.getApplication());
        PrefsHelper.putString("", "", age);
        PaymentLimiter limiter = new PaymentLimiter();
        limiter.load("pay_limit");
        return limiter;
    }

    @Test
    public void aTeenPaysUpTo50PerPaymentAnd200AMonth() {
        PaymentLimiter limiter = limiterForAge("12");
        // 6000 is over the 50 allowed per payment, so it is blocked and returns true; the tip
        // shows the monthly 200.
        assertTrue(limiter.tryCharge(6000));
        // Runs the main looper, so the posted tip dialog exists before it is read.
        ShadowLooper.idleMainLooper();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("200", ((TextView) tip.findViewById(R.id.tv_content)).getText().toString());
        tip.findViewById(R.id.tv_OK).performClick();
        assertFalse(tip.isShowing());

        assertFalse(limiter.tryCharge(5000));
        // Status 0 counts and -1 does not: 5000 + 13000 = 18000.
        limiter.onPayResult(new PayResult(0, 5000));
        limiter.onPayResult(new PayResult(-1, 5000));
        limiter.onPayResult(new PayResult(0, 13000));
        assertEquals(18000, limiter.getTotal());
        // 18000 + 2000 = 20000 meets the monthly 200 exactly and passes; 18000 + 2100 = 20100 is
        // over, so it is blocked.
        assertFalse(limiter.tryCharge(2000));
        assertTrue(limiter.tryCharge(2100));
    }

    @Test
    public void childrenCannotPayAndAdultsAreNotLimited() {
        // Age 7 is blocked even at 100; age 18 is not blocked at 50000.
        assertTrue(limiterForAge("7").tryCharge(100));
        assertFalse(limiterForAge("18").tryCharge(50000));
    }
}
