package com.vivo.mobilead.unified.base.i.d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.AdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutUtilsTest {

    @Test
    public void actionsSizesAndScale() {
        Application app = RuntimeEnvironment.getApplication();
        ViewBase node = new ViewBase(new VafContext(app), "");
        // the action's key is hidden ("")
        node.setAction("", "{\"\":\"open\"}");
        assertEquals("open", LayoutUtils.getActionString(node));
        node.setAction("", "not json");
        assertEquals("", LayoutUtils.getActionString(node));
        assertArrayEquals(new int[]{131, 292}, LayoutUtils.getSizeForType(7));
        assertArrayEquals(new int[]{240, 210}, LayoutUtils.getSizeForType(9));
        // no width asked: 360 dp, cut to the screen's width
        assertEquals(1.0f, LayoutUtils.getScaleRatio(new AdParams.Builder("p").build(), app, 1), 0.001f);
        // the brackets and separator are hidden (""): a value splits into single characters, whose unit cut leaves
        // nothing to read
        assertNull(LayoutUtils.parseRect(new VafContext(app), "[1234]"));
    }
}
