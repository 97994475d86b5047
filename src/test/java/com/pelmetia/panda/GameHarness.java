/*
 * Base for the Robolectric tests of the app. Before each test it clears the static state the app
 * keeps between tests. start builds MainActivity through its launch lifecycle and keeps its
 * controller, activity and engine, and the helpers then act on that engine. call sends an
 * interface call as the game would and lets five simulated seconds pass, and answers filters what
 * the engine recorded as sent back to the game. Subclasses must call start before call or answers,
 * since engine is null until then.
 */
package com.pelmetia.panda;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.common.BannerADManage;
import com.common.ByteRewardVideoAD;
import com.common.FullScreenVideoActivity;
import com.common.InteractionExpressActivity;
import com.common.RewardVideoADManage;
import com.common.qq.QQRewardVideoAD;
import com.common.qq.UnifiedInterstitialADActivity;
import com.common.qq.UnifiedInterstitialFullScreenADActivity;
import com.util.DataMode;
import com.util.UpdateManager;
import com.zooling.quickinstall.QuickInstall;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as Android does and drives it as the game does. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
    /**
     * Kept so tests can pause, resume or destroy the same activity later.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    /**
     * The activity's game bridge; callFromGame and the recorded answers go through it.
     */
    protected EgretNativeAndroid engine;

    /** The app's singletons outlive a test in this JVM; each test starts from a fresh process. */
    @Before
    public void freshProcess() throws Exception {
        // Each listed class keeps a private static field named instance, and setting it to null
        // makes the next use build a new object. A class without that field makes getDeclaredField
        // throw, which fails every test.
        for (Class<?> c : new Class<?>[]{ByteRewardVideoAD.class, QQRewardVideoAD.class, RewardVideoADManage.class,
                FullScreenVideoActivity.class, InteractionExpressActivity.class, UnifiedInterstitialADActivity.class,
                UnifiedInterstitialFullScreenADActivity.class, UpdateManager.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Resets the other statics to known values, so a channel, openid or install parameter
        // changed by one test does not leak into the next.
        QuickInstall.INSTANCE.setInstallParames("");
        TTRewardVideoAd.watchToEnd = true;
        MainActivity.adChanel_inter = "1";
        BannerADManage.adChanel = "1";
        DataMode.openid = "";
        DataMode.gameRunParames = "";
        DataMode.qqRewardPosID = "YOUR_QQ_REWARD_POS_ID";
    }

    protected MainActivity start() {
        // setup runs create, start, post-create, resume and visible, as a launch does.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        engine = activity.nativeAndroid;
        return activity;
    }

    /** The game calls the interface; then the player waits a few seconds. */
    protected void call(String name, String message) {
        // callFromGame returns false when no interface has that name, and the test fails with that
        // name.
        assertTrue("no interface " + name, engine.callFromGame(name, message));
        idle(5);
    }

    protected static void idle(int seconds) {
        // Advances the paused main looper by simulated time, running each task posted or delayed
        // within it; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A small PNG image as Base64, as the game sends images. */
    protected static String pngBase64() {
        // An 8 by 8 bitmap compressed at quality 100, then encoded as Base64 with no line breaks
        // so it fits in a JSON string or data URL.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }

    /** What the app sent to the game under that name, in order. */
    protected List<String> answers(String name) {
        // Each recorded answer is a name and payload pair, and sending order is kept; a name never
        // sent gives an empty list.
        List<String> found = new ArrayList<String>();
        for (String[] answer : engine.answers) {
            if (answer[0].equals(name)) {
                found.add(answer[1]);
            }
        }
        return found;
    }
}
