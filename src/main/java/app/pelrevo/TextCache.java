/*
 * Loads a key/value text table from a file whose path is derived from the current activity, runs
 * the contents through RemoteConfig.decode, and parses the result line by line into two maps. All
 * parsing happens once in the constructor, and getInstance keeps the first instance built. Plain
 * lines fill values, while lines with a certain key prefix are grouped under the last plain key in
 * sections. getValue and lookup read values and findValue reads sections; each falls back to the
 * key or an empty string when nothing matches.
 */
package app.pelrevo;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;

import app.util.internal.crypto.Session.StringDecoder;
import app.util.internal.crypto.Session.StringDecoder2;

public class TextCache {
    /**
     * Stripped plain keys mapped to their stripped values; a repeated key overwrites the earlier
     * value.
     */
    public HashMap<String, String> values = new HashMap<>();
    /**
     * Maps each plain key to a raw map of the prefixed entries that followed it, stored
     * unstripped.
     */
    public HashMap<String, HashMap> sections = new HashMap<>();

    public static TextCache instance;
    public static final String configPath = StringDecoder.decode(new byte[]{}, 162);

    public TextCache(Context context) {
        Logger3.log(configPath, StringDecoder.decode(new byte[]{}, 165) + buildPath(AppContextHolder.currentActivity(context)));
        String encoded = resolveFile(buildPath(AppContextHolder.currentActivity(context)), context);
        // The decoded bytes become a String in the platform default charset; an empty result skips
        // parsing and only logs.
        String decoded = new String(RemoteConfig.decode(encoded));
        if (!TextUtils.isEmpty(decoded)) {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(decoded.getBytes(Charset.forName(StringDecoder2.decode(new byte[]{}, 145)))), Charset.forName(StringDecoder2.decode(new byte[]{}, 58))));
            // section starts as this empty literal, so a prefixed line seen before any plain key
            // fails the section != "" check and is stored as a plain value.
            String section = "";
            // An IOException ends parsing silently, keeping the entries read before it.
            try {
                while (true) {
                    // The reader wraps an in-memory stream, so ready() stays true while unread
                    // data remains.
                    boolean ready = bufferedReader.ready();
                    if (!ready) {
                        break;
                    }
                    String line = bufferedReader.readLine();
                    if (!TextUtils.isEmpty(line)) {
                        String[] parts = line.split(StringDecoder.decode(new byte[]{}, 4));
                        // Lines that do not split into exactly two parts are dropped.
                        if (parts != null && parts.length == 2) {
                            // Prefixed entries are grouped under the most recent plain key
                            if (parts[0].startsWith(StringDecoder.decode(new byte[]{}, 161)) && section != "") {
                                HashMap hashMap;
                                if (!sections.containsKey(section)) {
                                    hashMap = new HashMap();
                                    sections.put(section, hashMap);
                                } else {
                                    hashMap = sections.get(section);
                                }
                                hashMap.put(parts[0], parts[1]);
                            } else {
                                String key = parts[0].replaceAll(StringDecoder.decode(new byte[]{}, 213), "");
                                values.put(key, parts[1].replaceAll(StringDecoder2.decode(new byte[]{}, 168), ""));
                                // A plain key K followed by two prefixed lines puts both of those
                                // lines into sections under K.
                                section = key;
                            }
                        }
                    }
                }
                Logger3.log(configPath, StringDecoder.decode(new byte[]{}, 62) + values.size());
            } catch (IOException e) {
            }
        } else {
            Logger3.log(configPath, StringDecoder2.decode(new byte[]{}, 148));
        }
    }

    /**
     * Not synchronized; only the context from the first call decides which file is loaded.
     */
    public static TextCache getInstance(Context context) {
        if (instance == null) {
            instance = new TextCache(context);
        }
        return instance;
    }


    public static String resolveFile(String path, Context context) {
        if (context == null) {
            return "";
        }
        return ConfigReader.read(context, path);
    }

    public String getValue(String key) {
        // A missing key returns the key itself rather than null.
        return values.containsKey(key) ? values.get(key) : key;
    }

    public final String buildPath(String name) {
        String decode = Base64Codec.decode(name);
        // For a decoded name "abcd" this gives a/b/cd with a '/' separator; a decoded string
        // shorter than two characters throws StringIndexOutOfBoundsException.
        return decode.substring(0, 1) + File.separator + decode.substring(1, 2) + File.separator + decode.substring(2);
    }

    public String findValue(String section, String part) {
        if (!TextUtils.isEmpty(section) && !TextUtils.isEmpty(part)) {
            if (!sections.containsKey(section)) {
                return "";
            }
            HashMap hashMap = sections.get(section);
            // Returns the first entry whose key contains part; HashMap order is unspecified, so
            // with several matches the chosen one is not fixed.
            for (Object entryKey : hashMap.keySet()) {
                String candidate = (String) entryKey;
                if (candidate.contains(part)) {
                    return (String) hashMap.get(candidate);
                }
            }
        }
        return "";
    }

    public String lookup(String key, boolean exactMatch) {
        Logger3.log(StringDecoder.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 154) + key + StringDecoder.decode(new byte[]{}, 7) + exactMatch);
        // Loose mode splits the key and each qualifying candidate, and returns the value of the
        // first candidate whose first two parts equal the key's, otherwise the key itself.
        if (!exactMatch) {
            for (String candidate : values.keySet()) {
                if (candidate.contains(StringDecoder.decode(new byte[]{}, 57)) && key.contains(StringDecoder.decode(new byte[]{}, 255))) {
                    Logger3.log(StringDecoder.decode(new byte[]{}, 239), StringDecoder2.decode(new byte[]{}, 47) + candidate);
                    String[] keyParts = key.split(StringDecoder.decode(new byte[]{}, 58));
                    String[] candidateParts = candidate.split(StringDecoder2.decode(new byte[]{}, 2));
                    if (keyParts.length >= 2 && candidateParts.length >= 2 && keyParts[0].equals(candidateParts[0]) && keyParts[1].equals(candidateParts[1])) {
                        return values.get(candidate);
                    }
                }
            }
            return key;
        } else if (!values.containsKey(key)) {
            return key;
        } else {
            return values.get(key);
        }
    }
}
