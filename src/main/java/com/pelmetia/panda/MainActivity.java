/*
 * Hosts an Egret native game view and connects it to native services: ads, WeChat login and
 * sharing, vibration, clipboard, gallery saving, app updates and install parameters. onCreate
 * builds the EgretNativeAndroid player and registers the JS-callable handlers with
 * setExternalInterface before initialize loads the game page, then starts the ad SDK. Each handler
 * receives a string from the game, acts on a native SDK, and may reply through
 * callExternalInterface with a named event such as loginBack or processImgComplete. State is
 * shared through static fields, DataMode and SharedDataUtil, so a value set by one handler, like
 * the interstitial channel from updateVersion, steers later ad calls.
 */
package com.pelmetia.panda;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.common.BannerADManage;
import com.common.FullScreenVideoActivity;
import com.common.InteractionExpressActivity;
import com.common.RewardVideoADManage;
import com.common.SplashActivity;
import com.common.qq.UnifiedInterstitialADActivity;
import com.common.qq.UnifiedInterstitialFullScreenADActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.util.DataMode;
import com.util.IDUtil;
import com.util.ImgUtils;
import com.util.ObjectUtil;
import com.util.SharedDataUtil;
import com.util.UpdateManager;
import com.zooling.quickinstall.QuickInstall;
import com.zooling.quickinstall.QuickInstallCallback;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import net.sourceforge.simcpux.Util;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class MainActivity extends SplashActivity {
    private final String TAG = MainActivity.class.getSimpleName();
    /**
     * Static handle to the most recently created instance, set first in onCreate so anonymous
     * callbacks and the ad managers can reach the running activity.
     */
    public static MainActivity activity;

    private IWXAPI api;
    private BroadcastReceiver mReceiver;
    /**
     * Millisecond time of the last onPause. It stays zero until the first pause, which lets
     * onResume skip its background-time check on first start.
     */
    private long hideTime;

    /**
     * Last install parameter string handled by getRunParame. It is loaded lazily from
     * SharedDataUtil, so a repeated value is dropped even across restarts.
     */
    private String lastShareParams;
    /**
     * Overwritten at runtime from updateVersion's interstitial_adtype. openInterstAD only tests
     * for "2", so any other value takes the same branch as "1".
     */
    public static String adChanel_inter="1"; //插屏广告切换 1-CSJ  2-QQ

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned before anything else so that callbacks and SDK setup below that read the static
        // field see this instance.
        activity = this;

        nativeAndroid = new EgretNativeAndroid(this);
        // Without GL ES 2.0, onCreate returns here, so no handlers are registered, the game is not
        // loaded and the ad SDK is not started.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;

        // Handlers are registered before initialize so the game can call any of them as soon as
        // its page loads.
        setExternalInterfaces();
        ObjectUtil.init(this);
        IDUtil.init(this);
        regToWx();

        // Fetches install parameters at startup. A new value is stored in DataMode.gameRunParames,
        // which loginSendToJS later forwards to the game as app_url_query.
        getRunParame();

        if (!nativeAndroid.initialize("http://tool.egret-labs.org/Weiduan/game/index.html")) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }
        setContentView(nativeAndroid.getRootFrameLayout());

        //聚合穿山甲广告sdk
        initTTAD(DataMode.csjAdAppID);
        //双开屏 (第二次启动)
        boolean wx_ad_close_splashad= SharedDataUtil.get("closeSplashAD").equals("true");
        boolean oldUserSplashAD = SharedDataUtil.get("oldUserSplashAD").equals("true");//老版本包
        // The splash is shown only when closeSplashAD is not "true" and oldUserSplashAD is "true".
        // updateVersion writes the latter, so a launch before any version check never shows it.
        if(!wx_ad_close_splashad && oldUserSplashAD){//App Start
            delayShow(DataMode.csjSplashCode);
        }

        //设置常亮
        activity.findViewById(android.R.id.content).setKeepScreenOn(true);

        // Being offline only shows a five-second tip; setup above has already run and nothing is
        // stopped.
        if(!ObjectUtil.isNetworkAvailable())
        ObjectUtil.showTips("联网失败，请检查设置网络是否开启", 5000);

    }


    /**
     * Starts the ad SDK with the given app id. Any exception is reported to Umeng instead of
     * failing onCreate, which leaves the ads uninitialized.
     */
    private void initTTAD(String appID){
        try {
            TTAdSdk.init(
                    this,
                    new TTAdConfig.Builder()
                            .appId(appID)
                            .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                            .appName(activity.getString(R.string.app_name))
                            .titleBarTheme(1)
                            .allowShowNotify(true) //是否允许sdk展示通知栏提示
                            .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                            .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                            .directDownloadNetworkType(4, 5)
                            .supportMultiProcess(true) //是否支持多进程
                            .needClearTaskReset()
                            .build());
            TTAdSdk.getAdManager().requestPermissionIfNecessary(this);
        } catch (Exception e) {
            MobclickAgent.reportError(getApplicationContext(), e);
        }
    }

    @Override
    protected void onPause() {
        // Recorded before anything else so onResume can measure how long the app was in the
        // background.
        hideTime=System.currentTimeMillis();
        super.onPause();
        nativeAndroid.pause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativeAndroid.resume();
        MobclickAgent.onResume(this);

        // Example: paused at 10000 ms and resumed at 15000 ms gives 5000, which is over 4000, so
        // parameters are fetched again with isOnShow true and go straight to the game through
        // onShowParame. Returns within 4 s are ignored.
        long show4sTime=System.currentTimeMillis()-hideTime;
        if(hideTime>0 && show4sTime>4000)
        getRunParame(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, and the app exits only if the user confirms the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showConfirm(this.getString(R.string.app_name), "确定要退出吗？", null);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void setExternalInterfaces() {

        // Parses the server JSON into a map, hands the raw JSON to UpdateManager, then syncs local
        // flags. String.valueOf turns a missing key into the text "null", which the checks below
        // treat as absent.
        nativeAndroid.setExternalInterface("updateVersion", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String json) {

                //init App_version
                Map<String,Object> map=new Gson().fromJson(json, Map.class);

                //更新
                UpdateManager.getInstance(ObjectUtil.mainActivity).init(json);

                //广告-关闭
                String wx_ad_close_splashad =String.valueOf(map.get("wx_ad_close_splashad"));
                // A non-empty wx_ad_close_splashad sets closeSplashAD to "true". An absent one
                // clears the flag, so the server can switch the splash back on.
                boolean wx_ad_close_splashad_local= SharedDataUtil.get("closeSplashAD").equals("true");//本地关闭
                 //关闭措施
                if(wx_ad_close_splashad != "null" && !wx_ad_close_splashad.equals("")){
                    if(!wx_ad_close_splashad_local)
                    SharedDataUtil.set("closeSplashAD","true");//本地关闭
                } else {
                    if(wx_ad_close_splashad_local){ //轮训本地
                        SharedDataUtil.set("closeSplashAD","");
                    }
                }

                //本地有历史包
                SharedDataUtil.set("oldUserSplashAD","true");

                //shareUrl
                String shareUrl=String.valueOf(map.get("shareUrl"));
                // shareUrl is replaced only when the server sends one, and it becomes the base of
                // the links built by share.
                if(shareUrl != "null" && !shareUrl.equals("")){
                    DataMode.shareUrl=shareUrl;
                }
                //adChanel_banner
                String adChanel_banner=String.valueOf(map.get("banner_adtype"));
                if(adChanel_banner != "null" && !adChanel_banner.equals("")){
                    BannerADManage.adChanel=adChanel_banner;
                }
                //adChanel_inter
                String adChanel_inter=String.valueOf(map.get("interstitial_adtype"));
                if(adChanel_inter != "null" && !adChanel_inter.equals("")){
                    MainActivity.adChanel_inter=adChanel_inter;
                }
            }
        });
        nativeAndroid.setExternalInterface("vibrateShort", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String json) {
                ObjectUtil.vibrate(100);
            }
        });
        nativeAndroid.setExternalInterface("vibrateLong", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String json) {
                ObjectUtil.vibrate(500);
            }
        });
        nativeAndroid.setExternalInterface("openUrl", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String msg) {
                // The message is used as a URI for ACTION_VIEW, so the system picks the app that
                // opens it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(msg)));
            }
        });
        nativeAndroid.setExternalInterface("loginwx", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String msg) {
                // Without WeChat the game is told the login failed and falls back to guest mode,
                // plus a toast. With WeChat, this handler only sends the auth request and replies
                // nothing itself; loginSendToJS is the public entry for delivering a result.
                if (!api.isWXAppInstalled()) {
                    MobclickAgent.onEvent(getApplication(), "wechat_click");
                    loginFailSendToJS();
                    Toast.makeText(activity, "未安装微信，使用微信账号登录可领取现金红包哦", Toast.LENGTH_LONG).show();
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "";
                    api.sendReq(req);

                    MobclickAgent.onEvent(getApplication(), "wechat_click");
                }
            }
        });
        nativeAndroid.setExternalInterface("quicklogin", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String openid) {
                // Stores the openid supplied by the game and replies only with the app version.
                DataMode.openid=openid;
                sendAppVersionToJS();
            }
        });
        nativeAndroid.setExternalInterface("login", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String msg) {
                // Device-based guest login. deviceid joins the first three entries of
                // IDUtil.getIDArr with "+", for example "a+b+c", and the reply uses the same
                // loginBack event as loginSendToJS.
                Map<String,Object> map=new HashMap<String, Object>();
                map.put("openid", IDUtil.getID());
                map.put("session_key","");
                String[] id_group = IDUtil.getIDArr();
                map.put("deviceid", id_group[0]+"+"+id_group[1]+"+"+id_group[2]);
                map.put("deviceInfo", IDUtil.getDeviceInfo());

                DataMode.openid=IDUtil.getID();
                final String resultJsonString=new Gson().toJson(map);
                nativeAndroid.callExternalInterface("loginBack", resultJsonString);
            }
        });
        nativeAndroid.setExternalInterface("openGDTV", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String unionPosIDALL){
                Log.d("==========","openGDTV======================"+unionPosIDALL);
                // The payload is comma-separated "posId,?,acttype". Index 1 is ignored, and at
                // least three parts are required.
                String[] posIdarr= unionPosIDALL.split(",");
                String posId = posIdarr[0];
                String acttype = posIdarr[2];
                RewardVideoADManage.getInstance(activity, nativeAndroid).createAD(acttype,posId);
            }
        });
        nativeAndroid.setExternalInterface("preloadTV", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String posID){
                RewardVideoADManage.getInstance(activity, nativeAndroid).preloadAD(posID);
            }
        });
        nativeAndroid.setExternalInterface("openInterstAD", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String unionPosIDALL){
                Log.d("==========","openInterstAD======================"+unionPosIDALL);
                String[] posIdarr = unionPosIDALL.split(",");
                String posId=posIdarr[0];
                // Example: "123,true" selects a full-screen ad, while "123" or "123,false" selects
                // a half-screen one. Channel "2" then picks the Unified* classes, and any other
                // channel picks the other pair.
                if(posIdarr.length != 1 && posIdarr[1].equals("true")) {
                    if (adChanel_inter.equals("2")) {
                        UnifiedInterstitialFullScreenADActivity.getInstance(activity, nativeAndroid).loadAD(posId); //QQ 全屏广告
                    } else {
                        FullScreenVideoActivity.getInstance(activity, nativeAndroid).loadAD(posId);//穿山甲 全屏广告
                    }
                } else {
                    if (adChanel_inter.equals("2")) {
                        UnifiedInterstitialADActivity.getInstance(activity, nativeAndroid).loadAD(posId);//QQ 半屏广告
                    } else {
                        InteractionExpressActivity.getInstance(activity, nativeAndroid).loadAD(posId);//穿山甲 半屏广告
                    }
                }
            }
        });
        nativeAndroid.setExternalInterface("createBanner", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String unionPosIDALL){
                // Same layout as openGDTV: the first part is the placement id and the third is the
                // key passed to BannerADManage.
                String[] posIdarr= unionPosIDALL.split(",");
                String posId = posIdarr[0];
                String key = posIdarr[2];
                BannerADManage.createBanner(activity, nativeAndroid, posId, key);
            }
        });
        nativeAndroid.setExternalInterface("changeBannerShow", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String data){
               // Show needs at least two comma-separated parts, which are passed through after the
               // action code "1".
               String[] parts = data.split(",");
               BannerADManage.changeBanner("1",parts[0],parts[1]); //1-show  2-hide //3-destroy
            }
        });
        nativeAndroid.setExternalInterface("changeBannerHide", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String data){
                BannerADManage.changeBanner("2"); //1-show  2-hide //3-destroy
            }
        });
        nativeAndroid.setExternalInterface("changeBannerDestory", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String data){
                BannerADManage.changeBanner("3"); //1-show  2-hide //3-destroy
            }
        });
        nativeAndroid.setExternalInterface("shareMessage", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String msgData) {
                // Gson parses JSON numbers as Double, so wxtype is cast through double. For
                // example, 2.0 becomes 2, which posts to the timeline, and any other value goes to
                // a chat session. An empty title shares imgurl as a base64 image and then reports
                // processImgComplete. Otherwise a web link is shared, with path appended to
                // shareUrl.
                Map<String,Object> msg=new Gson().fromJson(msgData, Map.class);

                String title= msg.get("title").toString();
                String img_base64= msg.get("imgurl").toString();
                String img_url= msg.get("path").toString();

                int wxtype= (int) (double) msg.get("wxtype");
                if(title.equals("")){
                    shareImg(title, img_base64, img_url, wxtype);
                    nativeAndroid.callExternalInterface("processImgComplete", "");
                }else {
                    share(title, img_base64, img_url, wxtype);
                }
            }
        });
        nativeAndroid.setExternalInterface("savePhoto", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String base64) {
                // processImgComplete is sent whether or not the save succeeded, so the game can
                // always leave its waiting state.
                boolean saved=ImgUtils.saveImageToGallery(activity,base64);
                String tip=saved ? "保存成功":"保存失败";
                Toast.makeText(IDUtil.context, tip, Toast.LENGTH_SHORT).show();
                nativeAndroid.callExternalInterface("processImgComplete", "");
            }
        });
        nativeAndroid.setExternalInterface("copyToClip", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String content) {
                ObjectUtil.copyToClip(content);
            }
        });
        nativeAndroid.setExternalInterface("downApkFile", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String apk_url) {
                 UpdateManager.getInstance().sysDownLoadFile(apk_url);
            }
        });
        nativeAndroid.setExternalInterface("getAppInfo", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String content) {
                String channel="";
                try {
                    // The channel comes from the UMENG_CHANNEL manifest meta-data. Any failure
                    // leaves it as an empty string.
                    ApplicationInfo appInfo = ObjectUtil.mainActivity.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    channel = appInfo.metaData.getString("UMENG_CHANNEL");
                } catch (Exception e) {
                }
                Map<String,Object> map=new HashMap<String, Object>();
                map.put("channel", channel);
                map.put("javaKey", "YOUR_JAVA_KEY");
                final String resultJsonString=new Gson().toJson(map);
                nativeAndroid.callExternalInterface("getAppInfoBack", resultJsonString);
            }
        });
        nativeAndroid.setExternalInterface("showADBox", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String content) {
                showBox();
            }
        });
        nativeAndroid.setExternalInterface("showADIcon", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String xyValue) {
                Map<String,Object> map=new Gson().fromJson(xyValue, Map.class);
                // "v" is read as boolean text. x and y are cast straight from Double because Gson
                // parses every number that way, and they are read only when the icon is shown.
                boolean visible=Boolean.parseBoolean(map.get("v").toString());
                if(visible){
                    double x=(double) map.get("x");
                    double y=(double) map.get("y");
                    showIcon(visible, x, y);
                }else {
                    showIcon(false);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the WeChat refresh receiver from regToWx. It is null when onCreate returned
        // before regToWx ran.
        if(mReceiver!=null) unregisterReceiver(mReceiver);
    }

    /**
     * The confirm button shuts down the game engine, finishes the activity and ends the process.
     * Cancel just dismisses the dialog.
     */
    private AlertDialog showConfirm(String title, String msg, Object callback) {
        AlertDialog dialog = new AlertDialog.Builder(this) 
            .setTitle(title) 
            .setMessage(msg) 
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override 
                public void onClick(DialogInterface dialog, int whichButton) { 
                    nativeAndroid.exitGame();
                    finish();
                    System.exit(0);
                } 
            }) 
            .setNegativeButton("取消", new DialogInterface.OnClickListener() { 
                @Override 
                public void onClick(DialogInterface dialog, int which) { 

                } 
            }) 
            .show();

        return dialog;
    }

    private void regToWx() {
        // Registers the app id with WeChat. The receiver below registers it again whenever WeChat
        // broadcasts a refresh.
        api = WXAPIFactory.createWXAPI(this, DataMode.wxAppID,true);
        api.registerApp(DataMode.wxAppID);

        mReceiver=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(DataMode.wxAppID);
            }
        };
        registerReceiver(mReceiver,new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    private void getRunParame(){
        getRunParame(false);
    }
    /**
     * An empty result is ignored, and so is one equal to the last stored value, so each distinct
     * parameter string is delivered once. A new value is persisted, then sent to the game on
     * resume or kept in DataMode for the next login.
     */
    private void getRunParame(final boolean isOnShow){
        QuickInstall.INSTANCE.getInstall(new QuickInstallCallback() {
            @Override
            public void onSuccess(String parames) {
              if(parames.equals("")) return;

                if(activity.lastShareParams ==null)  activity.lastShareParams =SharedDataUtil.get("lastShareParams");
                if(parames.equals(activity.lastShareParams )) return;

                activity.lastShareParams = parames;
                SharedDataUtil.set("lastShareParams",parames);
                if(isOnShow) nativeAndroid.callExternalInterface("onShowParame", parames);
                else  DataMode.gameRunParames =parames;

            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * Scales to a 150x150 thumbnail and recycles the source, so the caller's bitmap must not be
     * used afterwards.
     */
    private  byte[] getThumb(Bitmap bitmap) {
        int thumbWidth = 150;
        int thumbHeight = 150;
        Bitmap thumbmap = Bitmap.createScaledBitmap(bitmap, thumbWidth, thumbHeight, true);
        bitmap.recycle();
        return Util.bmpToByteArray(thumbmap, true);
    }
    /**
     * Wraps the target in a WeChat OAuth authorize link, with DataMode.callBackUrl plus the
     * URL-encoded "?"+url as redirect_uri. It always posts to a chat session and uses the app icon
     * when no thumbnail is given.
     */
    private void share2(String title, byte[] thumbmap, String url){
        WXWebpageObject webpage = new WXWebpageObject();
        url = DataMode.callBackUrl+ URLEncoder.encode("?"+ url);
        String realUrl = "https://open.weixin.qq.com/connect/oauth2/authorize?appid="+DataMode.gzAppID+"&redirect_uri="+url+"&response_type=code&scope=snsapi_userinfo&state=STATE#wechat_redirect";
        webpage.webpageUrl = realUrl;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = ""+title;
        if(thumbmap==null){
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
            msg.thumbData = getThumb(thumb);
        }else {
            msg.thumbData =thumbmap;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene =SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);

    }
    private void share(String title,String headimg,String content,int wxtype){
        WXWebpageObject webpage = new WXWebpageObject();
        // Example: content "a=1" gives shareUrl + "?a=1". The thumbnail is always the app icon,
        // shrunk by getThumb.
        webpage.webpageUrl =DataMode.shareUrl+"?"+ content;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description ="";
            Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon);
            msg.thumbData = getThumb(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = wxtype==2 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        api.sendReq(req);
        MobclickAgent.onEvent(getApplication(), "click_share");
    }

    private void shareImg(String title,String base64,String url,int wxtype){
        WXMediaMessage msg = new WXMediaMessage();
        // The base64 image is decoded to a bitmap and re-encoded as JPEG before it is wrapped for
        // WeChat.
        byte[] imgBuffer = ObjectUtil.base64ToByteArry(base64);
        Bitmap bitmap = BitmapFactory.decodeByteArray(imgBuffer, 0, imgBuffer.length);
        imgBuffer = Util.bmpToJPEGByteArray(bitmap, true);

        WXImageObject image = new WXImageObject(imgBuffer);
        msg.mediaObject =image;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = wxtype==2 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        api.sendReq(req);

        MobclickAgent.onEvent(getApplication(), "click_share");
    }
    /**
     * Makes a request id from the type and the current milliseconds, so "img" gives "img" followed
     * by the digits. A null type gives the digits alone.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type +System.currentTimeMillis();
    }

    /**
     * [微信/游客=登陆回调]
     * @param openid 微信openid
     */
    public  void loginSendToJS(String openid, Map<String, Object> userInfo) {
        // Sends the login result together with any pending install parameters, then clears
        // gameRunParames so only the first login after an install link carries them.
        Map<String,Object> map=new HashMap<String, Object>();
        DataMode.openid =openid;
        map.put("openid", openid);
        map.put("session_key","");
        map.put("expirationDate",DataMode.refresh_token_overtime);
        map.put("app_url_query", DataMode.gameRunParames);
        map.put("userinfo",userInfo);
        final String resultJsonString=new Gson().toJson(map);

        nativeAndroid.callExternalInterface("loginBack", resultJsonString);
        DataMode.gameRunParames ="";

        sendAppVersionToJS();
        MobclickAgent.onEvent(getApplication(), "wechat_login");
    }
    public  void loginFailSendToJS() {
        nativeAndroid.callExternalInterface("loginFail", "");

        sendAppVersionToJS();
        MobclickAgent.onEvent(getApplication(), "guest_login");
    }
    /**
     * Reports the versionName to the game. Lookup failures are ignored and nothing is sent.
     */
    private void sendAppVersionToJS(){
        try {
            PackageInfo packInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            nativeAndroid.callExternalInterface("updateAppVersion", packInfo.versionName);
        } catch (Exception e) {
        }
    }
}
