package app.display.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// A plain Application: these tests start no part of the program but the one they test
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CutoutTest {

    @Test
    public void noCutoutLeavesTheWholeVisibleFrameSafe() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(StringDecoder3.hasCutout(activity));
        assertEquals(StringDecoder3.INSTANCE.getVisibleFrame(activity), StringDecoder3.getSafeInsets(activity));
        assertThrows(NullPointerException.class, new ThrowingRunnable() {
            @Override
            public void run() throws Exception {
                StringDecoder3.hasCutout(null);
            }
        });
    }

    @Test
    public void aDecorNotYetAttachedReportsNoCutout() throws Exception {
        // created but not yet shown: the decor view has no root insets
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        assertFalse(StringDecoder3.hasCutout(activity));
        assertEquals(StringDecoder3.INSTANCE.getVisibleFrame(activity), StringDecoder3.getSafeInsets(activity));
    }

    @Test
    public void brandHelpersAskTheirNotchCheckers() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An unknown brand gets the default helper, which sees no cutout
        assertEquals(CutoutHelper.class, StringDecoder3.INSTANCE.pickHelper().getClass());
        assertFalse(new CutoutHelper().hasCutout(activity));
        // Hidden feature and class names: these checkers find no notch
        assertFalse(new RemoteConfig().hasCutout(activity));
        assertFalse(new Notifier().hasCutout(activity));
        // The property lookup fails and gives back its hidden default, which equals the hidden expected value
        assertTrue(new EmuiRomHelper().hasCutout(activity));
        assertFalse(new AppContextHolder().hasCutout(activity));
    }
}
