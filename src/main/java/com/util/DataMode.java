package com.util;

/**
 * App ids and codes (placeholders to fill in), and values of the running session.
 */
public class DataMode {
    public static String wxAppID = "YOUR_WX_APP_ID";//微信开放平台 AppID
    public static String wxAppSecret = "YOUR_JAVA_KEY";//微信开放平台 AppSecret
    public static String wxApiUrl = "https://api.weixin.qq.com/sns/";//微信登录接口
    public static String gzAppID = "YOUR_GZ_APP_ID";//公众号 AppID
    public static String umengAppID = "YOUR_UMENG_APP_ID";
    public static String qqAdAppID = "YOUR_QQ_AD_APP_ID";
    public static String qqRewardPosID = "YOUR_QQ_REWARD_POS_ID";//QQ激励视频广告位
    public static String csjAdAppID = "YOUR_CSJ_AD_APP_ID";
    public static String csjSplashCode = "YOUR_CSJ_SPLASH_CODE";
    public static String callBackUrl = "YOUR_CALLBACK_URL";
    public static String shareUrl = "YOUR_SHARE_URL";//游戏可替换

    public static String openid = "";
    public static String gameRunParames = "";//安装参数
    public static long refresh_token_overtime;//refresh_token 过期时间(ms)
}
