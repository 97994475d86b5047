// Stand-in for the GDT (com.qq.e) ad SDK, not served by any registry: no network, no real ads.
// An empty position id gets no ad; any other loads a plain ad that plays through.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface RewardVideoADListener {
    void onADLoad();
    void onVideoCached();
    void onADShow();
    void onADExpose();
    void onReward(Map<String, Object> map);
    void onADClick();
    void onVideoComplete();
    void onADClose();
    void onError(AdError adError);
}
