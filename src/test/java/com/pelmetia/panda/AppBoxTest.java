/*
 * Drives the app-box interfaces through the game bridge and checks what they put on screen.
 * showADBox opens a dialog titled AppBox, and showADIcon adds, moves and removes a square
 * ImageView over the content view. Picking the box's first item runs a chain of steps: the storage
 * request with code 14, then the unknown-sources settings screen, then the package installer. The
 * test feeds each step's answer back by hand through the shadow activity.
 */
package com.pelmetia.panda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class AppBoxTest extends GameHarness {
    /**
     * The storage permission the download item asks for, handed back in the simulated permission
     * answers.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void showADBoxShowsTheBox() {
        start();
        // An empty payload is enough, and call idles five seconds so the dialog is built and shown
        // before it is read.
        call("showADBox", "");
        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(box.isShowing());
        assertEquals("AppBox", shadowOf(box).getTitle());
    }

    @Test
    public void showADIconPlacesTheIconAndATapOpensTheBox() {
        start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // x and y are fractions of the screen: on a 320 by 480 screen, x 0.5 gives leftMargin 160
        // and y 0.25 gives topMargin 120.
        call("showADIcon", "{\"v\":true,\"x\":0.5,\"y\":0.25}");
        // The icon is expected as the newest child of the content view, so it is read from the
        // last index.
        View icon = content.getChildAt(content.getChildCount() - 1);
        assertTrue(icon instanceof ImageView);
        Point screen = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screen);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) icon.getLayoutParams();
        // The icon side is 0.1421875 of the screen width, truncated to int; at 320 pixels wide
        // that is 45.5, so 45, and the height must equal it.
        assertEquals((int) (screen.x * 0.1421875f), params.width);
        assertEquals(params.width, params.height);
        assertEquals(screen.x / 2, params.leftMargin);
        assertEquals((int) (screen.y * 0.25), params.topMargin);
        call("showADIcon", "{\"v\":true,\"x\":0.25,\"y\":0.5}");
        // A second visible call must move the same view rather than add another, so the last child
        // is still the first icon.
        assertSame(icon, content.getChildAt(content.getChildCount() - 1));
        assertEquals((int) (screen.x * 0.25), ((ViewGroup.MarginLayoutParams) icon.getLayoutParams()).leftMargin);
        // Placing the icon opens no dialog; only the tap below does.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        icon.performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        call("showADIcon", "{\"v\":false}");
        // v false takes the icon away, so the last child is no longer that view.
        assertNotSame(icon, content.getChildAt(content.getChildCount() - 1));
    }

    @Test
    public void boxDownloadAsksForStorageThenForInstallPermission() {
        start();
        ShadowActivity shadow = shadowOf(activity);
        call("showADBox", "");
        // Item 0 starts the download path; idle lets the posted permission request run.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle(1);
        assertEquals(14, shadow.getLastRequestedPermission().requestCode);
        // Drains any activity started so far, so the null check below sees only what the denial
        // starts.
        shadow.getNextStartedActivity();
        activity.onRequestPermissionsResult(14, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadow.getNextStartedActivity());

        activity.onRequestPermissionsResult(14, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        // Even a cancelled result from the settings screen goes on to the installer intent.
        shadow.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, shadow.getNextStartedActivity().getAction());

        // With storage granted up front, a new pick skips the request and goes straight to the
        // settings screen, and the activity stays open.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        call("showADBox", "");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle(1);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadow.getNextStartedActivityForResult().intent.getAction());
        assertFalse(activity.isFinishing());
    }
}
