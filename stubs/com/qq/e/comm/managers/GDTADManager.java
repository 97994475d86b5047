// Stand-in for the GDT (com.qq.e) ad SDK, not served by any registry: no network, no real ads.
// An empty position id gets no ad; any other loads a plain ad that plays through.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
    private static final GDTADManager instance = new GDTADManager();

    public static GDTADManager getInstance() {
        return instance;
    }

    public boolean initWith(Context context, String appId) {
        return true;
    }
}
