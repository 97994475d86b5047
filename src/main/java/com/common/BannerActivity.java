/*
 * Activity layer that loads, renders and shows one banner ad at a time at the bottom of the
 * content root, reporting results to the game through the native bridge's createBannerBack
 * interface. createBanner starts a load under the current height key, and the load callback keeps
 * and renders only the newest request's ad. The render callback caches the view, the ad and the
 * layout params per height key, and attaches the view if a show was already asked for.
 * changeBanner shows, hides or destroys the current banner, and on show can switch to another
 * height key's cached banner. A timestamp key set per request lets stale load and render callbacks
 * be dropped.
 */
package com.common;

import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;

public class BannerActivity extends AppBoxActivity {
    private static final String TAG = BannerActivity.class.getSimpleName();

    /**
     * Set in onCreate to the latest instance so outside code can reach it statically.
     */
    public static BannerActivity activity;
    /**
     * Must be set from outside before any ad callback fires, since both reportBannerStat overloads
     * call through it.
     */
    public EgretNativeAndroid nativeAndroid;
    private TTAdNative mTTAdNative;
    private ViewGroup mExpressContainer;

    private TTNativeExpressAd mTTAd;
    private boolean showRequested;
    private boolean showStat;
    private View bv;
    private FrameLayout.LayoutParams lastXY;
    /**
     * Height key of the banner being loaded or shown; also the key under which all three caches
     * store that banner.
     */
    private String lastBannerHeight = "";
    /**
     * Marker code this class passes to its own listeners' failure callbacks to hand them a request
     * key; see loadExpressAd and bindAdListener.
     */
    private static int TYPECODE = 999999999;

    /**
     * Lazily creates the SDK ad-native object from the application context and reuses it
     * afterwards.
     */
    public TTAdNative getMttAdNative(){
        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(getApplicationContext());
        }
        return mTTAdNative;
    }

    public ViewGroup getADContainer(){
        return mExpressContainer;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The content root holds the game view and any attached banner view.
        mExpressContainer = (ViewGroup)findViewById(android.R.id.content);
    }

    /**
     * 创建Banner广告
     * @param pId 广告id
     */
    public void createBanner(String pId, String pLastBannerHeight){
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        if (mTTAdNative == null) {
            mTTAdNative = ttAdManager.createAdNative(getApplicationContext());
        }
        // Any banner on screen is detached and forgotten before loading, but its entries in the
        // caches and mTTAd stay as they are.
        if(bv != null){
            removeBv();
            bv = null;
        }
        // showStat decides whether a loaded ad is used at all. showRequested decides whether the
        // rendered view is attached. A new banner stays detached until changeBanner("1").
        showStat = true;
        showRequested = false;
        lastBannerHeight = pLastBannerHeight;
        // Key "100" requests a 640x56 dp express ad; any other key requests 640x100.
        if(lastBannerHeight.equals("100")){
            loadExpressAd(pId, 640, 56);
        }else{
            loadExpressAd(pId, 640, 100);
        }
    }

    /**
     * Passes the current height key, so this overload never switches to another cached banner.
     */
    public void changeBanner(String showcase){
        changeBanner(showcase, "", lastBannerHeight);
    }

    /**
     * 更改banner位置或者隐藏
     * @param showcase 是否显示 :"1"，隐藏：“2”，销毁：“3”
     * @param pId 广告id
     */
    public void changeBanner(String showcase, String pId, String pLastBannerHeight){
        // Flags change before the bv check, so a hide or destroy sent while an ad is still loading
        // stops it from being used when it arrives, and a "1" sent early makes the render attach
        // it.
        if(showcase.equals("2") || showcase.equals("3")){
            showStat = false;
            showRequested = false;
        }else if(showcase.equals("1")){
            showRequested = true;
        }
        if(bv == null){
            return;
        }
        try {
            if(showcase.equals("1")){
                // Switching to another height key detaches the current view and restores that
                // key's cached view, ad and params; if any one is missing, nothing is shown.
                if(!lastBannerHeight.equals(pLastBannerHeight)){
                    removeBv();// the view shown now comes down first
                    bv = bvMaps.get(pLastBannerHeight);
                    mTTAd = mTTAdMaps.get(pLastBannerHeight);
                    lastXY = xyMaps.get(pLastBannerHeight);
                    if(bv == null || mTTAd == null || lastXY == null){
                        return;
                    }
                }
                showStat = true;
                lastBannerHeight = pLastBannerHeight;
                // Calling with "1" while the view is already attached makes addView throw, and the
                // catch below logs it.
                mExpressContainer.addView(bv, lastXY);
            }else if(showcase.equals("2")){
                removeBv();
            }else if(showcase.equals("3")){
                // Destroy detaches the view and releases the current ad; with bv null, later
                // changeBanner calls return early until a new banner renders.
                removeBv();
                bv = null;
                if(mTTAd != null){
                    mTTAd.destroy();
                    mTTAd = null;
                }
            }
        }catch (Exception e){
            Log.d("EgretNative", "-------error:"+e.toString());
        }
    }
    /**
     * Removal errors are swallowed, so this can be called whether bv is attached, detached or
     * null.
     */
    private void removeBv(){
        try {
            mExpressContainer.removeView(bv);
        }catch (Exception e){
        }
    }
    /**
     * Scales the rendered size to the full screen width, keeping its aspect ratio, and aligns it
     * to the bottom; a 640x100 render on a 1080-pixel screen gives 1080/640*100 = 168.75, rounded
     * to 169.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams(float bannerWidth, float bannerHeight) {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        int width = screenSize.x;
        int height = Math.round(width /bannerWidth*bannerHeight);
        return new FrameLayout.LayoutParams(width,
                height, Gravity.BOTTOM);
    }

    // ===================================================穿山甲=============================================================
    private Map<String, View> bvMaps = new HashMap<String, View>();
    /**
     * The three caches are keyed by height key, and changeBanner switches between them without
     * reloading.
     */
    private Map<String, TTNativeExpressAd> mTTAdMaps = new HashMap<String , TTNativeExpressAd>();
    private Map<String, FrameLayout.LayoutParams> xyMaps = new HashMap<String, FrameLayout.LayoutParams>();
    /**
     * Timestamp of the newest load request; load and render callbacks that carry an older key are
     * ignored.
     */
    private long adKey;

    private void loadExpressAd(String codeId, int imgSizeX, int imgSizeY){
        // Each call overwrites adKey, so any earlier request still in flight becomes stale.
        adKey = System.currentTimeMillis();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1条
                .setExpressViewAcceptedSize(imgSizeX, imgSizeY)//期望模板广告view的size,单位dp
                .build();

        // 请求广告，调用Banner 模板广告请求，配置见above
        TTAdNative.NativeExpressAdListener listener = new TTAdNative.NativeExpressAdListener() {
            // Key of the request this listener belongs to, written once by the marker call in
            // loadExpressAd.
            private long loadKey;

            @Override
            public void onError(int id, String str) {
                // This is the marker call from loadExpressAd, not an SDK error: it stores the
                // request key and reports nothing.
                if(id == TYPECODE){
                    loadKey = Long.valueOf(str);
                    return;
                }
                reportBannerStat(2, id);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Checked first, so after a hide or destroy even an empty result goes unreported.
                if (!showStat){
                    return;
                }
                if (ads == null || ads.size() == 0) {
                    reportBannerStat(2, 0);
                    return;
                }
                // Drops the result of a superseded request, so only the newest createBanner's ad
                // is rendered.
                if(loadKey != adKey){
                    return;
                }
                // Only the first ad is used, matching the single ad asked for in the slot.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd, loadKey);
                mTTAd.render();
                //保存当前界面广告
                // An ad that this one replaces under the same key is destroyed.
                TTNativeExpressAd replaced = mTTAdMaps.put(lastBannerHeight, mTTAd);
                if(replaced != null){
                    replaced.destroy();
                }
            }
        };
        //借用回调把本次请求的key记到监听器里，用于丢弃过期的回调
        listener.onError(TYPECODE, ""+adKey);
        mTTAdNative.loadBannerExpressAd(adSlot, listener);
    }

    /**
     * 设置广告互动监听回调
     *
     * @param ad
     */
    private void bindAdListener(TTNativeExpressAd ad, long loadKey) {
        TTNativeExpressAd.ExpressAdInteractionListener eaiListener = new TTNativeExpressAd.ExpressAdInteractionListener() {

            // Request key carried over from the load listener; a render is used only while it
            // still equals adKey.
            private long renderKey;

            @Override
            public void onAdClicked(View view, int type) {
                //点击回调
            }

            @Override
            public void onAdShow(View view, int type) {
                //展示回调
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // The marker call from bindAdListener, with a null view, stores the key; any other
                // failure is reported as adtype 2 with its code.
                if(code == TYPECODE && view == null){
                    renderKey = Long.valueOf(msg);
                }else{
                    reportBannerStat(2, code);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // A render from a superseded request is ignored even though its ad was loaded.
                if(renderKey != adKey){
                    return;
                }
                bv = view;
                //保存当前界面view
                bvMaps.put(lastBannerHeight, bv);
                // adtype 1 is reported on every accepted render, whether or not the view gets
                // attached.
                reportBannerStat(1);
                // Params are cached per key on every render, for a later show or switch. The view is
                // attached only if a show was requested.
                lastXY = getUnifiedBannerLayoutParams(width, height);
                xyMaps.put(lastBannerHeight, lastXY);
                if (showRequested) {
                    mExpressContainer.addView(view, lastXY);
                }
            }
        };
        //借用回调把请求的key记到监听器里
        eaiListener.onRenderFail(null, ""+loadKey, TYPECODE);
        ad.setExpressInteractionListener(eaiListener);
    }
    /**
     * Sends {"adtype":n} as JSON to the game's createBannerBack handler; this overload is used for
     * 1 on render success.
     */
    private void reportBannerStat(int adType){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put( "adtype", adType);
        String output = new Gson().toJson(map);
        nativeAndroid.callExternalInterface("createBannerBack", output);
    }
    /**
     * Adds errorCode to the same JSON and is used for adtype 2; a code of 0 means the load
     * returned no ads.
     */
    private void reportBannerStat(int adType, int errorCode){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put( "adtype", adType);
        map.put( "errorCode", errorCode);
        String output = new Gson().toJson(map);
        nativeAndroid.callExternalInterface("createBannerBack", output);
    }
    // ===================================================穿山甲=============================================================
}
