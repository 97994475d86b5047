// Stand-in for the CSJ (bytedance openadsdk) ad SDK, not served by any registry: no network, no
// real ads. A load with an empty code id fails; any other loads a plain ad that plays through.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager adManager = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
