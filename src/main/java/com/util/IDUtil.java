package com.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class IDUtil {
    public static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    /**
     * ANDROID_ID, the hardware serial and an id made once for this install; none is null.
     */
    public static String[] getIDArr() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String installId = SharedDataUtil.get("installID");
        if (installId.equals("")) {
            installId = UUID.randomUUID().toString();
            SharedDataUtil.set("installID", installId);
        }
        return new String[]{androidId == null ? "" : androidId, Build.SERIAL, installId};
    }

    /**
     * One stable id made from getIDArr (the guest's openid).
     */
    public static String getID() {
        String joined = TextUtils.join("+", getIDArr());
        return UUID.nameUUIDFromBytes(joined.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    public static String getDeviceInfo() {
        return Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }
}
