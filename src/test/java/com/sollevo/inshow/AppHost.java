/*
 * Drives one pass through the app and saves what it shows. It launches the app through AppRun,
 * captures the splash with its consent dialog, accepts the dialog, and captures the login screen
 * the app opens. It then logs in with the phone from the "phone" system property or a default,
 * lets delayed work run for three seconds and captures the main screen with the latest dialog.
 * shot lets the looper run for a second, draws the activity's decor view into a bitmap, draws a
 * dialog that is still showing centred on top, and writes a PNG.
 */
package com.sollevo.inshow;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sollevo.inshow.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command's host part, not a test (surefire leaves it out): starts the replacement
 * server and the app from its launcher, logs in through the app's own screens, and writes a
 * screenshot of each screen it reaches to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void run() throws IOException {
        Activity splash = AppRun.launch();
        // The latest dialog right after launch is the one the splash opened, taken here as the
        // consent dialog.
        Dialog consent = ShadowDialog.getLatestDialog();
        shot("1-splash", splash, consent);
        consent.findViewById(R.id.btn_confirm).performClick();
        shot("2-login", AppRun.follow(LoginActivity.class), null);
        // AppRun.login opens its own LoginActivity and goes through the code step and any new-user
        // steps, so it returns the MainActivity.
        Activity main = AppRun.login(System.getProperty("phone", "13800000000"));
        AppRun.idleFor(3000);
        shot("3-main", main, ShadowDialog.getLatestDialog());
    }

    private static void shot(String name, Activity activity, Dialog dialog) throws IOException {
        AppRun.idleFor(1000);
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; the class's NATIVE graphics mode makes
        // the draw calls render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            // Centres the dialog on the screen: a 1080×1920 root and a 900×600 dialog give a
            // translation of (90, 660).
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens when it does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + activity.getClass().getSimpleName() + ": " + file);
    }
}
