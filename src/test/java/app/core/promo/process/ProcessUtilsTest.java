package app.core.promo.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.ui.promo.XmlMapParser;
import base.sdk.core.runtime.context.AppContextHolder;

// A plain Application: these tests start no part of the program but the one they test
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProcessUtilsTest {

    @Test
    public void flagsAndValuesComeFromTheLocalConfig() {
        app.sdk.common.context.holder.AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        // The config file's name is hidden (""): the files dir itself is no XML file
        assertNull(ProcessUtils.readXmlValue("level"));
        assertEquals(-1, ProcessUtils.readIntValue("level"));

        AppContextHolder.getInstance().parser = XmlMapParser.fromXml("<config><level>5</level><on>1</on><off>0</off><bad>x</bad></config>");
        try {
            assertEquals(5, ProcessUtils.readIntValue("level"));
            assertEquals(-1, ProcessUtils.readIntValue("bad"));
            assertTrue(ProcessUtils.hasValue("on"));
            assertFalse(ProcessUtils.hasValue("off"));
            // A missing flag is off; the flags' own names are hidden, so they are missing
            assertFalse(ProcessUtils.hasValue("missing"));
            assertFalse(ProcessUtils.checkFlag());
            assertFalse(ProcessUtils.checkAlt());
        } finally {
            AppContextHolder.getInstance().parser = null;
        }
    }
}
