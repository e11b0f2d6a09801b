/*
 * Keeps one device identifier in several places at once, in app SharedPreferences files and in
 * files under the external storage root, and reads it back from whichever copy holds a value. A
 * lazily created singleton holds six IdStorage fields that init builds; saveValue writes to two of
 * them, while the getters and fillInfo read them. Every storage type extends LockedStore, which
 * wraps doRead and doWrite in a fair read-write lock, so readers give up after a timeout while
 * writers wait. PrefsStore subclasses differ only in the preferences file and key they name, and
 * FileStore subclasses only in the relative paths they list. Failures are swallowed throughout and
 * surface as empty or null values.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.io.ByteEncoder;
import com.vivo.mobilead.antifraud.io.StringUtils;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

public class IdStore {
    private static String emptyString = "";
    /**
     * Created on the first getInstance call; the store fields stay null until init runs.
     */
    private static IdStore instance = null;
    /**
     * Each store field may be null, before init or when init stops early, so every accessor below
     * checks it and falls back to an empty string.
     */
    private IdStorage fileStore = null;
    private IdStorage hashStore = null;
    private IdStorage listStore = null;
    private IdStorage multiDirStore = null;
    private IdStorage packageStore = null;
    private IdStorage settingsStore = null;

    /**
     * Preferences store whose file name and key are both decoded once, when the class is loaded.
     */
    public static final class DefaultPrefsStore extends PrefsStore {
        private static final String FILE_NAME = StringUtils.decode(StringDecoder.timer(new byte[]{}, 98));
        private static final String KEY_NAME = StringUtils.decode(StringDecoder2.INSTANCE(new byte[]{}, 34));

        @Override
        public final String fileName() {
            return FILE_NAME;
        }

        @Override
        public final String keyName() {
            return KEY_NAME;
        }
    }

    /**
     * Single fixed path relative to the external storage root; init uses it as listStore, which is
     * only read in this class.
     */
    public static final class SinglePathFileStore extends FileStore {
        private static final String PATH = StringUtils.decode(StringDecoder.timer(new byte[]{}, 199));
        private List<String> pathList = null;

        public SinglePathFileStore() {
            super();
            this.pathList = new ArrayList();
            this.pathList.add(PATH);
        }

        @Override
        public final List<String> paths() {
            return this.pathList;
        }
    }

    public static final class WritableFileStore extends FileStore {
        private static final String PREFIX = StringUtils.decode(StringDecoder.timer(new byte[]{}, 162));
        private static final String[] DIRS = new String[0];
        private String fileName = null;
        private List<String> pathList = null;

        /**
         * The first argument is kept only to tag the content in write, while the name on disk is
         * PREFIX plus the second argument, joined to each DIRS entry.
         */
        public WritableFileStore(String fileSuffix, String suffix) {
            super();
            this.fileName = fileSuffix;
            String fileName2 = PREFIX + suffix;
            StringBuilder sb = new StringBuilder();
            sb.append(DIRS[0]).append(File.separator).append(fileName2);
            StringBuilder sb2 = new StringBuilder();
            sb2.append(DIRS[1]).append(File.separator).append(fileName2);
            StringBuilder sb3 = new StringBuilder();
            sb3.append(DIRS[2]).append(File.separator).append(fileName2);
            StringBuilder sb4 = new StringBuilder();
            sb4.append(DIRS[3]).append(File.separator).append(fileName2);
            this.pathList = new ArrayList();
            this.pathList.add(sb.toString());
            this.pathList.add(sb2.toString());
            this.pathList.add(sb3.toString());
            this.pathList.add(sb4.toString());
        }

        @Override
        public final List<String> paths() {
            return this.pathList;
        }

        /**
         * Builds fileName, a decoded separator and deviceInfo into one string, encodes its bytes
         * with ByteEncoder.encode, then hands the result to the locked write; an IOException from
         * encoding drops the value. Because of the prefix, an empty deviceInfo still yields
         * non-empty content.
         */
        @Override
        public final void write(String deviceInfo) {
            try {
                super.write(ByteEncoder.encode(new StringBuilder().append(this.fileName).append(StringDecoder2.INSTANCE(new byte[]{}, 241)).append(deviceInfo).toString().getBytes()));
            } catch (IOException e) {
            }
        }
    }

    /**
     * File name and key are the same string: the app package name plus SUFFIX, passed through
     * ByteEncoder.decode. Without a context both are null, so PrefsStore reads return null and
     * writes are skipped.
     */
    public static final class PackageHashStore extends PrefsStore {
        private static final String SUFFIX = StringUtils.decode(StringDecoder2.INSTANCE(new byte[]{}, 16));

        private PackageHashStore() {
            super();
        }

        @Override
        public final String fileName() {
            Context context = AppContextHolder.context;
            if (context == null) {
                return null;
            }
            return ByteEncoder.decode(new StringBuilder().append(context.getPackageName()).append(SUFFIX).toString());
        }

        @Override
        public final String keyName() {
            return fileName();
        }

        /**
         * fileName() is recomputed here and passed to SMSDK.xx6 along with the stored text; a
         * missing or empty raw value gives "" without calling it.
         */
        @Override
        public final String doRead() {
            String str = super.doRead();
            return TextUtils.isEmpty(str) ? "" : SMSDK.xx6(str, fileName());
        }
    }

    /**
     * The first DIRS entry is empty, so the first path is the separator plus fileName, which lands
     * directly in the external storage root once FileStore prefixes it.
     */
    public static final class MultiDirFileStore extends FileStore {
        private static final String PREFIX = StringUtils.decode(StringDecoder2.INSTANCE(new byte[]{}, 164));
        private static final String[] DIRS = {"",
                StringUtils.decode(StringDecoder2.INSTANCE(new byte[]{}, 24)),
                StringUtils.decode(StringDecoder2.INSTANCE(new byte[]{}, 220)),
                StringUtils.decode(StringDecoder2.INSTANCE(new byte[]{}, 236)),
                StringUtils.decode(StringDecoder.timer(new byte[]{}, 188))};
        private String fileName = null;
        private List<String> pathList = null;

        /**
         * One path is built per DIRS entry, in order, so reads try the external root first and
         * then each decoded directory.
         */
        public MultiDirFileStore(String suffix) {
            super();
            this.fileName = PREFIX + suffix;
            this.pathList = new ArrayList();
            for (String str : DIRS) {
                this.pathList.add(new StringBuilder().append(str).append(File.separator).append(this.fileName).toString());
            }
        }

        @Override
        public final List<String> paths() {
            return this.pathList;
        }

        /**
         * super.doRead returns the first file found; its content is passed to SMSDK.xx6 with
         * fileName, and an empty or null result becomes "".
         */
        @Override
        public final String doRead() {
            String content = super.doRead();
            return TextUtils.isEmpty(content) ? "" : SMSDK.xx6(content, this.fileName);
        }
    }

    /**
     * Only packageStore and fileStore receive the value; the other four stores are only read. Not
     * synchronized itself, it relies on each store's write lock, and packageStore drops an empty
     * value.
     */
    public final void saveValue(String idValue) {
        if (this.packageStore != null) {
            this.packageStore.write(idValue);
        }
        if (this.fileStore != null) {
            this.fileStore.write(idValue);
        }
    }

    /**
     * Returns "" before init, but read() can still yield null, since FileStore.doRead returns null
     * in some cases.
     */
    public final synchronized String getFileValue() {
        return this.fileStore == null ? "" : this.fileStore.read();
    }

    public final synchronized String getPackageValue() {
        return this.packageStore == null ? "" : this.packageStore.read();
    }

    /**
     * Tries packageStore, then hashStore, then settingsStore, and stops at the first non-empty
     * value; the file stores are not consulted. Example: package read gives "", hash gives "x", so
     * "x" is returned and settingsStore is never read.
     */
    public final synchronized String getAnyValue() {
        String safeRead;
        ArrayList arrayList = new ArrayList();
        if (this.packageStore != null) {
            arrayList.add(this.packageStore);
        }
        if (this.hashStore != null) {
            arrayList.add(this.hashStore);
        }
        if (this.settingsStore != null) {
            arrayList.add(this.settingsStore);
        }
        Iterator it = arrayList.iterator();
        while (true) {
            if (!it.hasNext()) {
                safeRead = "";
                break;
            }
            IdStorage idStorage = (IdStorage) it.next();
            String value = idStorage.read();
            if (!TextUtils.isEmpty(value)) {
                safeRead = value;
                break;
            }
        }
        return safeRead;
    }

    /**
     * info must not be null. Each store is read once directly, and getAnyValue then reads up to
     * three of them again, so values can differ if a write happens in between.
     */
    public final void fillInfo(DeviceInfo info) {
        info.setPackageValue(this.packageStore == null ? "" : this.packageStore.read());
        info.setFileValue(this.fileStore == null ? "" : this.fileStore.read());
        info.setSettingsValue(this.settingsStore == null ? "" : this.settingsStore.read());
        info.setListValue(this.listStore == null ? "" : this.listStore.read());
        info.setHashValue(this.hashStore == null ? "" : this.hashStore.read());
        info.setMultiDirValue(this.multiDirStore == null ? "" : this.multiDirStore.read());
        info.setAnyValue(getAnyValue());
    }

    /**
     * Same first-non-empty scan as getAnyValue, but over a given list, and any Throwable from one
     * store is ignored so the scan goes on to the next.
     */
    private static String firstNonEmpty(List<IdStorage> list) {
        Iterator<IdStorage> it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            try {
                String read = it.next().read();
                if (!TextUtils.isEmpty(read)) {
                    return read;
                }
            } catch (Throwable t) {
            }
        }
        return "";
    }

    /**
     * The null check is repeated inside the class lock so that two racing first callers build only
     * one instance.
     */
    public static IdStore getInstance() {
        if (instance == null) {
            synchronized (IdStore.class) {
                if (instance == null) {
                    instance = new IdStore();
                }
            }
        }
        return instance;
    }

    private IdStore() {
    }

    /**
     * Replaces all six stores on each call. deviceKey names the files on external storage,
     * idFileName names the package-scoped preferences and tags content written by
     * WritableFileStore. If a constructor throws, the stores after it keep their previous values,
     * null on the first call.
     */
    public final synchronized void init(String deviceKey, String idFileName) {
        try {
            this.packageStore = new PackageScopedStore(idFileName);
            this.fileStore = new WritableFileStore(idFileName, deviceKey);
            this.settingsStore = new SettingsPrefsStore();
            this.listStore = new SinglePathFileStore();
            this.hashStore = new PackageHashStore();
            this.multiDirStore = new MultiDirFileStore(deviceKey);
        } catch (Exception e) {
        }
    }

    /**
     * Common contract for every location; read reports "nothing" as an empty string or null, and
     * write takes the value to store.
     */
    public static interface IdStorage {
        String read();

        void write(String str);
    }

    /**
     * The lock is fair (true), so waiting writers are not starved by a stream of readers; each
     * instance has its own lock.
     */
    public static abstract class LockedStore implements IdStorage {
        private ReadWriteLock rwLock = new ReentrantReadWriteLock(true);

        public abstract String doRead();

        public abstract void doWrite(String str);

        LockedStore() {
        }

        @Override
        public final String read() {
            try {
                // gives up with "" if the lock is not free within 50 ms
                if (this.rwLock.readLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                    try {
                        return doRead();
                    } finally {
                        this.rwLock.readLock().unlock();
                    }
                }
            } catch (Exception e) {
            }
            return "";
        }

        /**
         * Null or empty values are ignored. Unlike read, this waits for the lock without a
         * timeout, and any exception from doWrite is swallowed.
         */
        @Override
        public void write(String deviceInfo) {
            if (!TextUtils.isEmpty(deviceInfo)) {
                try {
                    this.rwLock.writeLock().lock();
                    doWrite(deviceInfo);
                } catch (Exception e) {
                } finally {
                    this.rwLock.writeLock().unlock();
                }
            }
        }
    }

    /**
     * Subclasses only supply fileName and keyName; both must be non-empty for any read or write to
     * touch preferences.
     */
    public static abstract class PrefsStore extends LockedStore {
        public abstract String fileName();

        public abstract String keyName();

        PrefsStore() {
        }

        /**
         * Mode 0 opens the file private to the app; a missing application context gives null,
         * which callers treat as no storage.
         */
        private static SharedPreferences openPrefs(String fileName) {
            Context context = AppContextHolder.context;
            if (context == null) {
                return null;
            }
            return context.getSharedPreferences(fileName, 0);
        }

        /**
         * apply() makes the value visible to later getString calls at once but writes it to disk
         * in the background.
         */
        @Override
        public final void doWrite(String writeContent) {
            try {
                String fileName = fileName();
                String keyName = keyName();
                if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(keyName)) {
                    SharedPreferences openPrefs = openPrefs(fileName);
                    if (openPrefs != null) {
                        SharedPreferences.Editor edit = openPrefs.edit();
                        edit.putString(keyName, writeContent);
                        edit.apply();
                    }
                }
            } catch (Exception e) {
            }
        }

        /**
         * Returns null when the name or key is empty or there is no context, "" when the key is
         * absent or an exception occurs, so callers must handle both null and "".
         */
        @Override
        public String doRead() {
            try {
                String fileName = fileName();
                String keyName = keyName();
                if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(keyName)) {
                    return null;
                }
                SharedPreferences openPrefs = openPrefs(fileName);
                if (openPrefs == null) {
                    return null;
                }
                return openPrefs.getString(keyName, "");
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * Name and key are the same decoded string, built from fileSuffix, a decoded separator and the
     * package name.
     */
    public static final class PackageScopedStore extends PrefsStore {
        private String fileName = null;

        @Override
        public final String fileName() {
            return this.fileName;
        }

        @Override
        public final String keyName() {
            return this.fileName;
        }

        public PackageScopedStore(String fileSuffix) {
            super();
            Context context = AppContextHolder.context;
            // Without a context the name stays null for the life of this object, so reads return
            // null and writes are skipped.
            if (context == null) {
                return;
            }
            try {
                this.fileName = ByteEncoder.decode(fileSuffix + StringDecoder.timer(new byte[]{}, 236) + context.getPackageName());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Unlike DefaultPrefsStore, the file name and key are decoded again on every call rather than
     * cached.
     */
    public static final class SettingsPrefsStore extends PrefsStore {
        private SettingsPrefsStore() {
            super();
        }

        @Override
        public final String fileName() {
            return StringUtils.decode(StringDecoder.timer(new byte[]{}, 243));
        }

        @Override
        public final String keyName() {
            return StringUtils.decode(StringDecoder.timer(new byte[]{}, 175));
        }
    }

    /**
     * Paths from paths() are relative and are joined to the external storage root on every read
     * and write.
     */
    public static abstract class FileStore extends LockedStore {
        public abstract List<String> paths();

        FileStore() {
        }

        private static String externalRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        /**
         * Writes only when ByteEncoder.isAllowed accepts its argument and the option's blocked set
         * does not contain a given entry. Existing files are never overwritten, so once a path
         * holds a value later writes leave it as it is.
         */
        @Override
        public final void doWrite(String writeContent) {
            try {
                if (ByteEncoder.isAllowed(StringDecoder2.INSTANCE(new byte[]{}, 143))) {
                    Set blockedSet = VivoAntiFraud.option.getBlockedSet();
                    if (!(blockedSet != null && blockedSet.contains(StringUtils.decode(StringDecoder2.INSTANCE(new byte[]{}, 79))))) {
                        List paths = paths();
                        if (paths != null && paths.size() != 0) {
                            String externalStoragePath = externalRoot();
                            Iterator it = paths.iterator();
                            // only missing files are created; a failure on one path moves on to the next
                            while (it.hasNext()) {
                                File path = new File(externalStoragePath + File.separator + ((String) it.next()));
                                try {
                                    if (!path.exists()) {
                                        // The mkdirs result is ignored; if the directory cannot be
                                        // made, the FileWriter fails and the per-path catch skips
                                        // this path.
                                        path.getParentFile().mkdirs();
                                        StringBuilder append = new StringBuilder().append(path.getPath());
                                        // The temporary file is the target path plus a decoded
                                        // suffix, in the same directory as the target.
                                        String path2 = append.append(StringDecoder2.INSTANCE(new byte[]{-51, -71, -44, -92}, 227)).toString();
                                        File file = new File(path2);
                                        // Empty content throws so that no empty file is moved into
                                        // place; the throw is caught for this path only.
                                        if (!StringUtils.isEmpty(writeContent)) {
                                            FileWriter fileWriter = null;
                                            try {
                                                fileWriter = new FileWriter(file);
                                                fileWriter.write(writeContent);
                                            } finally {
                                                if (fileWriter != null) {
                                                    fileWriter.close();
                                                }
                                            }
                                        } else {
                                            throw new IOException(StringDecoder.timer(new byte[]{49, 98, 122, 81, 116, 90, 88, 54, 105, 75, 106, 75, 115, 56, 101, 105, 48, 102, 71, 85, 43, 89, 110, 57, 104, 65, 61, 61, 10}, 179));
                                        }
                                        // the content is written to a temporary file first, then moved into place
                                        file.renameTo(path);
                                    }
                                } catch (Exception e3) {
                                }
                            }
                        }
                    }
                }
            } catch (Exception e4) {
            }
        }

        /**
         * Returns the content of the first listed path that exists. It returns null when the
         * isAllowed check fails or no paths are listed, and "" when the blocked set matches, no
         * file exists, or an error occurs. Example: paths [a, b] with only b present gives b's
         * content.
         */
        @Override
        public String doRead() {
            try {
                if (!ByteEncoder.isAllowed(StringDecoder.timer(new byte[]{73, 107, 119, 111, 87, 106, 86, 99, 79, 66, 90, 109, 65, 51, 69, 99, 100, 81, 90, 49, 72, 72, 77, 100, 77, 50, 69, 107, 90, 83, 70, 43, 79, 50, 77, 51, 99, 105, 66, 117, 76, 50, 77, 56, 98, 122, 116, 48, 74, 109, 99, 103, 90, 81, 61, 61, 10}, 67))) {
                    return null;
                }
                Set blockedSet = VivoAntiFraud.option.getBlockedSet();
                boolean contains = false;
                if (blockedSet != null) {
                    contains = blockedSet.contains(StringUtils.decode(StringDecoder.timer(new byte[]{}, 222)));
                }
                if (contains) {
                    return "";
                }
                List paths = paths();
                if (paths != null) {
                    if (paths.size() != 0) {
                        String sdcardDir = externalRoot();
                        Iterator it = paths.iterator();
                        while (it.hasNext()) {
                            File f = new File(sdcardDir + File.separator + ((String) it.next()));
                            try {
                                // A read error on one existing file is ignored and the next path
                                // is tried.
                                if (f.exists()) {
                                    return ByteEncoder.readFile(f);
                                }
                            } catch (Exception e) {
                            }
                        }
                        return "";
                    }
                }
                return null;
            } catch (Exception e2) {
                return "";
            }
        }
    }
}
