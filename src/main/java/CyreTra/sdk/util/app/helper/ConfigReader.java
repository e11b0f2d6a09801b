/*
 * Decodes the named asset as UTF-8 and trims each line. If the file can't be opened, the result is
 * an empty list. A read that fails midway keeps the lines read so far, and either failure logs a
 * warning through Logger3.
 */
package CyreTra.sdk.util.app.helper;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a config list from the app's assets: one entry a line, blank lines left out.
 */
public class ConfigReader {

    public static List<String> readConfigs(Context context, String name) {
        List<String> configs = new ArrayList<String>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(name), StandardCharsets.UTF_8));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Trimming first makes a line of only spaces count as blank; for example, "  a
                    // " is stored as "a".
                    line = line.trim();
                    if (!TextUtils.isEmpty(line)) {
                        configs.add(line);
                    }
                }
            } finally {
                // The finally block closes the asset stream even when a read throws; an
                // IOException from close also reaches the catch below.
                reader.close();
            }
        } catch (IOException e) {
            // An I/O failure is logged, not thrown, so the caller still gets the list.
            Logger3.warn("ConfigReader", "no config " + name + ": " + e);
        }
        return configs;
    }
}
