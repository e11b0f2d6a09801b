/*
 * Keeps one shared SQLite handle over a DatabaseHelper and runs each insert, update and delete of
 * a DownloadTask row on a single background HandlerThread. init must run first; until then the
 * handler is null and each entry method returns without doing anything. Each posted job acquires
 * the database, runs one statement, and releases it in a finally block. A reference count opens
 * the connection on the first acquire and closes it when the count falls back to zero. Failures
 * inside a job are logged, not rethrown.
 */
package com.vivo.mobilead.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.atomic.AtomicInteger;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class DatabaseManager {
    /**
     * Volatile so that a thread reading the field outside the lock in getInstance sees a fully
     * built object.
     */
    private static volatile DatabaseManager instance;
    /**
     * Stays null until init runs; openDatabase and releaseDatabase check it before touching the
     * count.
     */
    private DatabaseHelper helper;
    /**
     * Set on the first acquire and cleared when the last holder releases, so it is non-null only
     * while the count is above zero.
     */
    private SQLiteDatabase database;
    /**
     * Jobs posted to this one thread run one at a time, in the order they were posted.
     */
    private HandlerThread handlerThread;
    private Handler handler;
    // 数据库引用计数，归零时关闭数据库
    private AtomicInteger refCount = new AtomicInteger();

    /**
     * Returns null when init has not run, so the caller's next call on the handle throws.
     */
    public static SQLiteDatabase acquireDatabase(DatabaseManager manager) {
        return manager.openDatabase();
    }

    public static void releaseFrom(DatabaseManager manager) {
        manager.releaseDatabase();
    }

    public static ContentValues valuesOf(DatabaseManager manager, DownloadTask task) {
        return manager.buildValues(task);
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }

        return instance;
    }

    public synchronized void init(Context context) {
        // The application context is used so the helper does not hold a shorter-lived context such
        // as an Activity.
        this.helper = new DatabaseHelper(context.getApplicationContext());
        this.handlerThread = new HandlerThread(StringDecoder2.decode(new byte[] {  }, 186));
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper());
    }

    private synchronized SQLiteDatabase openDatabase() {
        if (this.helper == null) {
            LogUtil.info(StringDecoder2.decode(new byte[] {  }, 148), StringDecoder.decode(new byte[] {  }, 247));
            return null;
        } else {
            // Only the holder that moves the count from 0 to 1 opens the database; a second holder
            // moving it from 1 to 2 gets the same handle.
            if (this.refCount.incrementAndGet() == 1) {
                try {
                    this.database = this.helper.getWritableDatabase();
                } catch (RuntimeException e) {
                    // Undoing the increment leaves the count at 0, so the next acquire tries to
                    // open again instead of returning a handle that was never set.
                    this.refCount.decrementAndGet();
                    throw e;
                }
            }

            return this.database;
        }
    }

    private synchronized void releaseDatabase() {
        if (this.helper == null) {
            LogUtil.info(StringDecoder.decode(new byte[] {  }, 150), StringDecoder.decode(new byte[] {  }, 215));
            return;
        }
        // With no open handle, this returns without changing the count.
        if (database == null) {
            LogUtil.info(StringDecoder2.decode(new byte[] {  }, 214), StringDecoder2.decode(new byte[] {  }, 247));
            return;
        }
        try {
            // With two holders the count goes from 2 to 1 and the handle stays open; the last
            // release takes it from 1 to 0, closes it and clears the field so the next acquire
            // reopens it.
            if (this.refCount.decrementAndGet() == 0) {
                this.database.close();
                this.database = null;
            }
        } catch (Exception ignored) {

        }
    }

    public void insertEntry(final DownloadTask task) {
        if (handler == null) {
            return;
        } else {
            // The write runs on the background thread, so the caller returns before the row exists
            // and task's id is set later.
            handler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {

                    LogUtil.info(StringDecoder2.decode(new byte[] {  }, 138), StringDecoder2.decode(new byte[] {  }, 166) +System.currentTimeMillis() );
                    if (task == null) {
                            return;
                    }
                    try {
                        LogUtil.info(StringDecoder2.decode(new byte[] {  }, 109),
                                StringDecoder.decode(new byte[] {  }, 250) +
                                        task.getSource() +
                                        StringDecoder2.decode(new byte[] {  }, 140) +
                                        task.getSlotId() +
                                        StringDecoder2.decode(new byte[] {  }, 14) +
                                        task.getIconUrl());

                        // If init never ran this is null, the insert throws a
                        // NullPointerException, and the catch below logs it.
                        SQLiteDatabase db = acquireDatabase(DatabaseManager.this);
                        // SQLiteDatabase.insert returns the new row id, or -1 when the insert
                        // fails.
                        long rowId = db.insert(StringDecoder2.decode(new byte[] {  }, 238), null, valuesOf(DatabaseManager.this, task));

                        // The stored id is what updateEntry and deleteEntry later append to their
                        // where clauses, so those calls match the row only after this has run.
                        task.setId(rowId);

                        LogUtil.info(StringDecoder.decode(new byte[] {  }, 231), StringDecoder2.decode(new byte[] {  }, 37) +System.currentTimeMillis() );
                    } catch (Exception e) {
                        LogUtil.error(StringDecoder2.decode(new byte[] {  }, 135), StringDecoder.decode(new byte[] {  }, 208) + e);
                    } finally {
                        // Runs on success and failure alike so every job gives back the hold it
                        // took.
                        releaseFrom(DatabaseManager.this);
                    }
                }
            });
        }
    }


    /**
     * 按任务更新数据库中对应的记录
     */
    public void updateEntry(final DownloadTask task) {
        if (handler == null) {
            return;
        } else {
            // Like insertEntry, the update is queued and the method returns at once.
            handler.post(new SafeRunnable() {

                @Override
                public void safelyRun() {
                    if (task == null) {
                            return;
                    }
                    try {

                        LogUtil.debug(StringDecoder.decode(new byte[] {  }, 186),
                                StringDecoder.decode(new byte[] {  }, 28) +
                                task.getSource() +
                                StringDecoder.decode(new byte[] {  }, 66) +
                                task.getSlotId() +
                                StringDecoder2.decode(new byte[] {  }, 148) +
                                task.getId() +
                                StringDecoder.decode(new byte[] {  }, 44) +
                                task.getPriority() );

                        SQLiteDatabase db = acquireDatabase(DatabaseManager.this);
                        ContentValues values = new ContentValues();
                        // Only the priority value is written; the other stored fields of the row
                        // are left as they were.
                        values.put(StringDecoder2.decode(new byte[] {  }, 0), task.getPriority());
                        // The where clause is built by appending the task's id to a fixed prefix;
                        // update returns how many rows matched, and the log records whether it was
                        // more than zero.
                        int columns = db.update(StringDecoder2.decode(new byte[] {  }, 94), values, StringDecoder.decode(new byte[] {  }, 236) + task.getId(), null);
                        LogUtil.debug(StringDecoder2.decode(new byte[] {  }, 164), StringDecoder2.decode(new byte[] {  }, 45) + task.getId() + StringDecoder2.decode(new byte[] {  }, 165) + (columns > 0));

                    } catch (Exception e) {
                        LogUtil.error(StringDecoder.decode(new byte[] {  }, 130), StringDecoder.decode(new byte[] {  }, 144) + e);
                    } finally {
                        releaseFrom(DatabaseManager.this);
                    }
                }
            });
        }
    }

    /**
     * 删除任务表中的数据
     */
    public void deleteEntry(final DownloadTask task) {
        if (handler == null) {
            return;
        } else {
            // The delete is queued on the same thread, so it runs after any insert or update for
            // this task that was posted earlier.
            handler.post(new SafeRunnable() {

                @Override
                public void safelyRun() {


                    if (task == null) {
                            return;
                    }
                    try {

                        LogUtil.debug(StringDecoder2.decode(new byte[] {  }, 52),
                                StringDecoder.decode(new byte[] {  }, 117) +
                                        task.getSource() +
                                        StringDecoder.decode(new byte[] {  }, 250) +
                                        task.getSlotId() +
                                        StringDecoder.decode(new byte[] {  }, 101) +
                                        task.getId() +
                                        StringDecoder2.decode(new byte[] {  }, 236) +
                                        task.getPriority() );
                        SQLiteDatabase db = acquireDatabase(DatabaseManager.this);
                        ContentValues values = new ContentValues();
                        values.put(StringDecoder.decode(new byte[] {  }, 65), 2);


                        // The row is chosen by the task's id; delete returns the number of rows
                        // removed, logged as whether any were.
                        int columns = db.delete(StringDecoder.decode(new byte[] {  }, 135), StringDecoder.decode(new byte[] {  }, 174) + task.getId(), null);
                        LogUtil.debug(StringDecoder.decode(new byte[] {  }, 206), StringDecoder2.decode(new byte[] {  }, 212) + task.getId() + StringDecoder.decode(new byte[] {  }, 83) + (columns > 0));

                    } catch (Exception e) {
                        LogUtil.error(StringDecoder.decode(new byte[] {  }, 126), StringDecoder.decode(new byte[] {  }, 178) + e);
                    } finally {
                        releaseFrom(DatabaseManager.this);
                    }
                }
            });
        }
    }


    /**
     * Maps the task's fields onto column keys for db.insert; it reads every getter, so task must
     * be non-null.
     */
    private ContentValues buildValues(DownloadTask task) {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(new byte[] {  }, 151), task.getSource());
        values.put(StringDecoder2.decode(new byte[] {  }, 182), task.getStatus());
        values.put(StringDecoder.decode(new byte[] {  }, 226), task.getCreateTime());
        values.put(StringDecoder.decode(new byte[] {  }, 144), task.getPriority());
        values.put(StringDecoder2.decode(new byte[] {  }, 150), task.getSlotId());
        values.put(StringDecoder.decode(new byte[] {  }, 252), task.getTitle());
        values.put(StringDecoder2.decode(new byte[] {  }, 247), task.getPackageName());
        values.put(StringDecoder2.decode(new byte[] {  }, 159), task.getProgress());
        values.put(StringDecoder.decode(new byte[] {  }, 143), task.getRetries());
        // An empty or null icon URL leaves that key out of the values, so the inserted row takes
        // that column's table default.
        if (!TextUtils.isEmpty(task.getIconUrl())){
            values.put(StringDecoder.decode(new byte[] {  }, 255), task.getIconUrl());
        }
        return values;
    }

}
