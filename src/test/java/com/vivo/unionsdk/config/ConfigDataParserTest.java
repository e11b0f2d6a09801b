package com.vivo.unionsdk.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.vivo.unionsdk.net.ParseResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

// A plain Application: the game's own would fill the app holder for the tests that follow.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class ConfigDataParserTest {

    // The config arrives as a JSON string nested under two hidden keys; it becomes a flat map.
    @Test
    public void flattensTheNestedConfig() throws Exception {
        JSONObject inner = new JSONObject().put("gray", "1").put("expire", "30");
        JSONObject reply = new JSONObject().put("", new JSONObject().put("", inner.toString()));

        ParseResult result = new ConfigDataParser(RuntimeEnvironment.getApplication()).parseData(reply);
        Map config = (Map) result.getData();
        assertEquals(2, config.size());
        assertEquals("30", config.get("expire"));
    }
}
