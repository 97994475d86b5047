// Stand-in for the GDT (com.qq.e) ad SDK, not served by any registry: no network, no real ads.
// An empty position id gets no ad; any other loads a plain ad that plays through.
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    public static final int NO_POSITION_ID = 5004;
    /** How long a video or an interstitial stands before it closes, in ms. */
    public static final long PLAY_MS = 2000;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** SDK callbacks come on the main looper. */
    public static void post(Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }
}
