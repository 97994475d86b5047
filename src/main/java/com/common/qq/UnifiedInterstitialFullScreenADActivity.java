/*
 * Loads and shows the interstitial full screen as a single shared instance, reusing the parent's
 * fields and getIAD and overriding only how an ad is loaded and shown.
 */
package com.common.qq;

import android.app.Activity;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * 全屏插屏广告: loaded and shown full screen, reported as UnifiedInterstitialADActivity does.
 */
public class UnifiedInterstitialFullScreenADActivity extends UnifiedInterstitialADActivity {

    private static UnifiedInterstitialFullScreenADActivity instance;

    /**
     * The activity and bridge are kept from the first call only; later arguments are ignored.
     */
    public static UnifiedInterstitialFullScreenADActivity getInstance(Activity activity, EgretNativeAndroid nativeAndroid){
        if (instance == null){
            instance = new UnifiedInterstitialFullScreenADActivity();
            instance.activity = activity;
            instance.nativeAndroid = nativeAndroid;
        }
        return instance;
    }

    @Override
    public void loadAD(String posId){
        clicked = false;
        iad = getIAD(posId);
        iad.loadFullScreenAD();
    }

    @Override
    protected void showAD() {
        // Until loadAD has set iad, showing does nothing.
        if (iad != null) {
            iad.showFullScreenAD(activity);
        }
    }
}
