/*
 * Plain singleton, not extending Activity, that loads a full-screen video ad, shows it once the
 * video is cached, and reports to the game through the native bridge's openInterstADBack
 * interface. loadAD resets the click flag and requests the ad. The load callback stores the ad and
 * attaches its interaction listener, and the cache callback posts to a handler that shows and
 * reports it. Type 1 is reported on show, 2 on load error, 3 on the first bar click and 4 on
 * close.
 */
package com.common;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;

public class FullScreenVideoActivity{
    private static FullScreenVideoActivity instance;
    private Activity activity;

    private TTAdNative mTTAdNative;
    private EgretNativeAndroid nativeAndroid;

    /**
     * Shows the stored ad at most once: the field is cleared after showing, so a second cache
     * message does nothing.
     */
    private void initHandler(){
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                try{
                    //广告展示
                    if(mTTAd != null){
                        // Uses the activity fixed on the first getInstance call.
                        mTTAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                        // Reports 1 right after the show call, without waiting for the SDK's own
                        // onAdShow.
                        reportADStat(1);
                        mTTAd = null;
                    }
                }catch (Exception e){

                }
            }
        };
    }
    /**
     * The first call fixes the activity and bridge and binds the handler to the calling thread's
     * looper; later arguments are ignored.
     */
    public static FullScreenVideoActivity getInstance(Activity activity, EgretNativeAndroid nativeAndroid) {
        if (instance == null) {
            instance = new FullScreenVideoActivity();
            instance.activity = activity;
            instance.nativeAndroid = nativeAndroid;
            //Step1:创建TTAdNative对象，用于调用广告请求接口
            instance.mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity.getApplicationContext());
            instance.initHandler();
        }
        return instance;
    }
    public void loadAD(String code){
        //step3:创建全屏广告请求参数AdSlot,具体参数含义参考文档
        clicked = false;
        // Requests a 300x450 dp express ad with orientation 1.
        loadExpressAd(code, 300, 450);
    }

    private TTFullScreenVideoAd mTTAd;
    private boolean clicked;
    private Handler mHandler;

    private void loadExpressAd(String codeId, int expressViewWidth,int expressViewHeight){
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setOrientation(1) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                //模板全屏广告需要设置期望宽高
                .setExpressViewAcceptedSize(expressViewWidth,expressViewHeight)
                .build();
        //step5:请求广告，对请求回调的广告作返回实例
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(ContentValues.TAG, "==========onError"+message);
                reportADStat(2, code, message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.e(ContentValues.TAG, "Callback --> onFullScreenVideoAdLoad");

                // The ad is stored but not shown here; showing waits for onFullScreenVideoCached.
                mTTAd = ad;
                mTTAd. setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d(ContentValues.TAG, "Callback --> FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(ContentValues.TAG, "Callback --> FullVideoAd bar click");
                        reportADStat(3);
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(ContentValues.TAG, "Callback --> FullVideoAd close");
                        reportADStat(4);
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(ContentValues.TAG, "Callback --> FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(ContentValues.TAG, "Callback --> FullVideoAd skipped");
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                //视频缓存完成后通知展示广告
                Log.e(ContentValues.TAG, "Callback --> onFullScreenVideoCached");
                // Posted so the show runs on the handler's thread rather than inside the SDK
                // callback.
                mHandler.sendMessage(new Message());
            }
        });
    }
    private void reportADStat(int adType){
        // For adType 3, only the first report after loadAD goes through.
        if(adType == 3){
            if(clicked){
                return;
            }
            clicked = true;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put( "adtype", adType);
        String output = new Gson().toJson(map);
        nativeAndroid.callExternalInterface("openInterstADBack", output);
    }
    /**
     * Sends adtype 2 with the SDK's error code and message; the click flag is not touched.
     */
    private void reportADStat(int adType, int errorCode, String errMsg){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put( "adtype", adType);
        map.put( "errorCode", errorCode);
        map.put( "errMsg", errMsg);
        String output = new Gson().toJson(map);
        nativeAndroid.callExternalInterface("openInterstADBack", output);
    }
}
