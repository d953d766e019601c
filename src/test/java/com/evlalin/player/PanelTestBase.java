package com.evlalin.player;

import android.content.Context;

import com.evlalin.panel.PanelServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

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
}
