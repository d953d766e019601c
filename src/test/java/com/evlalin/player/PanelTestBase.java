package com.evlalin.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.evlalin.panel.PanelServer;
import com.evlalin.player.Activities.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PreferenceHelper;

/** A new process of the app behind the licence gate, with the panel stand-in running and seeded as its host. */
public abstract class PanelTestBase {

    PanelServer panel;
    Context app;

    @Before
    public void startPanel() throws Exception {
        LicensedStart.newProcess();
        panel = AppRun.panel();
        app = RuntimeEnvironment.getApplication();
        LicensedStart.seed(app, panel.baseUrl());
    }

    @After
    public void stopPanel() {
        AppRun.closeAll();
        panel.stop();
    }

    /** The account a login leaves saved. */
    void signedInAs(String username, String password) {
        PreferenceHelper.get(app).prefs.edit().putString("username", username).putString("password", password).commit();
    }

    /** The app started from its launcher: the splash has ended the start (on the cached configuration) and routed. */
    SplashActivity started() throws Exception {
        SplashActivity splash = AppRun.open(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null || shadowOf(splash).peekNextStartedActivity() != null);
        return splash;
    }

    /** Started with a saved login, the splash loads the catalogue at once ("Load" in its content dialog); it has then started the dashboard. */
    SplashActivity loadCatalogueAtOnce() throws Exception {
        SplashActivity splash = started();
        if (shadowOf(splash).peekNextStartedActivity() == null) ShadowDialog.getLatestDialog().findViewById(R.id.btnLoad).performClick();
        AppRun.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return splash;
    }
}
