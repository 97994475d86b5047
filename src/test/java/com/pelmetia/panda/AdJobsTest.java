/*
 * Drives the ad features through the game bridge and checks both the JSON answers sent back and
 * the views left in the content frame. Each test starts the activity, sends named calls with
 * comma-separated arguments, and compares the recorded answers for a callback such as openGDTVBack
 * or openInterstADBack. Some tests also count children of the content frame, where the game itself
 * is the first child.
 */
package com.pelmetia.panda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.common.BannerADManage;
import com.util.DataMode;

import java.util.Arrays;

import org.junit.Test;

public class AdJobsTest extends GameHarness {
    /**
     * adtype 1 and 4 answers, in the form the interstitial's reportADStat builds.
     */
    private static final String SHOWN = "{\"adtype\":1}";
    private static final String CLOSED = "{\"adtype\":4}";

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Matches an error answer by its adtype and errorCode fields only, so the message text does
     * not matter.
     */
    private static boolean isError(String answer, int code) {
        return answer.contains("\"adtype\":2") && answer.contains("\"errorCode\":" + code);
    }

    /**
     * The most recently added child, where an ad view placed over the game appears.
     */
    private View lastChild() {
        return content().getChildAt(content().getChildCount() - 1);
    }

    /**
     * The first start shows no splash. After updateVersion with an empty config and a restart, the
     * splash is added as a second child. After idling it is gone and showSplash is cleared. A
     * config with wx_ad_close_splashad "1" keeps the splash away on the next start.
     */
    @Test
    public void splashCoversTheGameOnLaterStartsUntilItsTimeIsOver() {
        start();
        assertEquals(1, content().getChildCount());
        call("updateVersion", "{}");
        controller.pause().stop().destroy();
        start();
        assertEquals(2, content().getChildCount());
        assertTrue(activity.showSplash);
        idle(5);
        assertEquals(1, content().getChildCount());
        assertFalse(activity.showSplash);
        call("updateVersion", "{\"wx_ad_close_splashad\":\"1\"}");
        controller.pause().stop().destroy();
        start();
        assertEquals(1, content().getChildCount());
    }

    @Test
    public void rewardedVideoRewardsOrReportsAnEarlyClose() {
        start();
        call("openGDTV", "code1,_,chest");
        // With watchToEnd off, the second play closes early, so it adds only CLOSED after the
        // first play's adtype 3.
        TTRewardVideoAd.watchToEnd = false;
        call("openGDTV", "code1,_,chest");
        assertEquals(Arrays.asList("{\"adtype\":3}", CLOSED), answers("openGDTVBack"));
    }

    @Test
    public void rewardedVideoFallsBackToQQOnceThenReportsTheFailure() {
        start();
        // An empty QQ position id makes the fallback fail too, so the game gets one error answer
        // with code 5004. Restoring the id lets the same empty-code request succeed on the
        // fallback.
        DataMode.qqRewardPosID = "";
        call("openGDTV", ",_,chest");
        assertEquals(1, answers("openGDTVBack").size());
        assertTrue(isError(answers("openGDTVBack").get(0), 5004));
        DataMode.qqRewardPosID = "YOUR_QQ_REWARD_POS_ID";
        call("openGDTV", ",_,chest");
        assertEquals("{\"adtype\":3}", answers("openGDTVBack").get(1));
    }

    /**
     * The preload is played by the first call. The second finds nothing cached and errors with
     * 5004 because the fallback id is empty. The call with code1 plays, and the close after it
     * caches another ad, so the fourth call plays too.
     */
    @Test
    public void preloadedVideoPlaysOnceAndTheNextIsCachedAfterAClose() {
        start();
        DataMode.qqRewardPosID = "";
        call("preloadTV", "code1");
        call("openGDTV", ",_,chest");
        call("openGDTV", ",_,chest");
        call("openGDTV", "code1,_,chest");
        call("openGDTV", ",_,chest");
        assertEquals("{\"adtype\":3}", answers("openGDTVBack").get(0));
        assertTrue(isError(answers("openGDTVBack").get(1), 5004));
        assertEquals("{\"adtype\":3}", answers("openGDTVBack").get(2));
        assertEquals("{\"adtype\":3}", answers("openGDTVBack").get(3));
    }

    @Test
    public void qqCacheStillLoadingWhenAPlayFallsBackToQQIsPlayedOnce() {
        start();
        // The preload is sent with engine.callFromGame rather than call, so it can still be
        // loading when the play falls back to QQ. A single adtype 3 answer means the ad played
        // once.
        engine.callFromGame("preloadTV", "");
        call("openGDTV", ",_,chest");
        assertEquals(Arrays.asList("{\"adtype\":3}"), answers("openGDTVBack"));
    }

    @Test
    public void interstitialsTakeEachOfTheFourRoutes() {
        start();
        // Channel 1, with and without the "true" argument, answers SHOWN then CLOSED for each
        // call.
        call("openInterstAD", "code1,true");
        call("openInterstAD", "code1");
        assertEquals(Arrays.asList(SHOWN, CLOSED, SHOWN, CLOSED), answers("openInterstADBack"));
        // On channel 2, each of the two calls adds only CLOSED to the list.
        MainActivity.adChanel_inter = "2";
        call("openInterstAD", "pos1,true");
        call("openInterstAD", "pos1");
        assertEquals(Arrays.asList(SHOWN, CLOSED, SHOWN, CLOSED, CLOSED, CLOSED), answers("openInterstADBack"));
        // Empty ids: channel 2 answers error 5004 at index 6, and channel 1 answers error 40001 at
        // index 7.
        call("openInterstAD", ",true");
        MainActivity.adChanel_inter = "1";
        call("openInterstAD", "");
        assertTrue(isError(answers("openInterstADBack").get(6), 5004));
        assertTrue(isError(answers("openInterstADBack").get(7), 40001));
    }

    @Test
    public void bannerLoadsThenShowsAtTheBottomAtFullWidth() {
        start();
        // Creating answers SHOWN but adds no view; the banner appears only on changeBannerShow.
        call("createBanner", "code1,_,100");
        assertEquals(Arrays.asList(SHOWN), answers("createBannerBack"));
        assertEquals(1, content().getChildCount());
        call("changeBannerShow", "code1,100");
        View banner = lastChild();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        Point screen = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screen);
        assertEquals(screen.x, params.width);
        // Height is screen width / 640 * 56, rounded: e.g. a 1080-pixel width gives 94.5, rounded
        // to 95.
        assertEquals(Math.round(screen.x / 640f * 56), params.height);
        assertEquals(Gravity.BOTTOM, params.gravity);
        // Hiding removes the view. Showing again, through BannerADManage or the game, puts back
        // the same view object.
        call("changeBannerHide", "");
        assertEquals(1, content().getChildCount());
        BannerADManage.changeBanner("1");
        assertSame(banner, lastChild());
        call("changeBannerHide", "");
        call("changeBannerShow", "code1,100");
        assertSame(banner, lastChild());
        // After destroy, a show adds nothing, and creating with an empty code answers error 40001.
        call("changeBannerDestory", "");
        call("changeBannerShow", "code1,100");
        assertEquals(1, content().getChildCount());
        call("createBanner", ",_,100");
        assertEquals("{\"adtype\":2,\"errorCode\":40001}", answers("createBannerBack").get(1));
    }

    /**
     * A hide sent before the banner finishes loading means no createBannerBack answer at all.
     * Banners created with different code and key pairs stay cached, and showing by key swaps
     * which one is the last child. Only one banner is over the game at a time, as the count of 2
     * shows.
     */
    @Test
    public void bannerHiddenBeforeItsLoadIsDiscardedAndKeysSwapCachedBanners() {
        start();
        engine.callFromGame("createBanner", "code1,_,100");
        engine.callFromGame("changeBannerHide", "");
        idle(1);
        assertTrue(answers("createBannerBack").isEmpty());
        call("createBanner", "code1,_,100");
        call("changeBannerShow", "code1,100");
        View first = lastChild();
        call("createBanner", "code2,_,200");
        assertEquals(1, content().getChildCount());
        call("changeBannerShow", "code2,200");
        View second = lastChild();
        assertNotSame(first, second);
        call("changeBannerShow", "code1,100");
        assertEquals(2, content().getChildCount());
        assertSame(first, lastChild());
        call("changeBannerHide", "");
        call("changeBannerShow", "code1,100");
        assertSame(first, lastChild());
    }
}
