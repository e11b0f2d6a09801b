/*
 * Token bucket limiter holding up to ratePerMinute tokens. It starts full and refills continuously
 * from the real time elapsed between calls, and each allowed call spends one token. None of its
 * state is guarded by a lock.
 */
package com.qq.ads.comm.plugin.util;

import android.os.SystemClock;

import CyreTra.util.util.crypto.Session.StringDecoder;

public final class RateLimiter {

    private final int ratePerMinute; // 每分钟允许的请求数
    private double tokens;              // 剩余可用令牌
    private long lastTime = -1;         // 上一次调用的时间

    public RateLimiter(int ratePerMinute) {
        this.ratePerMinute = ratePerMinute;
        this.tokens = ratePerMinute;
    }

    public int getRatePerMinute() {
        return ratePerMinute;
    }

    //核心算法：令牌桶 | 典型的限频操作
    public boolean isRateLimited() {
        long currentTime = lastTime;     //上次操作的时间(毫秒)
        boolean rate_flag = false;
        long now = SystemClock.elapsedRealtime();
        // The first call only records the time; it is never limited and spends no token.
        if (currentTime == -1) {
            lastTime = now;              //首次进入，直接返回false
        } else {
            lastTime = now;     //本次操作的时间(毫秒)
            // Refill is ratePerMinute per 60000 ms; for example, 60 per minute with 500 ms elapsed
            // adds 0.5 tokens.
            double add = ((double) (now - currentTime)) * (ratePerMinute / 60000.0);
            Logger.logFormat(StringDecoder.decode(new byte[] {}, 95) + tokens + StringDecoder.decode(new byte[] {}, 4) + add, new Object[0]);
            tokens += add;     //按两次调用的间隔时长补充令牌
            if (tokens > ratePerMinute) {
                tokens = ratePerMinute;    //令牌数不超过 ratePerMinute
            }
            // A limited call still advances lastTime, and the fractional refill it added stays in
            // tokens.
            if (tokens < 1) {      //令牌不足时限频
                rate_flag = true;
            } else {
                tokens--;
            }
        }
        return rate_flag;              //返回true请求会被拦截，返回false继续进行
    }
}
