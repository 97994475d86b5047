/*
 * Requests a splash ad with a 3-second load timeout. If the ad arrives while showSplash is still
 * set, its view is added over the game at full size in the container from getADContainer. Every
 * end path goes through removeSplash, which clears showSplash and takes the view down. These paths
 * are a load error, a timeout, a skip, time running out, or an ad that arrives after the flag was
 * cleared.
 */
package com.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Lays the CSJ splash ad over the game, as the last child of the content view, until it ends,
 * is skipped or fails. showSplash is set while it stands.
 */
public class SplashActivity extends BannerActivity {
    /**
     * Load timeout in milliseconds, passed to loadSplashAd as its last argument.
     */
    private static final int AD_TIME_OUT = 3000;
    private View splashView;

    /**
     * 开屏广告
     * @param codeId 广告位id
     */
    public void delayShow(String codeId) {
        // Set before the request so that clearing it while the load is in flight makes the
        // arriving ad be dropped by the check in onSplashAdLoad.
        showSplash = true;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .build();
        getMttAdNative().loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                removeSplash();
            }

            @Override
            public void onTimeout() {
                removeSplash();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null || !showSplash) {
                    removeSplash();
                    return;
                }
                // Kept in a field so removeSplash can later find and remove exactly this view.
                splashView = ad.getSplashView();
                getADContainer().addView(splashView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        removeSplash();
                    }

                    @Override
                    public void onAdTimeOver() {
                        removeSplash();
                    }
                });
            }
        }, AD_TIME_OUT);
    }

    /**
     * A repeated call only clears the flag again, because splashView is null after the first
     * removal.
     */
    private void removeSplash() {
        showSplash = false;
        if (splashView != null) {
            getADContainer().removeView(splashView);
            splashView = null;
        }
    }
}
