package com.pelmetia.panda;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app (MainApplication, then MainActivity) and plays the game calls of the file that
 * -Dcalls names, one a line: "NAME PAYLOAD" calls the interface NAME as the game does; "@back",
 * "@away SECONDS" and "@wait SECONDS" are the player's. After each line the player waits a few
 * seconds; then come what the app sent to the game (printed by the engine), toasts, dialogs and
 * the activities it started.
 */
public class Launcher extends GameHarness {
    private int toasts;
    private int dialogs;

    @Test
    public void play() throws Exception {
        start();
        report();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
            String[] words = line.trim().split(" ", 2);
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            String payload = words.length > 1 ? words[1] : "";
            System.out.println("> " + line.trim());
            try {
                if (words[0].equals("@back")) {
                    activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                } else if (words[0].equals("@away")) {
                    controller.pause();
                    idle(Integer.parseInt(payload));
                    controller.resume();
                } else if (words[0].equals("@wait")) {
                    idle(Integer.parseInt(payload));
                } else if (!engine.callFromGame(words[0], payload)) {
                    System.out.println("  no interface " + words[0]);
                }
                idle(3);
            } catch (RuntimeException e) {
                System.out.println("  the app threw " + e);
            }
            report();
        }
    }

    private void report() {
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (; dialogs < shown.size(); dialogs++) {
            if (shown.get(dialogs) instanceof AlertDialog) {
                AlertDialog dialog = (AlertDialog) shown.get(dialogs);
                System.out.println("  dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
            }
        }
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            System.out.println("  started: " + started.getAction() + " " + started.getData());
        }
    }
}
