// Stand-in for the GDT (com.qq.e) ad SDK, not served by any registry: no network, no real ads.
// An empty position id gets no ad; any other loads a plain ad that plays through.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();
    void onVideoCached();
    void onNoAD(AdError error);
    void onADOpened();
    void onADExposure();
    void onADClicked();
    void onADLeftApplication();
    void onADClosed();
}
