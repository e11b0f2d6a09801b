/*
 * Decides whether a report is kept.
 */
package com.qq.ads.comm.plugin.util;

import java.util.Random;

/**
 * Sampling gate for reports.
 */
public class SamplingUtil {

    private static final int SAMPLE_PERCENT = 100;
    private static final Random random = new Random();

    public static boolean shouldSample() {
        // nextInt(100) gives 0 to 99, always below 100, so every call returns true.
        return random.nextInt(100) < SAMPLE_PERCENT;
    }
}
