package com.common.qq;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * 全屏插屏广告的加载、展示及结果上报, reported as UnifiedInterstitialADActivity does
 */
public class UnifiedInterstitialFullScreenADActivity implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    private static final String TAG = UnifiedInterstitialFullScreenADActivity.class.getSimpleName();
    private static UnifiedInterstitialFullScreenADActivity instance;
    private UnifiedInterstitialAD iad;
    private EgretNativeAndroid nativeAndroid;
    private Activity activity;
    private boolean clicked;

    /**
     * Singleton: only the first call's activity and nativeAndroid are kept.
     */
    public static UnifiedInterstitialFullScreenADActivity getInstance(Activity activity, EgretNativeAndroid nativeAndroid){
        if (instance == null){
            instance = new UnifiedInterstitialFullScreenADActivity();
            instance.activity = activity;
            instance.nativeAndroid = nativeAndroid;
        }
        return instance;
    }

    public void loadAD(String posId){
        clicked = false;
        if (iad != null){
            iad.close();
            iad.destroy();
        }
        iad = new UnifiedInterstitialAD(activity, posId, this);
        iad.loadFullScreenAD();
    }

    private void showAD() {
        if (iad != null) {
            iad.showFullScreenAD(activity);
        }
    }

    @Override
    public void onADReceive() {
        // Video ads are shown from onVideoCached, once the file is downloaded.
        if (iad.getAdPatternType() == 2) {
            iad.setMediaListener(this);
        } else {
            showAD();
        }
    }

    @Override
    public void onVideoCached() {
        showAD();
    }

    @Override
    public void onNoAD(AdError error) {
        reportADStat(2, error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onADOpened() {
        Log.i(TAG, "onADOpened");
    }

    @Override
    public void onADExposure() {
        Log.i(TAG, "onADExposure");
    }

    @Override
    public void onADClicked() {
        // 点击只上报一次
        if (!clicked){
            clicked = true;
            reportADStat(3);
        }
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADClosed() {
        reportADStat(4);
    }

    private void reportADStat(final int adtype, int errCode, String errMsg){
        Map<String, Object> param = new HashMap<>();
        param.put("adtype", adtype);
        param.put("errorCode", errCode);
        param.put("errMsg", errMsg);
        nativeAndroid.callExternalInterface("openInterstADBack", new Gson().toJson(param));
    }

    private void reportADStat(final int adtype){
        Map<String, Object> param = new HashMap<>();
        param.put("adtype", adtype);
        nativeAndroid.callExternalInterface("openInterstADBack", new Gson().toJson(param));
    }

    @Override
    public void onVideoInit() {
    }

    @Override
    public void onVideoLoading() {
    }

    @Override
    public void onVideoReady(long videoDuration) {
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onVideoError(AdError error) {
        reportADStat(2, error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onVideoPageOpen() {
    }

    @Override
    public void onVideoPageClose() {
    }
}
