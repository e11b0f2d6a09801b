package com.pelvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ex.wtdr.vivo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.pelrevo.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class TipActivityTest {

    @After
    public void tearDown() {
        // every preference key is hidden (""): the next test's app must not read these values
        PrefsHelper.prefs = null;
    }

    @Test
    public void showsItsMessageStoresItsFlagAndClosesOnATouchOutside() {
        // the extra's name is hidden, so the message travels under ""
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TipActivity.class).putExtra("", "Saved to your album");
        TipActivity activity = Robolectric.buildActivity(TipActivity.class, intent).setup().get();
        assertEquals("Saved to your album", ((TextView) activity.findViewById(R.id.e2w)).getText().toString());
        assertTrue(PrefsHelper.getBoolean("", "", false));

        long now = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(activity.isFinishing());
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 5, 500, 0));
        assertTrue(activity.isFinishing());
    }
}
