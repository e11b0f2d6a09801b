package app.ad.impl.util;

import android.net.Uri;

import java.util.HashMap;

public class QueryParser {
    // Splits a query string (a=1&b=2) into its decoded key/value pairs; an empty or null string gives an empty map.
    public static HashMap<String, String> parse(String query) {
        HashMap<String, String> result = new HashMap<String, String>();
        if (query == null || query.length() == 0) {
            return result;
        }
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            result.put(Uri.decode(key), Uri.decode(value));
        }
        return result;
    }
}
