/*
 * Robolectric tests of where the splash start ends up: the connection error with no seed, the
 * login screen with a seeded configuration, and an alert when a blocked package is installed. Each
 * test calls startSplash, which opens the launcher activity and advances the main looper in app
 * time before the checks run.
 */
package com.evlalin.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.evlalin.player.Activities.LoginUsernamePasswordActivity;
import com.evlalin.player.Activities.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    @Before
    public void newProcess() {
        LicensedStart.newProcess();
    }

    @After
    public void close() {
        // JUnit runs this after every test, whether it passed or failed, so activities opened
        // through AppRun.open are closed each time.
        AppRun.closeAll();
    }

    static SplashActivity startSplash() throws Exception {
        SplashActivity splash = AppRun.open(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // The config server is never reached: three retries 2, 4 and 8 s apart, then the outcome.
        for (int i = 0; i < 300; i++) {
            // 300 steps of 100 ms give 30 s of app time, well past the 14 s that the three retries
            // take (2 + 4 + 8). The short real-time sleep lets work on other threads move on
            // between steps.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(2);
        }
        return splash;
    }

    @Test
    public void freshStartEndsOnTheConnectionErrorWithItsRetryButton() throws Exception {
        SplashActivity splash = startSplash();
        assertEquals(View.VISIBLE, splash.retryButton.getVisibility());
        assertEquals(View.VISIBLE, splash.errorText.getVisibility());
        assertTrue(splash.errorText.getText().length() > 0);
        // No activity was started, so the start stops on the error screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void cachedConfigRoutesToTheLoginScreenWhenNoUserIsSaved() throws Exception {
        // The seeded address is a loopback port, so routing here comes from what the seed leaves
        // and not from a server reply.
        LicensedStart.seed(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1");
        SplashActivity splash = startSplash();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginUsernamePasswordActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anInstalledBlockedAppStopsTheStartWithTheVpnAlert() throws Exception {
        LicensedStart.seed(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1");
        // Turns on detection and lists one blocked package. commit writes synchronously, so the
        // values are in place before the splash reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putBoolean("vpn_detection_enabled", true).putString("vpn_alert_title", "VPN detected")
                .putStringSet("blocked_packages", Collections.singleton("com.example.sniffer")).commit();
        PackageInfo sniffer = new PackageInfo();
        sniffer.packageName = "com.example.sniffer";
        // Registers the listed package with the shadow package manager, so the start finds it
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(sniffer);
        SplashActivity splash = startSplash();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.vpnAlertDialog.isShowing());
        assertEquals("VPN detected", ((TextView) splash.vpnAlertDialog.findViewById(R.id.txtTitle)).getText().toString());
        // Tapping the alert's close button is what finishes the splash.
        splash.vpnAlertDialog.findViewById(R.id.btnCloseApp).performClick();
        assertTrue(splash.isFinishing());
    }
}
