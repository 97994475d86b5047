/*
 * Singleton that loads and plays rewarded video ads for the game and reports each outcome both to
 * the game, through the native bridge's openGDTVBack interface, and as analytics events. createAD
 * plays an ad preloaded by cacheAD if there is one; otherwise it loads an ad and plays it from the
 * handler once the ad arrives. The listener attached in playAD turns a verified reward into type 3
 * and a close without a reward into type 4. On every close it calls
 * RewardVideoADManage.cacheAD(false), and a failed preload calls cacheAD(true).
 * RewardVideoADManage.checkPlayAD decides whether a load or video error is kept silent.
 */
package com.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.util.DataMode;

import java.util.HashMap;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;

public class ByteRewardVideoAD {

    private final String TAG ="ByteRewardVideoAD";
    private static ByteRewardVideoAD instance;
    private TTAdNative mTTAdNative;
    private EgretNativeAndroid nativeAndroid;
    private Activity ac;
    private TTRewardVideoAd mttRewardVideoAd;
    private boolean mHasShowDownloadActive = false;

    /**
     * The first call fixes the activity and bridge; later calls return the same instance and
     * ignore their arguments.
     */
    public static ByteRewardVideoAD getInstance(Activity activity,EgretNativeAndroid nativeAndroid) {
        if (instance == null) {
            instance = new ByteRewardVideoAD();
            instance.ac = activity;
            instance.nativeAndroid = nativeAndroid;
            //Step1:创建TTAdNative对象，用于调用广告请求接口
            instance.mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity.getApplicationContext());
            instance.initHandler();
        }
        return instance;
    }

    private long startTime;
    /**
     * Set by a verified reward and cleared on each createAD; decides whether the close reports
     * type 4.
     */
    private boolean playComplete;
    /**
     * Attached to every analytics event of the current play.
     */
    private String acttype;
    public void createAD(String acttype, String code, boolean skipClickEvent){
        this.acttype = acttype;
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        if (mTTAdNative == null) {
            mTTAdNative = ttAdManager.createAdNative(ac.getApplicationContext());
        }
        // skipClickEvent true skips the type 0 analytics event.
        if(!skipClickEvent)
            reportADumeng( 0 );
        playComplete = false;
        // A preloaded ad is used once: it is shown at once and the field cleared, so the next call
        // loads a new ad or finds a newer preload.
        if(mttRewardVideoAd != null){
            playAD(mttRewardVideoAd);
            mttRewardVideoAd = null;
        }else{
            // Loads with orientation 1 and plays as soon as the ad material arrives, without
            // waiting for the video cache.
            loadAd(code, 1);
        }
    }
    private void loadAd(String codeId, int orientation) {
        startTime = System.currentTimeMillis();
        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500,500)
                .setUserID(DataMode.openid)//用户id,必传参数
                .setMediaExtra("media_extra") //附加参数，可选
                .setOrientation(orientation)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();
        //step5:请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // When RewardVideoADManage.checkPlayAD returns true, the error is not reported at
                // all.
                if(RewardVideoADManage.checkPlayAD()){
                    return;
                }
                Log.e(TAG,"onError: "+code+", "+message);
                reportADStat(2, code, String.valueOf(message));
                reportADumeng(2);
            }

            @Override
            //视频广告素材加载到，如title,视频url等，不包括视频文件
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mttRewardVideoAd = ad;
                // Playing is posted through the handler, so the ad is shown on the handler's
                // thread rather than inside the SDK callback.
                mHandler.sendMessage(new Message());
            }
            @Override
            public void onRewardVideoCached() {
            }
        });
    }
    private Handler mHandler;
    /**
     * The no-argument Handler binds to the looper of the thread that first called getInstance, so
     * that thread must have one.
     */
    private void initHandler(){
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                try{
                    // Any exception while showing is swallowed, so a failed show sends no report.
                    playAD(mttRewardVideoAd);
                    mttRewardVideoAd = null;
                }catch (Exception e){

                }
            }
        };
    }
    /**
     * A fresh listener is attached on each play before showing, so its callbacks use the
     * playComplete and acttype of the current createAD.
     */
    private void playAD(TTRewardVideoAd mttRewardVideoAd){
        mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onAdClose() {
                // Reports 4 only when no verified reward came first. playComplete is reset on each
                // createAD.
                if(!playComplete){
                    reportADStat(4);
                    reportADumeng(4);
                }
                // Called on every close, rewarded or not.
                RewardVideoADManage.cacheAD(false);
            }

            //视频播放完成回调
            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
                // Playback errors follow the same silencing rule as load errors.
                if(RewardVideoADManage.checkPlayAD()){
                    return;
                }
                reportADStat(2);
                reportADumeng(2);
            }

            //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,int code , String error) {
                // A failed verification is ignored, so the later close reports type 4.
                if (rewardVerify){
                    playComplete = true;
                    reportADStat(3);
                    reportADumeng(3);
                }
            }

            @Override
            public void onSkippedVideo() {
            }

        });
        mttRewardVideoAd.showRewardVideoAd(ac, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
    }
    /**
     * Sends {"adtype":n} to openGDTVBack: 3 for a verified reward, 4 for a close without one, 2
     * for a playback error.
     */
    private void reportADStat(int adType){
        Log.d( "==========","reportADStat======================"+adType );
        Map<String, Object> map = new HashMap<String, Object>();
        map.put( "adtype", adType);
        String output = new Gson().toJson(map);
        nativeAndroid.callExternalInterface( "openGDTVBack",output);
    }
    /**
     * Load failures send adtype 2 together with the SDK's code and message.
     */
    private void reportADStat(int adType, int errorCode, String errMsg){
        Log.d( "==========","reportADStat======================"+adType );
        Map<String, Object> map = new HashMap<String, Object>();
        map.put( "adtype", adType);
        map.put( "errorCode", errorCode);
        map.put( "errMsg", errMsg);
        String output = new Gson().toJson(map);
        nativeAndroid.callExternalInterface( "openGDTVBack", output );
    }
    /**
     * Maps the type to an event id: 2 is load failed, 3 close, 4 not completed, and any other
     * value, such as 0 from createAD, clicked.
     */
    private void reportADumeng(int type){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put( "acttype",acttype);
        map.put( "openid",DataMode.openid);
        String eventID = type==2?"video_load_failed":(type==3?"video_close":type==4?"video_nocomlete":"video_clicked");
        MobclickAgent.onEventObject(ac.getApplication(), eventID, map);
        // A verified reward also logs one game pay event with a fixed item, amount 1 and price
        // "1".
        if( type == 3 ){
            Map<String, Object> pay = new HashMap<String, Object>();
            pay.put( "game_item", "goods");
            pay.put( "game_amount", 1);
            pay.put( "game_price", "1");
            MobclickAgent.onEventObject(ac.getApplication(), "um_plus_game_pay", pay);
        }
    }

    /**
     * Preloads an ad for the next createAD; a success only fills mttRewardVideoAd without playing
     * it, and a failure calls RewardVideoADManage.cacheAD(true).
     */
    public void cacheAD(String code){
        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(code)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500,500)
                .setUserID(DataMode.openid)//用户id,必传参数
                .setMediaExtra("media_extra") //附加参数，可选
                .setOrientation(1)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();
        //step5:请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                RewardVideoADManage.cacheAD(true);
            }

            @Override
            //视频广告素材加载到，如title,视频url等，不包括视频文件
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mttRewardVideoAd = ad;
            }
            @Override
            public void onRewardVideoCached() {
            }
        });
    }
}
