package com.common;

import android.app.Activity;

import com.common.qq.QQRewardVideoAD;
import com.util.DataMode;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * Rewarded video: CSJ (ByteRewardVideoAD) first; a request that fails there is played on QQ once.
 * After each close the next ad is cached.
 */
public class RewardVideoADManage {
    private static RewardVideoADManage instance;
    private Activity activity;
    private EgretNativeAndroid nativeAndroid;
    private String acttype;
    private String code;
    private boolean qqPlayTried;//本次请求已转到QQ
    private boolean qqCacheTried;//缓存已转到QQ

    /**
     * Activity and bridge are captured on the first call only.
     */
    public static RewardVideoADManage getInstance(Activity activity, EgretNativeAndroid nativeAndroid) {
        if (instance == null) {
            instance = new RewardVideoADManage();
            instance.activity = activity;
            instance.nativeAndroid = nativeAndroid;
        }
        return instance;
    }

    public void createAD(String acttype, String code) {
        this.acttype = acttype;
        this.code = code;
        qqPlayTried = false;
        ByteRewardVideoAD.getInstance(activity, nativeAndroid).createAD(acttype, code, false);
    }

    public void preloadAD(String code) {
        this.code = code;
        ByteRewardVideoAD.getInstance(activity, nativeAndroid).cacheAD(code);
    }

    /**
     * Asked when a play request fails. The first time it plays the same request on QQ, without a
     * second click event, and answers true; after that it answers false and the failure is reported.
     */
    public static boolean checkPlayAD() {
        if (instance == null || instance.qqPlayTried) {
            return false;
        }
        instance.qqPlayTried = true;
        QQRewardVideoAD.getInstance(instance.activity, instance.nativeAndroid).createAD(instance.acttype, DataMode.qqRewardPosID, true);
        return true;
    }

    /**
     * @param loadFailed false: an ad closed, cache the next CSJ ad for the last code; true: a cache
     *                   load failed, cache one on QQ instead, once until the next close
     */
    public static void cacheAD(boolean loadFailed) {
        if (instance == null) {
            return;
        }
        if (!loadFailed) {
            instance.qqCacheTried = false;
            ByteRewardVideoAD.getInstance(instance.activity, instance.nativeAndroid).cacheAD(instance.code);
        } else if (!instance.qqCacheTried) {
            instance.qqCacheTried = true;
            QQRewardVideoAD.getInstance(instance.activity, instance.nativeAndroid).cacheAD(DataMode.qqRewardPosID);
        }
    }
}
