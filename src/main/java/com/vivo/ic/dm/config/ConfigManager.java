/*
 * Resolves string settings for a package name from an ordered list of sources, and returns the
 * caller's default when none yields a non-empty value. A singleton holds the application context
 * set by init, which must run first; until then getString only logs and returns the default. On
 * the first lookup for a package, a SharedPreferences-backed source followed by a JSON-file source
 * is created and cached, and lookup stops at the first non-empty value. The preferences source, on
 * its first availability check, copies entries from a JSON file into SharedPreferences only when a
 * CRC32 embedded in the file name differs from a stored one and matches the file's contents.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import textcodec.runtime.internal.decode.impl.StringDecoder;
import textcodec.runtime.internal.decode.impl.StringDecoder3;

public class ConfigManager {
    /**
     * Shared log tag, exposed through getTag for the inner source classes.
     */
    private static final String TAG = StringDecoder3.INSTANCE(new byte[]{}, 232);

    // Not referenced in this class.
    private static final String RESERVED_TEXT = StringDecoder.timer(new byte[]{}, 188);

    private static final String UNSET_TAG = null;

    private static final String RESERVED_LABEL = StringDecoder.timer(new byte[]{}, 232);

    private static final String RESERVED_ENTRY = StringDecoder.timer(new byte[]{}, 44);

    private static final String RESERVED_FIELD = StringDecoder3.INSTANCE(new byte[]{}, 97);

    private static final String RESERVED_MARK = StringDecoder.timer(new byte[]{}, 161);

    private static final String RESERVED_TOKEN = StringDecoder3.INSTANCE(new byte[]{}, 151);

    private static final String RESERVED_ITEM = StringDecoder3.INSTANCE(new byte[]{}, 251);

    /**
     * Contract used by lookup: isAvailable is checked before getValue, and an empty result makes
     * lookup move on to the next source.
     */
    public interface ConfigSource {

        String getValue(String key);

        boolean isAvailable();
    }

    /**
     * An inner class, not a static one, so subclasses can reach the enclosing manager's context,
     * readBytes and parseJson.
     */
    public abstract class PackageConfigSource implements ConfigSource {

        public String packageName;

        public PackageConfigSource(String pkgName) {
            packageName = pkgName;
        }
    }

    public class PrefsConfigSource extends PackageConfigSource implements ConfigSource {

        /**
         * Snapshot of all preference entries taken on the first getValue; this instance does not
         * see later changes to that preferences file.
         */
        private Map<String, ?> cache;

        /**
         * Set before any work, so the import is tried at most once per instance, even if it
         * returns early or throws.
         */
        private boolean loaded = false;

        public PrefsConfigSource(String pkgName) {
            super(pkgName);
        }

        private void importFile() {
            if (loaded) {
                return;
            }
            loaded = true;
            File dir = new File(StringDecoder.timer(new byte[]{}, 101));
            File file = null;
            if (dir.exists()) {
                // listFiles gives no guaranteed order, so when several files end with the package
                // name, whichever comes first is used.
                File[] filearr = dir.listFiles(new FileFilter() {

                    @Override
                    public boolean accept(File pathname) {
                        if (pathname == null) {
                            return false;
                        }
                        String filePath = pathname.getPath();
                        if (!TextUtils.isEmpty(filePath) && filePath.endsWith(packageName)) {
                            return true;
                        }
                        return false;
                    }
                });
                if (filearr != null && filearr.length > 0) {
                    file = filearr[0];
                }
            }
            if (file == null || !file.exists()) {
                return;
            }
            String fileName = file.getName();
            // The name must be a non-empty prefix followed by the package name: for "abc" +
            // packageName, "abc" is taken as the expected CRC, and a name equal to the package
            // name alone is rejected.
            int index = fileName.lastIndexOf(packageName);
            if (index <= 0) {
                return;
            }
            try {
                SharedPreferences prefs = getContext().getSharedPreferences(StringDecoder.timer(new byte[]{}, 206), 0);

                String crc = fileName.substring(0, index);
                String oldCrc = prefs.getString(StringDecoder.timer(new byte[]{}, 196) + packageName, "");
                if (oldCrc.equals(crc)) { // crc相同，没更新
                    Log.i(getTag(), StringDecoder.timer(new byte[]{}, 40));
                    return;
                }
                byte[] bytes = readBytes(file);
                if (bytes == null) {
                    Log.e(getTag(), StringDecoder.timer(new byte[]{}, 13));
                    return;
                }
                CRC32 crc32 = new CRC32();
                crc32.update(bytes);
                String readCrc = String.format(StringDecoder.timer(new byte[]{}, 176), crc32.getValue());
                // A file whose formatted CRC32 differs from the name prefix is rejected without
                // touching preferences.
                if (!crc.equals(readCrc)) {
                    Log.e(getTag(), StringDecoder.timer(new byte[]{}, 128));
                    return;
                }
                Map<String, String> map = parseJson(bytes);
                // Only a non-empty parse writes anything; the new CRC and all entries go through
                // one editor, so a failed commit stores none of them.
                if (map != null && map.size() > 0) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(StringDecoder.timer(new byte[]{}, 156) + packageName, readCrc);
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        editor.putString(entry.getKey(), entry.getValue());
                    }
                    boolean result = editor.commit();
                    if (!result) {
                        Log.e(getTag(), StringDecoder.timer(new byte[]{}, 171));
                    }
                }
            } catch (Exception e) {
                // Failures in preferences access, formatting or parsing are logged and the import
                // is abandoned.
                Log.e(TAG, StringDecoder3.INSTANCE(new byte[]{}, 245), e);
            }
        }

        @Override
        public boolean isAvailable() {
            importFile();
            return true;
        }

        @Override
        public String getValue(String key) {
            SharedPreferences prefs = getContext().getSharedPreferences(StringDecoder.timer(new byte[]{}, 45), 0);
            if (cache == null) {
                cache = prefs.getAll();
            }
            // Missing keys and non-string values both give "", which lookup treats as absent.
            Object value = cache.get(key);
            if (value == null) {
                return "";
            }

            if (value instanceof String) {
                return (String) value;
            }

            return "";
        }

    }

    public class FileConfigSource extends PackageConfigSource implements ConfigSource {

        private Map<String, String> cache;

        public FileConfigSource(String pkgName) {
            super(pkgName);
        }

        /**
         * cache is assigned before reading, so a missing file or a parse error leaves an empty map
         * and this instance never reads the file again.
         */
        private void loadFile() {
            if (cache != null) {
                return;
            }
            cache = new HashMap<String, String>();
            File file = new File(StringDecoder.timer(new byte[]{}, 12) + packageName);
            byte[] bytes = readBytes(file);
            if (bytes == null) {
                Log.e(ConfigManager.getTag(), StringDecoder3.INSTANCE(new byte[]{}, 254));
                return;
            }
            try {
                Map<String, String> map = parseJson(bytes);
                if (map != null) {
                    cache.putAll(map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean isAvailable() {
            // True once loading has run, even if it found nothing, so later calls skip the file
            // check.
            return (cache != null) || (new File(StringDecoder.timer(new byte[]{}, 26) + packageName).exists());
        }

        @Override
        public String getValue(String key) {
            loadFile();
            String value = cache.get(key);
            if (TextUtils.isEmpty(value)) {
                return "";
            }
            return value;
        }

    }

    private static ConfigManager instance;

    /**
     * Lazily creates the single instance under a class lock.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    private Context appContext;

    /**
     * A null context is logged and ignored, which leaves any earlier context in place.
     */
    public void init(Context context) {
        if (context == null) {
            Log.e(TAG, StringDecoder3.INSTANCE(new byte[]{}, 136));
            return;
        }
        // Keeps the application context rather than the one passed in.
        appContext = context.getApplicationContext();
    }

    /**
     * Maps a package name to its ordered sources; created lazily and only touched inside the
     * synchronized getString.
     */
    private Map<String, List<ConfigSource>> sourceCache;

    private ConfigManager() {

    }

    public static String getTag() {
        return TAG;
    }

    public String getString(String key, String defaultValue) {
        // Delegates with a fixed package name; if that name is null, the three-argument form uses
        // the application's own package.
        return getString(key, defaultValue, StringDecoder.timer(new byte[]{}, 251));
    }

    /**
     * Synchronized, so creating and caching sources and their lazy loading run for one caller at a
     * time.
     */
    public synchronized String getString(String key, String defaultValue, String pkgName) {
        if (appContext == null) {
            Log.e(TAG, StringDecoder3.INSTANCE(new byte[]{}, 182));
            return defaultValue;
        }

        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, StringDecoder3.INSTANCE(new byte[]{}, 155));
            return defaultValue;
        }
        if (pkgName == null) {
            pkgName = appContext.getPackageName();
        }

        if (sourceCache == null) {
            sourceCache = new HashMap<String, List<ConfigManager.ConfigSource>>();
        }
        Log.d(TAG, StringDecoder3.INSTANCE(new byte[]{}, 27) + sourceCache.size());
        List<ConfigSource> sources = sourceCache.get(pkgName);
        if (sources == null) {
            sources = new ArrayList<ConfigManager.ConfigSource>();
            // Order matters: preferences are consulted before the file, so a value found in
            // preferences wins over the file's.
            sources.add(new PrefsConfigSource(pkgName));
            sources.add(new FileConfigSource(pkgName));
            sourceCache.put(pkgName, sources);
        }
        String value = lookup(key, sources);
        if (!TextUtils.isEmpty(value) && !"".equals(value)) {
            return value;
        }

        return defaultValue;
    }

    /**
     * Returns the first non-empty value from an available source, or "" when every source is
     * unavailable or empty, or when the list is empty.
     */
    private String lookup(String key, List<ConfigSource> sources) {
        String value = null;
        for (ConfigSource source : sources) {
            if (!source.isAvailable()) {
                continue;
            }
            value = source.getValue(key);
            if (!TextUtils.isEmpty(value)) {
                break;
            }
        }
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        return value;
    }

    /**
     * Reads the whole file in 1024-byte chunks; any failure, such as a missing file, is logged and
     * gives null, and both streams are closed in either case.
     */
    private byte[] readBytes(File file) {
        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        try {
            fis = new FileInputStream(file);
            byte[] bytes = new byte[1024];
            int len = -1;
            baos = new ByteArrayOutputStream(1024);
            while ((len = fis.read(bytes)) != -1) {
                baos.write(bytes, 0, len);
            }
            return baos.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, StringDecoder.timer(new byte[]{}, 78), e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private Context getContext() {
        return appContext;
    }

    /**
     * Expects a JSON object with an array whose elements each carry a key field and a value field;
     * returns null when the object lacks the field checked first. Pairs with an empty key or value
     * are skipped, a repeated key keeps the later value, and an element missing either field makes
     * getString throw JSONException to the caller.
     */
    private Map<String, String> parseJson(byte[] bytes) throws UnsupportedEncodingException, JSONException {
        JSONObject jObject = new JSONObject(new String(bytes, StringDecoder3.INSTANCE(new byte[]{}, 242)).trim());
        if (!jObject.has(StringDecoder3.INSTANCE(new byte[]{}, 90))) {
            return null;
        }
        JSONArray jArray = jObject.getJSONArray(StringDecoder.timer(new byte[]{}, 148));
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < jArray.length(); i++) {
            JSONObject foundObject = jArray.getJSONObject(i);
            String key = foundObject.getString(StringDecoder.timer(new byte[]{}, 51));
            String value = foundObject.getString(StringDecoder3.INSTANCE(new byte[]{}, 49));
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                map.put(key, value);
            }
        }
        return map;
    }

}
