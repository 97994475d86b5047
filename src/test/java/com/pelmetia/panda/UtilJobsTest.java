/*
 * Exercises the utility interfaces that reach Android services: vibration length, saving a Base64
 * image to the public Pictures folder, copying text to the clipboard, queuing an APK download and
 * offering a newer version. Results are read back from the Robolectric shadows of Vibrator,
 * ClipboardManager and DownloadManager, from toasts and from the engine's answers.
 */
package com.pelmetia.panda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Vibrator;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class UtilJobsTest extends GameHarness {
    private DownloadManager downloads() {
        // Taken from the application context, where the shadow records the requests the app
        // queues.
        return (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Test
    public void vibrateShortAndLong() {
        start();
        Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
        call("vibrateShort", "");
        // vibrateShort asks for 100 ms and vibrateLong for 500 ms, and the shadow keeps only the
        // latest length.
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        call("vibrateLong", "");
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void savePhotoWritesTheImageToTheGallery() {
        start();
        // The payload is raw Base64, without the data URL prefix that shareMessage takes.
        call("savePhoto", pngBase64());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // One save must leave exactly one non-empty file in Pictures.
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // "x" does not decode to an image, so the save fails with the other toast, yet both
        // attempts still answer processImgComplete.
        call("savePhoto", "x");
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("", ""), answers("processImgComplete"));
    }

    @Test
    public void copyToClipPutsTheText() {
        start();
        call("copyToClip", "invite code 42");
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertEquals("invite code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void downApkFileQueuesTheDownloadThenAsksTheInstaller() {
        start();
        call("downApkFile", "https://cdn.example/game.apk");
        assertEquals(1, shadowOf(downloads()).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads()).getRequest(0);
        assertEquals("https://cdn.example/game.apk", shadowOf(request).getUri().toString());
        assertEquals("Panda", shadowOf(request).getTitle());
        // Completion is simulated with download id 0, matching the first request queued in this
        // test.
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
        RuntimeEnvironment.getApplication().sendBroadcast(done);
        idle(1);
        // The completion receiver starts a VIEW intent typed as an Android package archive.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void updateVersionOffersOnlyANewerVersion() {
        start();
        // Equal and older versions raise no dialog; 0.9.12 is older because its first part 0 is
        // below 1.
        call("updateVersion", "{\"App_version\":\"1.0.0\",\"apk_url\":\"https://cdn.example/old.apk\"}");
        call("updateVersion", "{\"App_version\":\"0.9.12\",\"apk_url\":\"https://cdn.example/old.apk\"}");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // 1.0.10 is newer: the first two parts tie and 10 beats 0.
        call("updateVersion", "{\"App_version\":\"1.0.10\",\"apk_url\":\"https://cdn.example/new.apk\"}");
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("更新", prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        // The update button queues a download of the URL sent with the newer version.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1);
        assertEquals("https://cdn.example/new.apk", shadowOf(shadowOf(downloads()).getRequest(0)).getUri().toString());
    }
}
