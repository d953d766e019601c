package com.evlalin.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evlalin.player.Activities.LoginUsernamePasswordActivity;
import com.evlalin.player.Activities.NewDashboardActivity;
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
        AppState.catalogue = new AllData();
    }

    NewDashboardActivity open() {
        NewDashboardActivity dash = AppRun.open(NewDashboardActivity.class, new Intent(app, NewDashboardActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        return dash;
    }

    @Test
    public void eachTileOpensItsSection() {
        NewDashboardActivity dash = open();
        for (int i = 0; i < MainDashboardFragment.TILE_IDS.length; i++) {
            dash.findViewById(MainDashboardFragment.TILE_IDS[i]).performClick();
            Intent next = shadowOf(dash).getNextStartedActivity();
            assertEquals(MainDashboardFragment.TILE_SCREENS[i].getName(), next.getComponent().getClassName());
        }
        dash.findViewById(R.id.tile_logout).performClick();
        assertEquals(LoginUsernamePasswordActivity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", PreferenceHelper.get(app).prefs.getString("username", ""));
    }

    @Test
    public void backTwiceOnTheFirstPageExits() {
        NewDashboardActivity dash = open();
        dash.onBackPressed();
        assertFalse(dash.isFinishing());
        dash.onBackPressed();
        assertTrue(dash.isFinishing());
    }
}
