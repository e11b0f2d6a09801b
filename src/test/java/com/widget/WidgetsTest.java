package com.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ex.wtdr.vivo.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.pay.order.XmlItemLoader;
import autosize.AutoSizeTextView;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    @Test
    public void autoSizeTextKeepsItsSizeBetweenTheStyledLimits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.b81, "4px").addAttribute(R.attr.bzw, "30px").addAttribute(R.attr.zym, "12px").build();
        AutoSizeTextView view = new AutoSizeTextView(activity, attrs);
        assertEquals(12f, view.minTextSize, 0f);
        assertEquals(30f, view.maxTextSize, 0f);
        view.setText("Level 7");
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
        view.measure(View.MeasureSpec.makeMeasureSpec(104, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        assertEquals(100, view.availableWidth);
        Canvas canvas = new Canvas(Bitmap.createBitmap(104, 50, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        assertEquals(30f, view.getTextSize(), 0f);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5);
        view.draw(canvas);
        assertEquals(12f, view.getTextSize(), 0f);
    }

    @Test
    public void mirrorTextViewCopiesItsTextToTheTarget() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView target = new TextView(activity);
        MirrorTextView view = new MirrorTextView(activity, target);
        view.setText("Level 7");
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.AT_MOST));
        assertEquals("Level 7", target.getText().toString());
    }

    @Test
    public void xmlItemLoaderReadsTheFilesDirCopy() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FileOutputStream out = activity.openFileOutput("pay.xml", 0);
        out.write("<config><channel>7</channel><mode>full</mode></config>".getBytes());
        out.close();
        XmlItemLoader loader = new XmlItemLoader();
        loader.load(activity, "pay.xml");
        assertEquals("7", loader.properties.get("channel"));
        assertEquals("full", loader.properties.get("mode"));
    }
}
