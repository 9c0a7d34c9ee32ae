/*
 * Checks a first launch: the application object is MyApplication, the launcher opens
 * SplashActivity, a consent dialog is showing, and confirming it starts LoginActivity and finishes
 * the splash.
 */
package com.sollevo.inshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.sollevo.inshow.ui.activity.SplashActivity;
import com.sollevo.inshow.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Extending AppTest resets the app's static state before the test and cancels its requests
 * afterwards.
 */
public class AppStartTest extends AppTest {

    @Test
    public void firstRunShowsConsentAndAgreeingLeadsToLogin() {
        assertTrue(AppRun.app() instanceof MyApplication);
        Activity splash = AppRun.launch();
        assertEquals(SplashActivity.class, splash.getClass());

        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.btn_confirm).performClick();

        AppRun.follow(LoginActivity.class);
        // isFinishing shows that the splash closed itself after starting the login screen.
        assertTrue(splash.isFinishing());
    }
}
