package app.pay.core.impl.util;

import java.util.HashMap;

import app.pelrevo.PrefsHelper;

/**
 * A JSON object's string values as a map, through the app's JSON map reader.
 */
public class MapParser {

    public static HashMap<String, String> parse(String json) {
        return PrefsHelper.parseMap(json);
    }
}
