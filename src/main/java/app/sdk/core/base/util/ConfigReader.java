package app.sdk.core.base.util;

import android.content.Context;

import java.util.List;

/**
 * Reads a config from the app's assets: one entry per line, blank lines skipped; none when the asset is missing.
 */
public class ConfigReader {

    public static List<String> readStrings(Context context, String name) {
        return CyreTra.sdk.util.app.helper.ConfigReader.readConfigs(context, name);
    }
}
