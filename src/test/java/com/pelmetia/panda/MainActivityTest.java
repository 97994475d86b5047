/*
 * Checks MainActivity's start-up, its lifecycle and the game interfaces it answers. Each test
 * starts the activity through the harness and reads results from static app state, shadows,
 * toasts, dialogs and the engine's recorded answers. Install parameters set before start reach
 * DataMode, while ones set later reach the game as onShowParame only after the player is away long
 * enough. The login interfaces answer with loginBack or loginFail plus updateAppVersion 1.0.0. The
 * WeChat refresh receiver is registered on start and gone after destroy.
 */
package com.pelmetia.panda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.common.BannerADManage;
import com.google.gson.Gson;
import com.util.DataMode;
import com.util.IDUtil;
import com.util.SharedDataUtil;
import com.zooling.quickinstall.QuickInstall;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends GameHarness {
    /**
     * Broadcast action the activity listens for while it lives.
     */
    private static final String WX_REFRESH = "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP";

    @Test
    public void appStartShowsTheGameWithItsInstallParameters() {
        // Set before start so the activity reads it during creation.
        QuickInstall.INSTANCE.setInstallParames("room=7");
        start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The engine's root layout must be the first child of the content view, below anything
        // added later.
        assertSame(engine.getRootFrameLayout(), content.getChildAt(0));
        assertTrue(content.getKeepScreenOn());
        assertEquals("http://tool.egret-labs.org/Weiduan/game/index.html", engine.gameUrl);
        assertEquals("room=7", DataMode.gameRunParames);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(WX_REFRESH)));
    }

    @Test
    public void appStartWithoutNetworkTellsThePlayer() {
        // No active network makes start show the connectivity toast checked below.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        start();
        assertEquals("联网失败，请检查设置网络是否开启", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeExitAndCancelKeepsTheGame() {
        start();
        // Returning true marks back as handled, so the activity only asks and does not close.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出吗？", shadowOf(dialog).getMessage());
        assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        // The negative button dismisses the dialog and leaves the activity running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(1);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void newInstallParametersReachTheGameOnlyAfterMoreThanFourSecondsAway() {
        start();
        QuickInstall.INSTANCE.setInstallParames("room=8");
        controller.pause();
        assertTrue(engine.paused);
        // Two seconds away is too short, so nothing is sent on resume.
        idle(2);
        controller.resume();
        assertFalse(engine.paused);
        assertTrue(answers("onShowParame").isEmpty());
        // Each of these two absences lasts five seconds, over the four-second limit, yet room=8 is
        // expected only once, so an unchanged parameter is not sent again.
        for (int away = 0; away < 2; away++) {
            controller.pause();
            idle(5);
            controller.resume();
        }
        assertEquals(Arrays.asList("room=8"), answers("onShowParame"));
    }

    @Test
    public void updateVersionStoresFlagsAndChannels() {
        start();
        // String flags of "1" are stored as "true", and each ad type sets a channel: banner_adtype
        // sets BannerADManage.adChanel and interstitial_adtype sets MainActivity.adChanel_inter.
        call("updateVersion", "{\"wx_ad_close_splashad\":\"1\",\"shareUrl\":\"https://share.example/s\","
                + "\"banner_adtype\":\"1\",\"interstitial_adtype\":\"2\"}");
        assertEquals("true", SharedDataUtil.get("closeSplashAD"));
        assertEquals("true", SharedDataUtil.get("oldUserSplashAD"));
        assertEquals("https://share.example/s", DataMode.shareUrl);
        assertEquals("1", BannerADManage.adChanel);
        assertEquals("2", MainActivity.adChanel_inter);
        // An empty object clears closeSplashAD to an empty string but leaves the interstitial
        // channel at 2.
        call("updateVersion", "{}");
        assertEquals("", SharedDataUtil.get("closeSplashAD"));
        assertEquals("2", MainActivity.adChanel_inter);
    }

    @Test
    public void openUrlOpensTheBrowser() {
        start();
        call("openUrl", "https://example.com/page");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/page", intent.getDataString());
    }

    @Test
    public void wechatLoginWithoutWechatFallsBackToGuest() {
        start();
        // In the test environment loginwx takes the no-WeChat path: it sends loginFail with an
        // empty payload and the version, and shows a toast.
        call("loginwx", "");
        assertEquals(Arrays.asList(""), answers("loginFail"));
        assertEquals(Arrays.asList("1.0.0"), answers("updateAppVersion"));
        assertEquals("未安装微信，使用微信账号登录可领取现金红包哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quickLoginKeepsTheOpenidAndSendsTheVersion() {
        start();
        // The payload itself is taken as the openid.
        call("quicklogin", "oPlayer1");
        assertEquals("oPlayer1", DataMode.openid);
        assertEquals(Arrays.asList("1.0.0"), answers("updateAppVersion"));
    }

    @Test
    public void guestLoginAnswersAStableDeviceId() {
        start();
        call("login", "");
        // Called twice so the test can show that both answers are identical.
        call("login", "");
        Map<?, ?> first = new Gson().fromJson(answers("loginBack").get(0), Map.class);
        assertEquals(answers("loginBack").get(0), answers("loginBack").get(1));
        assertEquals(IDUtil.getID(), first.get("openid"));
        assertEquals(IDUtil.getID(), DataMode.openid);
        assertEquals("", first.get("session_key"));
        // deviceid has three parts joined by plus signs; split takes a regex, so the plus is
        // escaped.
        assertEquals(3, first.get("deviceid").toString().split("\\+").length);
        assertTrue(first.get("deviceInfo").toString().contains("Android"));
    }

    @Test
    public void shareMessageSendsPagesAndImagesToWechat() {
        start();
        // An empty imgurl shares a page without image processing, so no processImgComplete is
        // sent.
        call("shareMessage", "{\"title\":\"Come play\",\"imgurl\":\"\",\"path\":\"from=1\",\"wxtype\":2}");
        assertTrue(answers("processImgComplete").isEmpty());
        // The image share takes a data URL, and processing it answers processImgComplete once with
        // an empty payload.
        String image = "data:image/png;base64," + pngBase64();
        call("shareMessage", "{\"title\":\"\",\"imgurl\":\"" + image + "\",\"path\":\"\",\"wxtype\":1}");
        assertEquals(Arrays.asList(""), answers("processImgComplete"));
    }

    @Test
    public void getAppInfoAnswersTheChannel() {
        start();
        call("getAppInfo", "");
        // Compared as exact JSON text, so key order and spacing matter.
        assertEquals("{\"channel\":\"official\",\"javaKey\":\"YOUR_JAVA_KEY\"}", answers("getAppInfoBack").get(0));
    }

    @Test
    public void wechatRefreshIsHeardUntilTheActivityEnds() {
        start();
        // Sent while the activity lives; idle delivers it to the registered receiver.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WX_REFRESH));
        idle(1);
        // Destroying the activity must unregister its receiver, so none is left for the action.
        controller.pause().stop().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(WX_REFRESH)));
    }
}
