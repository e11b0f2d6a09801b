package app.sdk.core.base.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a config from the app's assets: one entry per line, blank lines skipped; none when the asset is missing.
 */
public class ConfigReader {

    public static List<String> readStrings(Context context, String name) {
        List<String> entries = new ArrayList<String>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(name), StandardCharsets.UTF_8));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!TextUtils.isEmpty(line.trim())) {
                        entries.add(line.trim());
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            // no such config: no entries
        }
        return entries;
    }
}
