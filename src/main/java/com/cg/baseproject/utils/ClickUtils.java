// ClickUtils: repeat-tap filter.
package com.cg.baseproject.utils;

import android.os.SystemClock;

public class ClickUtils {
    private static final long INTERVAL = 500;
    private static int lastId;
    private static long lastTime = -INTERVAL;

    /**
     * True when the same view id was tapped less than 500 ms ago. Every call records the tap.
     */
    public static synchronized boolean isFastDoubleClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = viewId == lastId && now - lastTime < INTERVAL;
        lastId = viewId;
        lastTime = now;
        return fast;
    }
}
