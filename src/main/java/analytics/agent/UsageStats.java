/*
 * Measures elapsed time in whole seconds from a device clock and adds it to counters that are also
 * saved in the preference store. markStartTime sets the reference point. accumulateElapsed, also
 * reached through flush, turns the gap since then into seconds. It adds any positive result to the
 * session and stored totals. It adds it to the today total only if a saved date matches today's
 * formatted date, and to the recent total only if a saved timestamp lies within the last 24 hours.
 * startTracking and stopTracking do nothing.
 */
package analytics.agent;

import com.device.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.pelrevo.PrefsStore;
import app.util.util.crypto.crypto.StringDecoder;
import app.util.util.crypto.crypto.StringDecoder2;

public class UsageStats {

    public long startTime;

    //当前使用时长(秒)
    public long totalDuration;

    public long todayTotal;

    public long storedTotal;

    public long recentTime;

    //检查今天是否已经记录
    public boolean hasRecordedToday() {

        String oldDate = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 144), "");
        String newDate = formatToday();

        return oldDate.equals(newDate);
    }

    //格式化今天的日期
    public final String formatToday() {

        SimpleDateFormat format = new SimpleDateFormat(StringDecoder2.decode(new byte[]{}, 5), Locale.CHINA);
        return format.format(new Date(System.currentTimeMillis()));
    }

    public void markStartTime() {
        startTime = DeviceInfo.getElapsedTime();
    }

    //是否在1天内
    public boolean isWithinOneDay() {

        long timer = PrefsStore.getLong(StringDecoder2.decode(new byte[]{}, 88), 0L);
        long interval = System.currentTimeMillis() - timer;

        // The saved time must lie strictly in the past and be at most 86,400,000 ms old; an unset
        // value of 0 gives an interval far beyond a day, so the check fails.
        return interval > 0 && interval <= 24 * 60 * 60 * 1000L;
    }

    public void accumulateElapsed() {
        // Nothing is counted until markStartTime has set a positive start.
        if (startTime > 0) {
            long current = DeviceInfo.getElapsedTime();
            long value = current - startTime;
            // Integer division drops the remainder, so 2,500 ms adds 2 seconds and anything under
            // 1,000 ms adds nothing.
            long time = value / 1000L;
            if (time > 0) {
                totalDuration += time;

                storedTotal += time;
                PrefsStore.putLong(StringDecoder.decode(new byte[]{}, 75), storedTotal);

                if (hasRecordedToday()) {

                    todayTotal += time;
                    PrefsStore.putLong(StringDecoder2.decode(new byte[]{}, 234), todayTotal);
                }

                if (isWithinOneDay()) {

                    recentTime += time;
                    PrefsStore.putLong(StringDecoder.decode(new byte[]{}, 71), recentTime);
                }
            }
            // The start is reset even when nothing was added, so the dropped milliseconds are not
            // carried over; after 2,500 ms the spare 500 ms is lost.
            startTime = DeviceInfo.getElapsedTime();
        }
    }

    public void startTracking() {

    }

    public void stopTracking() {

    }

    public void flush() {
        accumulateElapsed();
    }
}
