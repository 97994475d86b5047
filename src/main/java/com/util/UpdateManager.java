/*
 * Compares a version from the game's config with the installed versionName. If the config's is
 * newer, it offers a dialog whose confirm button downloads the APK through the system
 * DownloadManager and opens the installer when that download completes. getInstance keeps the
 * first context it is given. The no-argument form uses the activity stored in ObjectUtil, so
 * ObjectUtil.init must come first.
 */
package com.util;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.google.gson.Gson;
import com.pelmetia.panda.R;

import java.util.Map;

/**
 * Offers a newer app version from the game's config, and downloads and installs APKs.
 */
public class UpdateManager {
    /**
     * MIME type set on both the download and the install intent, so the package installer takes
     * the file.
     */
    private static final String APK_TYPE = "application/vnd.android.package-archive";
    private static UpdateManager instance;
    private Context context;

    public static UpdateManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateManager();
            instance.context = context;
        }
        return instance;
    }

    public static UpdateManager getInstance() {
        return getInstance(ObjectUtil.mainActivity);
    }

    /**
     * @param json 游戏配置, "App_version" 与 "apk_url"
     */
    public void init(String json) {
        Map<String, Object> map = new Gson().fromJson(json, Map.class);
        // Read before the version check; a missing "apk_url" becomes the text "null".
        final String apkUrl = String.valueOf(map.get("apk_url"));
        // Any failure here, such as a version part that is not a number, ends quietly with no
        // dialog.
        try {
            String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (map.get("App_version") == null || !isNewer(String.valueOf(map.get("App_version")), installed)) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.app_name))
                .setMessage("发现新版本，是否更新？")
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sysDownLoadFile(apkUrl);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Dotted numbers compared part by part; a missing part counts as 0. */
    private static boolean isNewer(String version, String installed) {
        // Example: "1.2.10" against "1.2.9" matches 1 and 2, then 10 > 9, so it is newer. "1.2"
        // against "1.2.0" pads the missing part with 0, ties, and is not newer.
        String[] a = version.split("\\.");
        String[] b = installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    /**
     * Queues the APK with the system DownloadManager; once it is complete, the package installer is
     * asked to install it.
     */
    public void sysDownLoadFile(String apkUrl) {
        final DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setTitle(context.getString(R.string.app_name));
        request.setMimeType(APK_TYPE);
        // A timestamped name keeps each download in its own file in the public Downloads folder.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "update_" + System.currentTimeMillis() + ".apk");
        final long downloadId = manager.enqueue(request);
        // The receiver hears every completed download, so it matches on this request's id. It then
        // unregisters itself, so each install prompt opens once.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                ctx.unregisterReceiver(this);
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(manager.getUriForDownloadedFile(downloadId), APK_TYPE);
                // NEW_TASK lets the install start from a non-activity context; the read grant lets
                // the installer open the downloaded file's URI.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ctx.startActivity(install);
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
