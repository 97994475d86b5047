/*
 * Requests a rewarded video ad through the openadsdk SDK, shows it as soon as its material loads,
 * and reports each outcome twice: to the JavaScript side through
 * nativeAndroid.callExternalInterface("openGDTVBack", ...) and to Umeng through MobclickAgent.
 * createAD is the entry point; the load and interaction callbacks then set playComplete and decide
 * which status code to report when the ad closes. The report methods use nativeAndroid without a
 * null check, so it must be assigned before any ad result arrives.
 */
package com.common;

import android.app.Activity;
import android.os.Bundle;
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

public class RvADActivity extends Activity {
    private final String TAG = RvADActivity.class.getSimpleName();

    /**
     * Set in onCreate, so it holds the most recently created instance for callers that have no
     * handle to it.
     */
    public static RvADActivity activity;
    /**
     * Turned true only by onVideoComplete; onAdClose reads it to choose status 3 (watched to the
     * end) or 4 (closed early).
     */
    private boolean playComplete;
    public TTAdNative mTTAdNative;
    private boolean mHasShowDownloadActive = false;
    public EgretNativeAndroid nativeAndroid;

    private String acttype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    /**
     * Stores acttype for later Umeng events, reuses one TTAdNative across calls, logs a click
     * event, starts the ad request and clears the completion flag left by any earlier ad.
     */
    public void createAD(String acttype, String adid) {
        this.acttype = acttype;
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        //step3:创建TTAdNative对象,用于调用广告请求接口
        if (mTTAdNative == null) {
            mTTAdNative = ttAdManager.createAdNative(getApplicationContext());
        }

        // Status 0 matches no branch in reportADumeng, so this logs the "video_clicked" event.
        reportADumeng(0);

        loadAd(adid, 1);

        playComplete = false;
    }

    /**
     * 加载广告
     *
     * @param adid
     * @param orientation 屏幕方向
     */
    private void loadAd(String adid, int orientation) {
        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adid)
                .setSupportDeepLink(true)
                .setUserID(DataMode.openid)
                .setMediaExtra("media_extra")
                .setOrientation(orientation)
                .build();
        //step5:请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // A load failure reports status 2 with the SDK code and message to JavaScript and
            // "video_load_failed" to Umeng; String.valueOf turns a null message into "null".
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError: " + code + ", " + message);
                reportADStat(2, code, String.valueOf(message));
                reportADumeng(2);
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {
                Log.e(TAG, "onRewardVideoCached");
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e(TAG, "onRewardVideoAdLoad");

                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // The same code goes to both reports, so a full watch (3) also triggers
                        // the extra pay event in reportADumeng.
                        reportADStat(playComplete ? 3 : 4);
                        reportADumeng(playComplete ? 3 : 4);
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        playComplete = true;
                    }

                    @Override
                    public void onVideoError() {
                        // A playback error is reported as status 2 but without an error code or
                        // message.
                        reportADStat(2);
                        reportADumeng(2);
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });

                // The ad is shown straight from the load callback rather than waiting for
                // onRewardVideoCached.
                ad.showRewardVideoAd(RvADActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            }
        });
    }

    /**
     * 广告播放结果给js
     *
     * @param playstat 2=失败，3=看完，4=没看完
     */
    private void reportADStat(int playstat) {
        // Produces, for example, {"adtype":3} for a completed view.
        Map<String, Object> json = new HashMap<>();
        json.put("adtype", playstat);

        String str = new Gson().toJson(json);
        nativeAndroid.callExternalInterface("openGDTVBack", str);
    }

    private void reportADStat(int playstat, int errorCode, String errmsg) {
        // For a load error this gives JSON such as
        // {"adtype":2,"errorCode":<code>,"errMsg":"<message>"}; HashMap leaves key order
        // unspecified.
        Map<String, Object> json = new HashMap<>();
        json.put("adtype", playstat);
        json.put("errorCode", errorCode);
        json.put("errMsg", errmsg);

        String str = new Gson().toJson(json);
        nativeAndroid.callExternalInterface("openGDTVBack", str);
    }

    /**
     * 上报友盟
     *
     * @param playstat 0=点击，2=加载失败，3=看完关闭，4=没看完
     */
    private void reportADumeng(int playstat) {
        Map<String, Object> arg = new HashMap<>();
        arg.put("acttype", acttype);
        arg.put("openid", DataMode.openid);

        // Status 0 and any unlisted value, such as 1, fall through to "video_clicked".
        String eventStr = "video_clicked";
        if (playstat == 2) {
            eventStr = "video_load_failed";
        } else if (playstat == 3) {
            eventStr = "video_close";
        } else if (playstat == 4) {
            eventStr = "video_nocomlete";
        }

        // Every event carries the acttype from the latest createAD call and the current
        // DataMode.openid.
        MobclickAgent.onEventObject(getApplication(), eventStr, arg);

        //观看满了
        if (playstat == 3) {

            // Only a full watch logs this second event, with fixed values: item "goods", amount 1,
            // price "1".
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("game_item", "goods");
            map.put("game_amount", 1);
            map.put("game_price", "1");

            MobclickAgent.onEventObject(getApplication(), "um_plus_game_pay", map);
        }
    }

}
