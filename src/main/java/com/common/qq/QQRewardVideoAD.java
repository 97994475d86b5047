/*
 * Plays rewarded video ads for the game and reports each outcome to it through
 * callExternalInterface and to MobclickAgent events. One shared instance is the listener both for
 * a play request's ad (rewardVideoAD) and for an optional preloaded ad (cacheAd). onADLoad and
 * onError tell these apart solely by whether cacheAd is non-null. cacheAD starts a preload.
 * createAD then plays a ready, unexpired preload, takes over a preload still loading, or starts a
 * fresh load that shows itself from onADLoad.
 */
package com.common.qq;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import com.common.RewardVideoADManage;
import com.google.gson.Gson;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.util.DataMode;

import java.util.HashMap;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * 激励视频广告,可预先加载一条缓存广告供下次直接播放
 */
public class QQRewardVideoAD implements RewardVideoADListener {
    private final String TAG = "QQRewardVideoAD";
    private RewardVideoAD cacheAd;//缓存广告
    private RewardVideoAD rewardVideoAD;
    private Activity activity;
    private boolean adLoaded;//广告是否加载成功
    private boolean videoCached;//缓存广告是否加载完成
    private String acttype;//活动类型
    /**
     * Set by onReward and cleared by each createAD; it decides whether onADClose reports 3
     * (finished) or 4 (not finished).
     */
    private boolean playComplete;
    private EgretNativeAndroid nativeAndroid;
    private static QQRewardVideoAD instance;

    public QQRewardVideoAD(){

    }

    /**
     * Lazily creates the single instance; only the first call's activity and nativeAndroid are
     * kept, and arguments of later calls are ignored.
     */
    public static QQRewardVideoAD getInstance(Activity activity, EgretNativeAndroid nativeAndroid){
        if (instance == null){
            instance = new QQRewardVideoAD();
            instance.activity = activity;
            instance.nativeAndroid = nativeAndroid;
        }
        return instance;
    }

    /**
     * @param acttype
     * @param posId
     * @param skipClickEvent 为true时不上报点击统计
     */
    public void createAD(String acttype, String posId, boolean skipClickEvent){
        this.acttype = acttype;
        playComplete = false;
        if (cacheAd != null && adLoaded && videoCached){// 如果之前缓存成功了,直接播放缓存的广告
            videoCached = false;
            rewardVideoAD = cacheAd;
            cacheAd = null;//将缓存广告置为null
            long curRealTime = SystemClock.elapsedRealtime();//激励视频广告的过期时间是从开机到当前的毫秒数，需要以此时间为基准来判断是否过期
            // Example: with an expire time of 60000 and a current time of 59500, the check is
            // 59500 < 59000, which is false, so the expired preload falls through to a fresh load
            // below, and since cacheAd is already null, loading stays null.
            if (curRealTime < rewardVideoAD.getExpireTimestamp() - 1000){//预留1秒,避免广告刚好到了过期时间而无法展示
                showAD();
                return;
            }
        }

        // With cacheAd null, the next onADLoad or onError is handled as a play request, not a
        // cache load. A cache load still under way becomes this play request's load.
        RewardVideoAD loading = cacheAd;
        cacheAd = null;
        adLoaded = false;
        // skipClickEvent requests skip the video_clicked event.
        if (!skipClickEvent){
            reportADumeng(0);
        }
        if (loading != null){
            rewardVideoAD = loading;
            return;
        }
        // Reached with no preload at all or after an expired one; onADLoad will then see cacheAd
        // as null and call showAD.
        rewardVideoAD = new RewardVideoAD(activity, posId, this);// 传入Activity
        rewardVideoAD.loadAD();// 加载广告
    }

    @Override
    public void onADLoad() {
        adLoaded = true;
        if(cacheAd != null) {
            videoCached = true;
            // 缓存流程
            return;
        }
        // 非缓存流程
        showAD();
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onADShow() {
    }

    @Override
    public void onADExpose() {
    }

    @Override
    public void onReward(Map<String, Object> map) {
        playComplete = true;
    }

    @Override
    public void onADClick() {
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onADClose() {
        //根据视频是否播放完成上报结果
        reportADStat(playComplete ? 3 : 4);
        reportADumeng(playComplete ? 3 : 4);
        // Hands control back to RewardVideoADManage with false after every close, whether or not
        // the video finished.
        RewardVideoADManage.cacheAD(false);
        Log.i(TAG, "onADClose");
    }

    @Override
    public void onError(AdError adError) {
        // A failed cache load is not reported to the game. It is dropped and only goes back to
        // RewardVideoADManage.
        if (cacheAd != null){
            cacheAd = null;
            RewardVideoADManage.cacheAD(true);
            return;
        }
        // When checkPlayAD returns true the failure is not reported to the game here; the same
        // check guards the failure report in showAD.
        if(RewardVideoADManage.checkPlayAD()){
            return;
        }
        reportADStat(2, adError.getErrorCode(), adError.getErrorMsg());
        reportADumeng(2);
    }

    private void showAD(){
        String msg = "未成功加载广告";
        // do/while(false) serves as a breakable block: each break leaves msg set for the failure
        // report below, and only a successful show returns early.
        do{
            if (adLoaded && rewardVideoAD != null){//广告加载成功
                if (!rewardVideoAD.hasShown()) {// 判断广告未展示过
                    long curRealTime = SystemClock.elapsedRealtime();//激励视频广告的过期时间是从开机到当前的毫秒数，需要以此时间为基准来判断是否过期
                    if (curRealTime < rewardVideoAD.getExpireTimestamp() - 1000){//预留1秒,避免广告刚好到了过期时间而无法展示
                        rewardVideoAD.showAD();// 展示广告
                        return;
                    }else{
                        msg = "激励视频广告已过期";
                        break;
                    }
                }else{
                    msg = "此条广告已经展示过";
                    break;
                }
            }else{
                break;
            }
        }while(false);
        if (RewardVideoADManage.checkPlayAD()){
            return;
        }
        // -99 marks failures found locally rather than by an AdError; msg names the check that
        // failed, or keeps the default when no ad was loaded.
        reportADStat(2, -99, msg);
        reportADumeng(2);
    }

    private void reportADStat(int adtype){
        Map<String, Object> param = new HashMap<>();
        param.put("adtype", adtype);
        String data = new Gson().toJson(param);
        // The game receives JSON such as {"adtype":3}; the three-argument overload adds errorCode
        // and errMsg.
        nativeAndroid.callExternalInterface("openGDTVBack", data);
    }

    private void reportADStat(int adtype, int errCode, String errMsg){
        Map<String, Object> param = new HashMap<>();
        param.put("adtype", adtype);
        param.put("errorCode", errCode);
        param.put("errMsg", errMsg);
        String data = new Gson().toJson(param);
        nativeAndroid.callExternalInterface("openGDTVBack", data);
    }

    private void reportADumeng(int adtype){
        Map<String, Object> param = new HashMap<>();
        param.put("acttype", acttype);
        param.put("openid", DataMode.openid);
        // Maps 2, 3 and 4 to a load failure, a completed close and an unfinished close; any other
        // value, such as the 0 from createAD, becomes video_clicked.
        String event = adtype == 2 ? "video_load_failed" : adtype == 3 ? "video_close" : adtype == 4 ? "video_nocomlete" : "video_clicked";
        MobclickAgent.onEventObject(activity.getApplication(), event, param);
        // A completed view also logs one purchase-style event for one goods item at price 1.
        if (adtype == 3){
            Map<String, Object> pay = new HashMap<>();
            pay.put("game_item", "goods");
            pay.put("game_amount", 1);
            pay.put("game_price", "1");
            MobclickAgent.onEventObject(activity.getApplication(), "um_plus_game_pay", pay);
        }
    }

    /**
     * Starts a preload whose callbacks come to this same listener; a non-null cacheAd is what
     * marks them as preload callbacks, and videoCached stays false until the preload's onADLoad.
     */
    public void cacheAD(final String posId){
        videoCached = false;
        cacheAd = new RewardVideoAD(activity, posId, this);// 传入Activity
        cacheAd.loadAD();// 加载广告
    }
}
