/*
 * Checks the dashboard screen. Each tile must start its section's screen, logout must clear the
 * stored username and return to login, and the account screen must show the panel's account
 * answer. It also checks that the parental tile starts the settings PIN check and that back must
 * be pressed twice to exit. Tests start signed in with an empty catalogue, so no catalogue load
 * runs.
 */
package com.evlalin.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evlalin.player.Activities.AccountInfoActivity;
import com.evlalin.player.Activities.LoginUsernamePasswordActivity;
import com.evlalin.player.Activities.NewDashboardActivity;
import com.evlalin.player.Activities.SettingActivity;
import com.evlalin.player.Fragments.MainDashboardFragment;
import com.evlalin.player.GetterSetter.AllData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppState;
import unnamed.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends PanelTestBase {


    @Before
    public void start() throws Exception {
        signedInAs("demo", "demo123");
        // A fresh, empty AllData keeps earlier tests' catalogue data out of the dashboard.
        AppState.catalogue = new AllData();
    }

    NewDashboardActivity open() {
        NewDashboardActivity dash = AppRun.open(NewDashboardActivity.class, new Intent(app, NewDashboardActivity.class));
        // Idling the main looper runs the posted work so the tiles can be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        return dash;
    }

    @Test
    public void eachTileOpensItsSection() {
        NewDashboardActivity dash = open();
        // TILE_IDS and TILE_SCREENS are parallel arrays: the tile at index i must start the screen
        // at index i.
        for (int i = 0; i < MainDashboardFragment.TILE_IDS.length; i++) {
            dash.findViewById(MainDashboardFragment.TILE_IDS[i]).performClick();
            // Taking the intent clears it, so each tile's click is checked on its own.
            Intent next = shadowOf(dash).getNextStartedActivity();
            assertEquals(MainDashboardFragment.TILE_SCREENS[i].getName(), next.getComponent().getClassName());
        }
        dash.findViewById(R.id.tile_logout).performClick();
        assertEquals(LoginUsernamePasswordActivity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
        // Logout blanks the username in the stored preferences.
        assertEquals("", PreferenceHelper.get(app).prefs.getString("username", ""));
    }

    /** The Account tile: the screen asks the panel for the account and shows its answer. */
    @Test
    public void theAccountScreenShowsThePanelsAnswer() throws Exception {
        NewDashboardActivity dash = open();
        dash.findViewById(R.id.tile_account).performClick();
        AccountInfoActivity account = AppRun.open(AccountInfoActivity.class, shadowOf(dash).getNextStartedActivity());
        // The values arrive from a panel request, so the test waits for the username text before
        // reading the rest.
        assertTrue(AppRun.until(() -> account.usernameText.getText().length() > 0));
        assertEquals("Username: demo", account.usernameText.getText().toString());
        assertEquals("Status: Active", account.statusText.getText().toString());
        // Expiry and connections are formatted from the panel's answer. The loader is hidden once
        // the answer is shown.
        assertEquals("Expires: January 01, 2100", account.expiryText.getText().toString());
        assertEquals("Connections: 0/2", account.connectionsText.getText().toString());
        assertEquals(View.GONE, account.loader.getVisibility());
    }

    /** The Parental control tile opens the settings' PIN check (view_password_verification), not parental control itself. */
    @Test
    public void theParentalTileAsksForThePin() throws Exception {
        NewDashboardActivity dash = open();
        dash.findViewById(R.id.tile_parental).performClick();
        SettingActivity settings = AppRun.open(SettingActivity.class, shadowOf(dash).getNextStartedActivity());
        // The PIN dialog is already showing when the settings screen has started.
        assertTrue(settings.generalDialog.isShowing());
    }

    @Test
    public void backTwiceOnTheFirstPageExits() {
        NewDashboardActivity dash = open();
        // The first back press only arms the exit. The second one finishes the screen.
        dash.onBackPressed();
        assertFalse(dash.isFinishing());
        dash.onBackPressed();
        assertTrue(dash.isFinishing());
    }
}
