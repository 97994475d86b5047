/*
 * Runs the WeChat login from WeChat's answer through to the game's loginBack or loginFail. A local
 * HTTP server plays the WeChat web API: DataMode.wxApiUrl points at it, and it trades code CODE1
 * for a token and the token for user info, answering an error otherwise. wechatAnswers sends a
 * SendAuth response through the SDK's message channel and builds the WXEntryActivity the channel
 * starts. It then waits in real time for that activity to finish, since the exchange with the
 * server does not run on the simulated looper clock.
 */
package com.pelmetia.panda.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.pelmetia.panda.GameHarness;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.util.DataMode;
import com.zooling.quickinstall.QuickInstall;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WXEntryActivityTest extends GameHarness {
    private HttpServer wechatApi;
    /**
     * Token endpoint reply, which a test may replace so that a later exchange fails.
     */
    private String tokenAnswer = "{\"access_token\":\"AT1\",\"refresh_token\":\"RT1\",\"openid\":\"oWx1\"}";

    private void startWechatApi() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the base URL.
        wechatApi = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        wechatApi.createContext("/sns/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            // Three answers: the token endpoint gets tokenAnswer when given code CODE1 and the
            // app's appid, a query of exactly access_token AT1 and openid oWx1 gets the user info,
            // and anything else gets an error code.
            String body = exchange.getRequestURI().getPath().endsWith("/oauth2/access_token")
                    && query.contains("code=CODE1") && query.contains("appid=" + DataMode.wxAppID) ? tokenAnswer
                    : query.equals("access_token=AT1&openid=oWx1") ? "{\"openid\":\"oWx1\",\"nickname\":\"Panda\"}"
                    : "{\"errcode\":40029}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The declared length must be the byte count of the UTF-8 body, not the string length.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        wechatApi.start();
        // Set before start so the app's requests go to this server.
        DataMode.wxApiUrl = "http://127.0.0.1:" + wechatApi.getAddress().getPort() + "/sns/";
    }

    @After
    public void stopWechatApi() {
        if (wechatApi != null) {
            // Guarded because a test may never start the server; stop(0) closes it at once.
            wechatApi.stop(0);
        }
    }

    /** WeChat answers the SendAuth request the way it does: through the SDK's channel. */
    private void wechatAnswers(int errCode) throws InterruptedException {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = "CODE1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        args.bundle = bundle;
        // Names the app's own WeChat appid, as WeChat's answer would.
        args.content = "weixin://sendresp?appid=" + DataMode.wxAppID;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // The channel starts WXEntryActivity by intent, and the test builds that activity itself
        // from the recorded intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // Up to 250 rounds of 20 ms, about five seconds of real time, each also running the main
        // looper so results posted back from other threads are handled.
        for (int i = 0; i < 250 && !entry.isFinishing(); i++) {
            Thread.sleep(20);
            idle(0);
        }
        assertTrue(entry.isFinishing());
    }

    @Test
    public void grantedLoginSendsTheWechatUserToTheGame() throws Exception {
        startWechatApi();
        QuickInstall.INSTANCE.setInstallParames("room=9");
        start();
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        Map<?, ?> login = new Gson().fromJson(answers("loginBack").get(0), Map.class);
        assertEquals("oWx1", login.get("openid"));
        // Install parameters set before start come back as app_url_query.
        assertEquals("room=9", login.get("app_url_query"));
        assertEquals("Panda", ((Map<?, ?>) login.get("userinfo")).get("nickname"));
        // Gson reads numbers into a Map as doubles, so the long is cast to compare. It must be at
        // least 30 days in ms, 2,592,000,000; 30L keeps that product from overflowing int.
        assertEquals((double) DataMode.refresh_token_overtime, login.get("expirationDate"));
        assertTrue(DataMode.refresh_token_overtime >= 30L * 24 * 3600 * 1000);
        assertEquals(Arrays.asList("1.0.0"), answers("updateAppVersion"));
    }

    @Test
    public void refusedLoginOrFailedExchangeFallsBackToGuest() throws Exception {
        startWechatApi();
        start();
        wechatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED);
        // After the refusal the token endpoint is made to fail, so the second answer, though
        // granted, still ends in loginFail.
        tokenAnswer = "{\"errcode\":40029,\"errmsg\":\"invalid code\"}";
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        // Each failure answers loginFail once with an empty payload, and neither sends loginBack.
        assertEquals(Arrays.asList("", ""), answers("loginFail"));
        assertTrue(answers("loginBack").isEmpty());
    }
}
