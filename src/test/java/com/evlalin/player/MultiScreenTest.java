/*
 * Drives the multi-screen player the way a user reaches it. Each test saves a login, loads the
 * catalogue at once, then opens the dashboard and taps its multi-screen tile. pick long-presses a
 * slot and chooses a channel by name. The tests then check the slot's player, the URL it built and
 * the request the panel server logged. Preferences written before the dashboard opens select the
 * layout, the stream format and the locked categories.
 */
package com.evlalin.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evlalin.player.Activities.MultiScreenActivity;
import com.evlalin.player.Activities.MultiScreenThreeActivity;
import com.evlalin.player.Activities.NewDashboardActivity;
import com.evlalin.player.Activities.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import unnamed.SettingsHelper;

/** The multi-screen player: each slot plays the channel picked for it, in the layout chosen in the settings. */
@RunWith(RobolectricTestRunner.class)
public class MultiScreenTest extends PanelTestBase {

    @Before
    public void start() throws Exception {
        // The login must be saved before the splash starts, because loadCatalogueAtOnce relies on
        // it to load the catalogue and reach the dashboard.
        signedInAs("demo", "demo123");
        loadCatalogueAtOnce();
        // Closes the activities the splash opened, so each test begins from the dashboard it opens
        // itself.
        AppRun.closeAll();
    }

    /** The dashboard's multi-screen tile, as the user opens it. */
    @SuppressWarnings("unchecked")
    MultiScreenActivity openFromDashboard() throws Exception {
        NewDashboardActivity dash = AppRun.open(NewDashboardActivity.class, new Intent(app, NewDashboardActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        dash.findViewById(R.id.tile_multiscreen).performClick();
        Intent next = shadowOf(dash).getNextStartedActivity();
        // The class comes from the started intent rather than being fixed, since the layout
        // preference decides it: with screen3 this yields MultiScreenThreeActivity, hence the
        // unchecked cast.
        return AppRun.open((Class<MultiScreenActivity>) Class.forName(next.getComponent().getClassName()), next);
    }

    /** Long-presses a slot and picks the channel of that name in its menu. */
    static void pick(View slot, String channel) {
        slot.performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] names = shadowOf(menu).getItems();
        // indexOf gives -1 for a name the menu does not list, so callers must pass a channel that
        // is offered.
        shadowOf(menu).clickOnItem(Arrays.asList(names).indexOf(channel));
    }

    @Test
    public void aSlotPlaysThePickedChannel() throws Exception {
        MultiScreenActivity screen = openFromDashboard();
        assertEquals(MultiScreenActivity.class, screen.getClass());

        pick(screen.placeholderTwo, "World News 24");
        assertNotNull(screen.playerTwo);
        // With no format preference the URL has no /live/ prefix and no extension: base URL, user,
        // password and channel id 102 for World News 24.
        assertEquals(panel.baseUrl() + "/demo/demo123/102", screen.streamUrl);
        assertEquals(View.VISIBLE, screen.playerViewTwo.getVisibility());
        assertEquals(View.GONE, screen.placeholderTwo.getVisibility());
        assertTrue(panel.requestLog().toString(), AppRun.until(() -> panel.requestLog().contains("GET /demo/demo123/102")));
    }

    /** A slot's channel list leaves out the channels of a locked category. */
    @Test
    public void aLockedChannelIsNotOffered() throws Exception {
        // Written before the dashboard opens, so it is in place when the slot's menu is built on
        // long-press.
        app.getSharedPreferences("LPTV_PREF", android.content.Context.MODE_PRIVATE).edit().putBoolean("2", true).commit();
        openFromDashboard().placeholderOne.performLongClick();
        assertFalse(Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()).contains("Sport Arena"));
    }

    /** The layout and stream format chosen in the settings: three slots, HLS URLs under /live/. */
    @Test
    public void theChosenLayoutAndFormatAreUsed() throws Exception {
        // With .m3u8 as the format, News One (id 101) maps to base/live/demo/demo123/101.m3u8, and
        // streamType is m3u8 without the dot.
        SettingsHelper.get(app).prefs.edit().putString("screen", "screen3").putString("StreamFormat", ".m3u8").commit();
        MultiScreenActivity screen = openFromDashboard();
        assertEquals(MultiScreenThreeActivity.class, screen.getClass());

        pick(screen.placeholderThree, "News One");
        assertEquals("m3u8", screen.streamType);
        assertEquals(panel.baseUrl() + "/live/demo/demo123/101.m3u8", screen.streamUrl);
        assertTrue(panel.requestLog().toString(), AppRun.until(() -> panel.requestLog().contains("GET /live/demo/demo123/101.m3u8")));
    }

    /** The two-pane layout (screen5): a playing pane's video is drawn over its placeholder text. */
    @Test
    public void theTwoPaneLayoutCoversThePlaceholder() throws Exception {
        SettingsHelper.get(app).prefs.edit().putString("screen", "screen5").commit();
        MultiScreenActivity screen = openFromDashboard();
        pick(screen.placeholderOne, "News One");
        assertEquals(View.VISIBLE, screen.playerViewOne.getVisibility());
        android.view.ViewGroup pane = (android.view.ViewGroup) screen.playerViewOne.getParent();
        // A ViewGroup draws its children in order, so the last child is drawn above the
        // placeholder.
        assertEquals(screen.playerViewOne, pane.getChildAt(pane.getChildCount() - 1));
    }
}
