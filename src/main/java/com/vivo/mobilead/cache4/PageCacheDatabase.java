/*
 * Persists CacheEntry records in one SQLite table as a PageStore. toValues and readEntry convert
 * between entries and rows. Both putEntry and touchEntry call findEntry first and use its result
 * to choose between update and insert. SQLiteOpenHelper opens the database lazily on each read or
 * write call, and release closes it.
 */
package com.vivo.mobilead.cache4;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.cache.CacheEntry;
import com.vivo.mobilead.cache.Checks;

import java.util.Objects;

import protection.strings.runtime.codec.impl.StringDecoder;
import protection.strings.runtime.codec.impl.StringDecoder3;

public class PageCacheDatabase extends SQLiteOpenHelper implements PageStore {
    /**
     * An empty projection makes query select every column, which readEntry then reads by name.
     */
    private static final String[] COLUMNS = new String[0];

    public PageCacheDatabase(Context context) {
        super(context,
                StringDecoder.decode(new byte[]{}, 205), null, 1);
        Checks.checkNotNull((Object) context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Objects.requireNonNull(db);
        db.execSQL(StringDecoder3.decode(new byte[]{}, 114));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Puts all four fields, so an update rewrites every column, not only the ones that changed.
     */
    private ContentValues toValues(CacheEntry cacheEntry) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(new byte[]{}, 193), cacheEntry.key);
        contentValues.put(StringDecoder.decode(new byte[]{}, 196), cacheEntry.createdAt);
        contentValues.put(StringDecoder.decode(new byte[]{}, 70), cacheEntry.content);
        contentValues.put(StringDecoder3.decode(new byte[]{}, 31), cacheEntry.lastAccess);
        return contentValues;
    }

    private CacheEntry readEntry(Cursor cursor) {
        // getColumnIndexOrThrow throws if a column is missing; findEntry's catch then turns that
        // into a null result.
        return new CacheEntry(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 96))), cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder3.decode(new byte[]{}, 150))), cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 97))), cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder3.decode(new byte[]{}, 162))));
    }

    @Override
    public CacheEntry findEntry(String key) {
        Objects.requireNonNull(key);
        CacheEntry cacheEntry = null;
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(StringDecoder.decode(new byte[]{}, 240), COLUMNS, StringDecoder.decode(new byte[]{}, 192), new String[]{key}, null, null, null);
            // Only the first matching row is read.
            if (cursor != null && cursor.moveToFirst()) {
                cacheEntry = readEntry(cursor);
            }
        } catch (Exception e) {
            // A failed query or read leaves cacheEntry null, so callers cannot tell it apart from
            // a missing key.
            String message = StringDecoder3.decode(new byte[]{}, 255) + e.getMessage();
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        if (cursor != null) {
            cursor.close();
        }
        return cacheEntry;
    }

    @Override
    public void putEntry(String str, CacheEntry cacheEntry) {
        Checks.checkNotNull(str, cacheEntry);
        CacheEntry existing = findEntry(str);
        if (existing != null) {
            // Keeps the stored access time when content is rewritten; this changes the caller's
            // entry object.
            cacheEntry.lastAccess = existing.lastAccess;
            getWritableDatabase().update(StringDecoder3.decode(new byte[]{}, 203), toValues(cacheEntry), StringDecoder.decode(new byte[]{}, 175), new String[]{str});
            return;
        }
        getWritableDatabase().insert(StringDecoder3.decode(new byte[]{}, 235), null, toValues(cacheEntry));
    }

    // Inserts a fresh entry when none exists; returns the entry found before the call.
    @Override
    public CacheEntry touchEntry(String key, long lastAccess) {
        CacheEntry findEntry = findEntry(key);
        try {
            if (findEntry == null) {
                // A miss stores a placeholder with createdAt 0 and empty content, and null is
                // still returned.
                getWritableDatabase().insert(StringDecoder3.decode(new byte[]{}, 47), null, toValues(new CacheEntry(key, 0L, "", lastAccess)));
                return findEntry;
            }
            // The entry is changed in place before the write, so the returned entry has the new
            // time even if update throws.
            findEntry.lastAccess = lastAccess;
            getWritableDatabase().update(StringDecoder3.decode(new byte[]{}, 131), toValues(findEntry), StringDecoder3.decode(new byte[]{}, 37), new String[]{key});
            return findEntry;
        } catch (Exception e) {
            e.getMessage();
            return findEntry;
        }
    }

    @Override
    public void release() {
        // SQLiteOpenHelper reopens the database on the next get call after close.
        close();
    }
}
