/*
 * Gives the game small device helpers: network state, toasts, vibration and the clipboard, plus
 * Base64 decoding. Every helper except the decoder gets its system service from the activity
 * stored by init, so init must run before them.
 */
package com.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.util.Base64;
import android.widget.Toast;

public class ObjectUtil {
    public static Activity mainActivity;

    public static void init(Activity activity) {
        mainActivity = activity;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * @param time 显示时长(ms)，超过2秒为长提示
     */
    public static void showTips(String msg, int time) {
        // Android has only two toast lengths: e.g. time 3000 gives LENGTH_LONG, and 2000 or less
        // gives LENGTH_SHORT.
        Toast.makeText(mainActivity, msg, time > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void vibrate(long milliseconds) {
        Vibrator vibrator = (Vibrator) mainActivity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    public static void copyToClip(String text) {
        ClipboardManager clipboard = (ClipboardManager) mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Decodes Base64; a data URL ("data:image/png;base64,...") loses its prefix first.
     */
    public static byte[] base64ToByteArry(String base64) {
        // For "data:image/png;base64,AAAA" only the text after the first comma, "AAAA", is
        // decoded. A string without the prefix is decoded whole.
        if (base64.startsWith("data:")) {
            base64 = base64.substring(base64.indexOf(",") + 1);
        }
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
