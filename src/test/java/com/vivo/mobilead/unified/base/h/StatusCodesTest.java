package com.vivo.mobilead.unified.base.h;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatusCodesTest {

    @Test
    public void codesKeepTheirValueAndMessagesFallBackToTheDefault() {
        // the prefixes are hidden (""), so a code stays itself; a non-number prefix would keep it too
        assertEquals(402116, StatusCodes.parseCodeA(402116));
        assertEquals(-1, StatusCodes.parseCodeD(-1));
        // the known messages are hidden (""): the default stands in for them as for unknown codes
        assertEquals("none", StatusCodes.getMessageOr(20001, "none"));
        assertEquals("none", StatusCodes.getMessageOr(7, "none"));
        assertEquals("", StatusCodes.getMessage(2));
    }
}
