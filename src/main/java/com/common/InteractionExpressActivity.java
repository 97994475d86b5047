/*
 * Loads one interstitial express ad per loadAD call, renders it, and shows it over the captured
 * activity once rendering succeeds. Each stage is reported to the game as JSON through the
 * bridge's "openInterstADBack" callback. getInstance must run before loadAD, since it creates the
 * shared instance and its ad loader. Only one ad is held at a time: each load releases the
 * previous one. The clicked flag, reset per load, keeps the click report to one per ad even if the
 * ad reports several clicks.
 */
package com.common;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * Singleton for the CSJ half-screen interstitial (interaction express ad). Reports go through
 * "openInterstADBack": 1 shown, 2 error, 3 click (once per load), 4 closed.
 */
public class InteractionExpressActivity {
    private static InteractionExpressActivity instance;
    private Activity activity;
    private EgretNativeAndroid nativeAndroid;
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;
    private boolean clicked;

    /**
     * Activity and bridge are captured on the first call only.
     */
    public static InteractionExpressActivity getInstance(Activity activity, EgretNativeAndroid nativeAndroid) {
        if (instance == null) {
            instance = new InteractionExpressActivity();
            instance.activity = activity;
            instance.nativeAndroid = nativeAndroid;
            instance.mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity.getApplicationContext());
        }
        return instance;
    }

    public void loadAD(String code) {
        clicked = false;
        // The earlier ad is destroyed before the next request, so mTTAd only refers to the latest
        // load.
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }
        // Asks for a single ad whose template view is 300 x 300 dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(code)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 300)//期望模板广告view的size,单位dp
                .build();
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                reportADStat(2, code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result counts as an error but has no code or message, so the
                // one-argument report is sent, giving just {"adtype":2}.
                if (ads == null || ads.size() == 0) {
                    reportADStat(2);
                    return;
                }
                // Only the first ad is used; the slot asked for one.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                // Showing waits for the render outcome: onRenderSuccess shows the ad, and
                // onRenderFail reports type 2 with its code and message.
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(final TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                reportADStat(4);
            }

            @Override
            public void onAdClicked(View view, int type) {
                if (!clicked) {
                    clicked = true;
                    reportADStat(3);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                reportADStat(1);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                reportADStat(2, code, msg);
            }

            // The ad is shown only here, after rendering succeeds, on the activity captured by
            // getInstance.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //渲染成功后展示
                ad.showInteractionExpressAd(activity);
            }
        });
    }

    /**
     * Builds the short form, e.g. adType 4 gives {"adtype":4}.
     */
    private void reportADStat(int adType) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("adtype", adType);
        String output = new Gson().toJson(map);
        nativeAndroid.callExternalInterface("openInterstADBack", output);
    }

    /**
     * Error form with three keys: adtype, errorCode and errMsg, e.g. adType 2, code 40001 and the
     * ad's message.
     */
    private void reportADStat(int adType, int errorCode, String errMsg) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("adtype", adType);
        map.put("errorCode", errorCode);
        map.put("errMsg", errMsg);
        String output = new Gson().toJson(map);
        nativeAndroid.callExternalInterface("openInterstADBack", output);
    }
}
