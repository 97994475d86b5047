/*
 * Receives WeChat's replies to the app's requests and turns a granted login into the user's
 * profile for the game. onCreate and onNewIntent hand each incoming intent to the API object,
 * which calls back onReq or onResp; only a login reply is acted on. The granted reply's code is
 * exchanged on a background thread for an access token and openid, then for the user info, each by
 * an HTTP GET returning JSON. The result, or a failure, is passed to MainActivity on the UI
 * thread, and then the activity closes.
 */
package com.pelmetia.panda.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.pelmetia.panda.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.util.DataMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * WeChat's answers to the app's requests. A granted login's code is exchanged for the user's token
 * and info, which go to the game through MainActivity.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Lifetime stamped onto refresh_token_overtime after a login. 30 * 24 * 60 * 60 * 1000 =
     * 2,592,000,000 ms exceeds the int range but fits because the product starts from this long.
     */
    private static final long REFRESH_TOKEN_DAYS = 30;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, DataMode.wxAppID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the newest intent when the running activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Replies other than a login just close the activity.
        if (!(resp instanceof SendAuth.Resp)) {
            finish();
            return;
        }
        // Any non-OK code, such as a denial or cancel, is reported to the game as a failed login.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            //拒绝或取消授权
            MainActivity.activity.loginFailSendToJS();
            finish();
            return;
        }
        final String code = ((SendAuth.Resp) resp).code;
        // The two network calls run off the main thread, where Android rejects network access.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getUserInfo(code);
            }
        }).start();
    }

    private void getUserInfo(String code) {
        try {
            Map<String, Object> token = getJson("oauth2/access_token?appid=" + enc(DataMode.wxAppID)
                    + "&secret=" + enc(DataMode.wxAppSecret) + "&code=" + enc(code) + "&grant_type=authorization_code");
            final String openid = (String) token.get("openid");
            // A failed exchange returns an error object without openid; throwing here routes it to
            // the failure branch below.
            if (openid == null) {
                throw new IllegalStateException("no token: " + token);
            }
            final Map<String, Object> userInfo = getJson("userinfo?access_token=" + enc((String) token.get("access_token"))
                    + "&openid=" + enc(openid));
            // The user-info endpoint signals failure with an errcode field instead of an HTTP
            // error.
            if (userInfo.get("errcode") != null) {
                throw new IllegalStateException("no user info: " + userInfo);
            }
            // Stamped only after both calls succeed, so a failed login leaves the previous expiry.
            DataMode.refresh_token_overtime = System.currentTimeMillis() + REFRESH_TOKEN_DAYS * 24 * 60 * 60 * 1000;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainActivity.activity.loginSendToJS(openid, userInfo);
                    finish();
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainActivity.activity.loginFailSendToJS();
                    finish();
                }
            });
        }
    }

    /**
     * Each query value is URL-encoded as UTF-8 before being joined into the path.
     */
    private static String enc(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }

    /**
     * GETs wxApiUrl + path with 10-second connect and read timeouts and parses the UTF-8 body into
     * a map. An HTTP error status makes getInputStream throw, which getUserInfo treats as a failed
     * login.
     */
    private static Map<String, Object> getJson(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(DataMode.wxApiUrl + path).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            return new Gson().fromJson(body.toString("UTF-8"), Map.class);
        } finally {
            connection.disconnect();
        }
    }
}
