/*
 * Loads one interstitial ad for a placement id, shows it once it is ready and reports the outcome
 * to the game as JSON through the openInterstADBack interface. loadAD resets the click flag, gets
 * an ad object from getIAD and starts loading. onADReceive shows non-video ads at once, while
 * video ads get this object as their media listener and are shown from onVideoCached. onNoAD and
 * onVideoError report type 2 with the SDK's code and message, a click reports 3 and a close
 * reports 4.
 */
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
 * 插屏广告的加载、展示及结果上报
 */
public class UnifiedInterstitialADActivity implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    private static UnifiedInterstitialADActivity instance;

    /**
     * Only the first call creates the instance and stores activity and nativeAndroid; arguments of
     * later calls are ignored.
     */
    public static UnifiedInterstitialADActivity getInstance(Activity activity, EgretNativeAndroid nativeAndroid){
        if (instance == null){
            instance = new UnifiedInterstitialADActivity();
            instance.activity = activity;
            instance.nativeAndroid = nativeAndroid;
        }
        return instance;
    }

    private static final String TAG = UnifiedInterstitialADActivity.class.getSimpleName();
    protected UnifiedInterstitialAD iad;
    protected EgretNativeAndroid nativeAndroid;
    protected Activity activity;
    private String posId;
    protected boolean clicked;

    public void loadAD(String posId){
        clicked = false;
        iad = getIAD(posId);
        setVideoOption();
        iad.loadAD();
    }

    /**
     * Reuses the current ad object when the placement id is unchanged; otherwise the old one is
     * closed and destroyed before a new one is created with this object as listener. On the first
     * call iad is null, so the still-null posId field is never compared.
     */
    protected UnifiedInterstitialAD getIAD(String posId) {
        if (iad != null && this.posId.equals(posId)){
            return iad;
        }
        this.posId = posId;
        if (iad != null){
            iad.close();
            iad.destroy();
            iad = null;
        }
        return iad = new UnifiedInterstitialAD(activity, posId, this);
    }

    protected void showAD() {
        if (iad != null) {
            iad.show();
        }
    }

    private void showAsPopup() {
        if (iad != null) {
            iad.showAsPopupWindow();
        }
    }

    @Override
    public void onADReceive() {
        if (iad.getAdPatternType() == 2) {
            // 视频广告
            // 必须设置广告状态监听器来监听视频相关事件，否则视频无法播放
            iad.setMediaListener(this);
        } else {
            showAD();// 图文广告展示
        }
        // Diagnostic only: the eCPM level and value are written to the log and are not reported to
        // the game.
        Log.d(TAG, "eCPMLevel = " + iad.getECPMLevel() + "=====" + iad.getECPM());
    }

    @Override
    public void onVideoCached() {
        /**
         *  视频素材文件，下载缓存成功回调方法
         */
        Log.i(TAG, "onVideoCached");
        // Shows the ad once its video file has been downloaded, finishing the path that
        // onADReceive left open for video ads.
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
        // getExt may return null, in which case an empty string is logged in place of the click
        // URL.
        Log.i(TAG, "onADClicked : " + (iad.getExt() != null ? iad.getExt().get("clickUrl") : ""));
        reportADStat(3);
    }

    @Override
    public void onADLeftApplication() {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADClosed() {
        Log.i(TAG, "onADClosed");
        reportADStat(4);
    }

    private void reportADStat(final int adtype, int errCode, String errMsg){
        Map<String, Object> param = new HashMap<>();
        param.put("adtype", adtype);
        param.put("errorCode", errCode);
        param.put("errMsg", errMsg);
        String data = new Gson().toJson(param);
        // Failure reports carry errorCode and errMsg next to adtype, so the game can tell SDK
        // errors apart.
        nativeAndroid.callExternalInterface("openInterstADBack", data);
    }

    private void reportADStat(final int adtype){
        // Type 3 is sent at most once until loadAD resets clicked.
        if (adtype == 3){
            if (clicked){
                return;
            }
            clicked = true;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("adtype", adtype);
        String data = new Gson().toJson(param);
        nativeAndroid.callExternalInterface("openInterstADBack", data);
    }

    /**
     * 视频广告加载完成
     */
    @Override
    public void onVideoInit() {
        Log.i(TAG, "onVideoInit");
    }

    /**
     * 视频缓冲
     */
    @Override
    public void onVideoLoading() {
        Log.i(TAG, "onVideoLoading");
    }

    @Override
    public void onVideoReady(long videoDuration) {
        Log.i(TAG, "onVideoReady, duration = " + videoDuration);
    }

    @Override
    public void onVideoStart() {
        Log.i(TAG, "onVideoStart");
    }

    @Override
    public void onVideoPause() {
        Log.i(TAG, "onVideoPause");
    }

    /**
     * 视频广告播放完成
     */
    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");

    }

    @Override
    public void onVideoError(AdError error) {
        Log.i(TAG, "onVideoError, code = " + error.getErrorCode() + ", msg = " + error.getErrorMsg());
        // A video playback error is reported to the game as a failure, in the same way as onNoAD.
        reportADStat(2, error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onVideoPageOpen() {
        Log.i(TAG, "onVideoPageOpen");
    }

    @Override
    public void onVideoPageClose() {
        Log.i(TAG, "onVideoPageClose");
    }

    private void setVideoOption() {
    }
}
