/*
 * Forwards the game's banner calls to the activity hosting the game. Creation first binds the
 * bridge to that activity. Later show and switch calls go to the activity held in
 * BannerActivity.activity.
 */
package com.common;

import android.app.Activity;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * Banner calls from the game, handed to BannerActivity (CSJ express banner).
 */
public class BannerADManage {
    public static String adChanel = "1";//banner广告切换 1-CSJ

    public static void createBanner(Activity activity, EgretNativeAndroid nativeAndroid, String posId, String key) {
        // The passed activity must be a BannerActivity, or this cast throws.
        BannerActivity banner = (BannerActivity) activity;
        banner.nativeAndroid = nativeAndroid;
        banner.createBanner(posId, key);
    }

    public static void changeBanner(String showcase) {
        BannerActivity.activity.changeBanner(showcase);
    }

    public static void changeBanner(String showcase, String posId, String key) {
        BannerActivity.activity.changeBanner(showcase, posId, key);
    }
}
