// Stand-in for the AppBox cross-promotion SDK (com.zooling.appbox), not served by any registry: its
// box is a plain dialog offering one app; nothing is fetched.
package com.zooling.appbox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.zooling.appbox.utils.ICloseCallback;
import com.zooling.appbox.utils.IRequestInstallCallback;

import java.io.File;

/**
 * Keeps the context and callbacks in static fields, so init and the setters must run before
 * showBox; picking the dialog's one item calls the install-request callback if the permission
 * check returns true, and any dismissal calls the close callback.
 */
public class AppBox {
    private static final String APP_NAME = "Box app";
    private static Context context;
    private static IDownPermissionCheckCallback downPermission;
    private static IRequestInstallCallback requestInstall;
    private static ICloseCallback closeCallback;

    public static void init(Context boxContext, String boxId) {
        context = boxContext;
    }

    public static void setDownPermission(IDownPermissionCheckCallback callback) {
        downPermission = callback;
    }

    public static void setRequestInstallPermission(IRequestInstallCallback callback) {
        requestInstall = callback;
    }

    public static void setClose(ICloseCallback callback) {
        closeCallback = callback;
    }

    public static void showBox() {
        AlertDialog box = new AlertDialog.Builder(context)
                .setTitle("AppBox")
                .setItems(new String[]{APP_NAME}, (dialog, which) -> {
                    if (downPermission.onPermissionCheck()) {
                        download();
                    }
                })
                .create();
        box.setOnDismissListener(dialog -> closeCallback.close());
        box.show();
    }

    public static void onClickAppIcon() {
        showBox();
    }

    public static void getAppIcon(AppDiceListener listener) {
        Bitmap icon = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.rgb(220, 60, 60));
        listener.onSuccess(icon);
    }

    /** Downloads the box app; installing it needs the install permission first. */
    public static void download() {
        requestInstall.request();
    }

    public static void installPackgeAPI28(Context installContext) {
        File apk = new File(installContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "appbox.apk");
        Intent install = new Intent(Intent.ACTION_INSTALL_PACKAGE, Uri.fromFile(apk));
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installContext.startActivity(install);
    }
}
