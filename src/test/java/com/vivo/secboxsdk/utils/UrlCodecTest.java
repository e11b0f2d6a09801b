package com.vivo.secboxsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Map;

// The separators are hidden (""): the address splits after its first character and each following
// character is a parameter of its own.
// A plain Application: the game's own would fill the app holder for the tests that follow.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class UrlCodecTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void decodesParametersAndRefusesDuplicates() {
        Map<String, String> params = UrlCodec.decodeParams("uab");
        assertEquals(2, params.size());
        assertEquals("", params.get("a"));
        assertNull(UrlCodec.decodeParams("uaa"));
        assertEquals(0, UrlCodec.decodeParams("").size());
    }

    // The digest's name is hidden, so a file hashes to "" like a folder does.
    @Test
    public void hashesNothingWithoutItsDigest() throws Exception {
        File file = folder.newFile("plugin.apk");
        assertEquals("", FileHasher.hashFile(file));
        assertEquals("", FileHasher.hashFile(folder.getRoot()));
    }
}
