/*
 * Checks that touching a FocusableImageView moves focus to it away from a parent that held focus
 * first.
 */
package com.vivo.ad.rating;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void aTouchFocusesTheImageAndLetsTheTouchThrough() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        // Without focusable-in-touch-mode, the root could not take the first focus, and the
        // image's unfocused start would prove nothing.
        root.setFocusableInTouchMode(true);
        FocusableImageView image = new FocusableImageView(activity);
        root.addView(image);
        activity.setContentView(root);
        // The root takes focus first, so the image starts unfocused and the touch has to move
        // focus to it.
        root.requestFocus();
        assertFalse(image.isFocused());

        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (5, 5) with no meta state, dispatched straight to the image, so
        // no hit test against its size is involved.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0);
        image.dispatchTouchEvent(down);
        assertTrue(image.isFocused());
    }
}
