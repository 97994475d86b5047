// Stand-in for the GDT (com.qq.e) ad SDK, not served by any registry: no network, no real ads.
// An empty position id gets no ad; any other loads a plain ad that plays through.
// Its ads are pictures (pattern type 1): shown, they open, are exposed, then close.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean open;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdError.post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(AdError.NO_POSITION_ID, "no position id"));
            } else {
                listener.onADReceive();
            }
        }, 0);
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public int getAdPatternType() {
        return 1;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }

    public Map<String, Object> getExt() {
        return null;
    }

    public void show() {
        open = true;
        listener.onADOpened();
        listener.onADExposure();
        AdError.post(this::close, AdError.PLAY_MS);
    }

    public void showAsPopupWindow() {
        show();
    }

    public void showFullScreenAD(Activity activity) {
        show();
    }

    public void close() {
        if (open) {
            open = false;
            listener.onADClosed();
        }
    }

    public void destroy() {
        open = false;
    }
}
