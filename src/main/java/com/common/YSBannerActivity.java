/*
 * Adds banner ads to the rewarded video activity, reusing its mTTAdNative and its nativeAndroid
 * bridge. createBanner records the ids and starts loadBannerAd. On success the banner view is
 * placed in the window's root content frame, kept in bv and reported as status 1 to
 * "createBannerBack"; failures are reported as status 2 with an error code. changeBanner later
 * attaches or detaches the kept view.
 */
package com.common;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.util.ObjectUtil;

import org.json.JSONObject;

public class YSBannerActivity extends RvADActivity {

    private static final String TAG = YSBannerActivity.class.getSimpleName();
    /**
     * This shadows RvADActivity.activity; super.onCreate sets that field first, so after creation
     * both static fields point to this instance.
     */
    public static YSBannerActivity activity;

    ViewGroup mBannerContainer;
    View bv;
    String appId,posId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The window's root content frame serves as the banner container.
        mBannerContainer = (ViewGroup) activity.findViewById(android.R.id.content);
    }

    /**创建条幅广告
     * @param adid 传入的广告位id
     */
    public void createBanner(String appid,String adid){
        posId=adid;
        appId=appid;

        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        //step3:创建TTAdNative对象,用于调用广告请求接口
        if (mTTAdNative == null) {
            mTTAdNative = ttAdManager.createAdNative(getApplicationContext());
        }

        loadBannerAd(adid);
    }

    /**
     * 改变广告视图状态
     *
     * @param stat 1=显示，2=隐藏, 3=不处理
     */
    public void changeBanner(String stat) {
        // This does nothing until a banner has loaded. A null stat or adding bv while it already
        // has a parent throws inside the try, and the exception is only logged.
        if (bv!=null){
            try {
                if (stat.equals("1")) {
                    mBannerContainer.addView(bv);

                } else if (stat.equals("2")) {
                    mBannerContainer.removeView(bv);

                } else if (stat.equals("3")) {
                }
            }catch (Exception e){
                Log.d("EgretNative",  "-------error:"+e.toString());
            }
        }
    }

    private void loadBannerAd(String adid) {
        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adid)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .build();
        //step5:请求广告
        mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                ObjectUtil.showTips("load error : " + code + ", " + message);
                // Clearing the container on error removes any banner left from an earlier load.
                mBannerContainer.removeAllViews();
                reportBannerStat(2,code);
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ad) {
                // The two null cases are reported as error codes 0 (no ad object) and 1 (no view),
                // while SDK failures pass the SDK's own code.
                if (ad == null) {
                    reportBannerStat(2,0);
                    return;
                }
                View bannerView = ad.getBannerView();
                if (bannerView == null) {
                    reportBannerStat(2,1);
                    return;
                }
                // Success is reported before the view is attached to the container.
                reportBannerStat(1);

                //设置轮播的时间间隔  间隔在30s到120秒之间的值，不设置默认不轮播
                ad.setSlideIntervalTime(30 * 1000);
                // Clearing first keeps at most one banner in the container; bv keeps the view so
                // changeBanner can hide or show it again later.
                mBannerContainer.removeAllViews();
                mBannerContainer.addView(bannerView);
                bv=bannerView;
                //设置广告互动监听回调
                ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // Clicks and impressions only show a tip and are not reported to
                        // JavaScript.
                        ObjectUtil.showTips("广告被点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        ObjectUtil.showTips("广告展示");

                    }
                });
            }
        });
    }

    /**
     * 广播广告状态
     *
     * @param playstat 1=加载完成，2=错误
     */
    private void reportBannerStat(int playstat) {
        JSONObject json = new JSONObject();
        // JSONObject.put with a non-null key does not throw, so the empty catch does not skip the
        // callback below.
        try {
            json.put("adtype", playstat);
        } catch (Exception e) {
        }

        nativeAndroid.callExternalInterface("createBannerBack", json.toString());
    }

    /**
     * 广播广告状态
     *
     * @param playstat 1=加载完成，2=错误
     * @param errorCode 错误码，0=空对象，1=view为空，其他为SDK错误码
     */
    private void reportBannerStat(int playstat, int errorCode) {
        // For a loaded ad whose view is null this sends {"adtype":2,"errorCode":1}.
        JSONObject json = new JSONObject();
        try {
            json.put("adtype", playstat);
            json.put("errorCode",errorCode);
        } catch (Exception e) {
        }

        nativeAndroid.callExternalInterface("createBannerBack", json.toString());
    }

}
