// Stand-in for the CSJ (bytedance openadsdk) ad SDK, not served by any registry: no network, no
// real ads. A load with an empty code id fails; any other loads a plain ad that plays through.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    /** Host side: whether the player watches the next videos to their end (true) or skips them. */
    public static boolean watchToEnd = true;

    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String error);
        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        listener.onAdShow();
        boolean toEnd = watchToEnd;
        TTAdNative.post(() -> {
            if (toEnd) {
                listener.onVideoComplete();
                listener.onRewardVerify(true, 1, "reward", 0, "");
            } else {
                listener.onSkippedVideo();
            }
            listener.onAdClose();
        }, TTAdNative.PLAY_MS);
    }
}
