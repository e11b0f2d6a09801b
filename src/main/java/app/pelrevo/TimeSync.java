/*
 * Estimates server time through a lazily created singleton. sync probes the hosts on a pool
 * thread; on the first success it records the elapsed-realtime base and an offset. getServerDate
 * adds the time elapsed since that base to the offset, and falls back to the device clock while
 * baseElapsed is still 0. hosts starts empty, so sync records nothing until hosts is filled.
 */
package app.pelrevo;

import android.os.SystemClock;

import java.util.Date;

import app.worker.pool.core.executor.ThreadPools;
import app.util.text.codec.crypto.StringDecoder;

public class TimeSync {
    public static String TAG = "DNTimeUtils";
    public static TimeSync instance;
    public String[] hosts = {};

    public long baseElapsed;
    public boolean synced = false;
    public long serverOffset;

    public static TimeSync getInstance() {
        if (instance == null) {
            instance = new TimeSync();
        }
        return instance;
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    // Uses the device clock until a sync has succeeded.
    public Date getServerDate() {
        long elapsedRealtime = SystemClock.elapsedRealtime();

        if (baseElapsed == 0) {
            // The two elapsedRealtime terms cancel, leaving the device wall clock.
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + elapsedRealtime);
        } else {
            // For example, with baseElapsed 1000, elapsed now 6000 and serverOffset S, the result
            // is S + 5000 ms.
            return new Date(elapsedRealtime - baseElapsed + serverOffset);
        }
    }

    // Stops at the first host that answers.
    public void sync() {
        ThreadPools.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SyncClient client = new SyncClient();
                String[] syncHosts = hosts;
                int length = syncHosts.length;
                for (int i = 0; i < length; i++) {
                    if (client.probe(syncHosts[i], 30000)) {
                        // This value is in seconds because of /1000, and it is only logged.
                        long elapsedRealtime = (client.getServerTime() + SystemClock.elapsedRealtime() - client.elapsedRealtime()) / 1000;
                        LogHelper.log(TAG, StringDecoder.decode(new byte[]{}, 93) + elapsedRealtime);
                        // These fields are written on the pool thread; synced is set last, after
                        // the base and offset.
                        baseElapsed = SystemClock.elapsedRealtime();
                        serverOffset = System.currentTimeMillis() + client.getOffset();
                        TimeSync.this.synced = true;
                        return;
                    }
                }
            }
        });
    }
}
