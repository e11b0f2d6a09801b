/*
 * Wraps one process-wide DiskCache that init builds once and keeps in static state, which every
 * CacheManager call then shares. The cache directory depends on storage permissions and device
 * state. It prefers the external cache dir and falls back to the app's internal cache dir. Until
 * init has run, getCache returns null and the instance methods do nothing or return null or an
 * empty string.
 */
package com.vivo.mobilead.cache3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.vivo.mobilead.cache.CacheCallback;
import com.vivo.mobilead.cache.CacheEntry;
import com.vivo.mobilead.cache.DiskCache;
import com.vivo.mobilead.util.DeviceInfo;

import java.io.File;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

/**
 * 缓存管理类
 */
public class CacheManager {

    // 缓存单例类
    public static class Holder {
        /**
         * Created the first time Holder is touched, so the JVM's class-initialisation lock gives
         * one lazy instance without explicit locking.
         */
        private static final CacheManager instance = new CacheManager();

        public static CacheManager getInstance() {
            return instance;
        }
    }

    private static DiskCache sCache;
    /**
     * Set before the cache is built and guarded by the synchronized init, so any later init call
     * returns early.
     */
    private static boolean sInitialized = false;

    public static CacheManager getInstance() {
        return Holder.getInstance();
    }

    public static DiskCache getCache() {
        if (!sInitialized) {
            return null;
        }
        return sCache;
    }

    /**
     * 初始化缓存
     *
     * @param diskCacheLength 长度
     * @param expireDays      过期时间
     */
    public synchronized void init(Context context, int diskCacheLength, int expireDays) {
        // Later calls keep the first settings, so a second init with a different length or expiry
        // is ignored.
        if (sInitialized) {
            return;
        }
        sInitialized = true;
        context.getApplicationContext();
        sCache = buildCache(context, diskCacheLength, expireDays);
    }

    public CacheEntry getEntry(String key) {
        if (sCache != null) {
            return sCache.getEntry(key);
        }

        return null;
    }

    public void remove(String key) {
        if (sCache != null) {
            sCache.remove(key);
        }
    }

    private static DiskCache buildCache(Context context, int diskCacheLegth, int expireDays) {
        DiskCache.Builder builder = new DiskCache.Builder(context).setCacheDir(getCacheDir(context));
        // Zero or negative arguments leave the builder's defaults in place; for example, init(ctx,
        // 0, 7) sets only the expiry.
        if (diskCacheLegth > 0) {
            builder.setMaxLength(diskCacheLegth);
        }
        if (expireDays > 0) {
            builder.setExpireTime((long) expireDays);
        }
        return builder.build();
    }

    /**
     * 存储数据
     */
    public void put(String key, CacheCallback callback) {
        if (sCache != null && callback != null) {
            sCache.put(key, callback);
        }
    }

    /**
     * 获取数据
     */
    public String getString(String key) {
        if (sCache != null) {
            return sCache.getString(key, true);
        }
        // Without a cache the caller gets an empty string, not null.
        return "";
    }

    public void clear() {
        if (sCache != null) {
            sCache.clear();
        }
    }

    /**
     * 获取文件地址
     */
    private static File getCacheDir(Context context) {
        // Before API 23 permissions are granted at install time, so both runtime checks are
        // skipped; from API 23 both permissions must be granted.
        boolean isHasStoragePermission =
                Build.VERSION.SDK_INT < 23// 6.0才用动态权限
                        || (context.checkSelfPermission(StringDecoder2.INSTANCE(new byte[]{}, 97)) == PackageManager.PERMISSION_GRANTED
                        && context.checkSelfPermission(StringDecoder.timer(new byte[]{}, 0)) == PackageManager.PERMISSION_GRANTED);
        // From API 30 only all-files access counts, and it replaces the result of the runtime
        // checks.
        boolean sdCardPermission = Build.VERSION.SDK_INT >= 30 ? Environment.isExternalStorageManager() : isHasStoragePermission;
        File cacheDir;
        boolean isSdcardEnable = sdCardPermission && DeviceInfo.getInstance().isSdcardEnabled();
        try {
            cacheDir = isSdcardEnable ? new File(context.getExternalCacheDir(),StringDecoder2.INSTANCE(new byte[]{}, 177))
                    : new File(context.getCacheDir(),StringDecoder.timer(new byte[]{}, 227));
        } catch (Exception e) {
            // Any failure while choosing the external directory falls back to a subdirectory of
            // the internal cache dir.
            cacheDir = new File(context.getCacheDir(),StringDecoder2.INSTANCE(new byte[]{}, 191));
        }
        return cacheDir;
    }
}
