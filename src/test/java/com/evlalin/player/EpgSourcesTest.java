/*
 * Drives the EPG sources screen under Robolectric and checks what a source added or reloaded there
 * leaves in EpgSourceManager's programmes and in the guide. Setup acts like a fresh process after
 * sign-in: it drops the manager and database singletons, ticks the guide in the content choice,
 * runs the splash through its load dialog and closes every activity. It then keeps the manager
 * built in that state. oldSource seeds a source whose cached file holds one programme, titles
 * reads a channel's titles back, and the tests add a source through the dialog or reload one from
 * the list or directly.
 */
package com.evlalin.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evlalin.player.Activities.EpgCategoryActivity;
import com.evlalin.player.Activities.EpgSourcesActivity;
import com.evlalin.player.Activities.SettingActivity;
import com.evlalin.player.Activities.SplashActivity;
import com.evlalin.player.GetterSetter.EpgSource;
import com.evlalin.player.GetterSetter.LiveStreamGetterSetter;
import com.evlalin.player.GetterSetter.StreamDetailsGetterSetter;
import com.evlalin.player.GetterSetter.XMLTVProgrammePojo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.EpgSourceManager;

/** The EPG sources screen: a source added or reloaded there is read into the guide's programmes. */
@RunWith(RobolectricTestRunner.class)
public class EpgSourcesTest extends PanelTestBase {

    /**
     * Taken after the splash has run, so the tests and the app share the instance built in this
     * test's fresh state.
     */
    EpgSourceManager manager;

    @Before
    public void start() throws Exception {
        EpgSourceManager.instance = null;   // a new process reads its sources and programmes afresh
        unnamed.EpgDatabase.instance = null;
        signedInAs("demo", "demo123");
        // Committed synchronously before the splash starts, so the flag is stored before the
        // splash is opened.
        app.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit().putBoolean("content_load_epg", true).commit();
        SplashActivity splash = AppRun.open(SplashActivity.class, new Intent().putExtra("isFromLogin", true));
        // The splash shows a dialog first; its load button starts the content load, and the test
        // waits until the splash has started its next activity before closing every screen.
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLoad).performClick();
        AppRun.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        AppRun.closeAll();
        // Called after the reset at the top of setup, so this builds a new manager instead of
        // reusing one from an earlier test.
        manager = EpgSourceManager.getInstance(app);
    }

    /** The sources screen as settings opens it. */
    EpgSourcesActivity openFromSettings() {
        // Going through the settings tile, then opening the exact Intent settings started, gives
        // the sources screen whatever extras settings puts on it.
        SettingActivity settings = AppRun.open(SettingActivity.class, new Intent(app, SettingActivity.class));
        SettingsTest.clickTile(settings, "epgsrc");
        return AppRun.open(EpgSourcesActivity.class, shadowOf(settings).getNextStartedActivity());
    }

    /**
     * Depth-first, in child order, so for a dialog index 0 and 1 are its first two fields as laid
     * out; the same list is passed down and returned.
     */
    static List<EditText> edits(View view, List<EditText> out) {
        if (view instanceof EditText) out.add((EditText) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) edits(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    List<String> titles(String source, String channel) {
        List<String> out = new ArrayList<>();
        // getChannelPrograms is read as a list of Object; each element is cast to
        // XMLTVProgrammePojo, so any other element type fails the test with a ClassCastException.
        for (Object p : manager.getChannelPrograms(source, channel)) out.add(((XMLTVProgrammePojo) p).title);
        return out;
    }

    /** A source whose downloaded file holds an old guide, already read into the programmes. */
    EpgSource oldSource(String url) throws Exception {
        EpgSource source = new EpgSource("My guide", url);
        // Wrapped in an ArrayList so the saved list is mutable, which List.of is not.
        manager.saveSources(new ArrayList<>(List.of(source)));
        // The file is written at the manager's cache path for this source's key, so the manager
        // finds it as the source's downloaded guide.
        try (FileOutputStream out = new FileOutputStream(manager.cacheFile(source.getKey()))) {
            out.write(("<tv><programme start=\"20200101100000 +0000\" stop=\"20200101110000 +0000\" channel=\"newsone.uk\">"
                    + "<title>Old Show</title></programme></tv>").getBytes(StandardCharsets.UTF_8));
        }
        manager.clearSource("My guide");
        // Confirms the seeded programme is what the manager holds for the channel before a test
        // tries to replace it.
        assertEquals(List.of("Old Show"), titles("My guide", "newsone.uk"));
        return source;
    }

    @Test
    public void aSourceAddedThereGivesTheAssignedChannelItsProgrammes() throws Exception {
        EpgSourcesActivity screen = openFromSettings();
        // Adding opens a dialog whose first field takes the name and second the XMLTV URL, as the
        // test fills them; the positive button then saves the source.
        screen.findViewById(R.id.btn_epg_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<EditText> fields = edits(dialog.getWindow().getDecorView(), new ArrayList<>());
        fields.get(0).setText("Panel guide");
        fields.get(1).setText(panel.baseUrl() + "/xmltv.php?username=demo&password=demo123");
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The download runs in the background; waiting on the programme count rather than the
        // toast makes sure the file was read.
        AppRun.until(() -> manager.countProgrammes("Panel guide") > 0);
        assertEquals(app.getString(R.string.player_epg_reloaded), ShadowToast.getTextOfLatestToast());
        assertEquals("Panel guide", screen.sources.get(0).getName());

        // News One assigned to the source's "newsone.uk" (as the live screen's menu does): the guide shows the file's programmes.
        app.getSharedPreferences("EPG_ASSIGNMENTS", Context.MODE_PRIVATE).edit()
                .putString("epg_101_source", "Panel guide").putString("epg_101_channel", "newsone.uk").commit();
        // The assignment for channel 101 is committed before the guide is opened.
        EpgCategoryActivity guide = AppRun.open(EpgCategoryActivity.class, new Intent());
        // The first argument is a list position, the second a category id; stream 0 of that
        // category is the channel named News One here.
        guide.onCategorySelected(3, 1);
        LiveStreamGetterSetter newsOne = guide.streamAdapter.streams.get(0);
        guide.onStreamsReady(newsOne, 0, newsOne.getStream_id(), newsOne.getName(), false);
        // Rows from an assigned source arrive asynchronously, so they are awaited before reading
        // titles.
        AppRun.until(() -> !guide.shownEpgRows.isEmpty());
        List<String> shown = new ArrayList<>();
        for (Object row : guide.shownEpgRows) shown.add(((StreamDetailsGetterSetter) row).getTitle());
        assertTrue(shown.toString(), shown.containsAll(List.of("News Now", "Evening Bulletin")));
        assertEquals(View.GONE, guide.reloadEpgButton.getVisibility());   // just downloaded: no reload offered
    }

    /** A reload replaces the source's programmes with those of the file just downloaded. */
    @Test
    public void aReloadReplacesTheOldProgrammes() throws Exception {
        oldSource(panel.baseUrl() + "/xmltv.php?username=demo&password=demo123");
        EpgSourcesActivity screen = openFromSettings();
        // Clicking the source's row reloads it; the wait ends once the freshly downloaded
        // programmes appear for the channel.
        screen.sourceList.getChildAt(0).performClick();
        AppRun.until(() -> titles("My guide", "newsone.uk").contains("News Now"));
        // The old title must be gone, so the reload replaced the source's programmes instead of
        // adding to them.
        assertTrue(!titles("My guide", "newsone.uk").contains("Old Show"));
        assertTrue(screen.reloadedSources.contains("My guide"));
    }

    /** A download the panel refuses leaves the file and its programmes as they were and says why. */
    @Test
    public void aFailedReloadKeepsTheProgrammes() throws Exception {
        // The wrong password in the URL makes the panel refuse the download, which the expected
        // message reports as HTTP 401.
        oldSource(panel.baseUrl() + "/xmltv.php?username=demo&password=wrong");
        EpgSourcesActivity screen = openFromSettings();
        String refused = app.getString(R.string.player_epg_reload_error, "HTTP 401");
        // Called directly, without the list click, so only the reload path is exercised.
        screen.reloadSource(manager.getSources().get(0));
        // AppRun.until returns whether the condition came true, so a missing or different toast
        // fails here.
        assertTrue(AppRun.until(() -> refused.equals(ShadowToast.getTextOfLatestToast())));
        // The cached file's programme is still what the manager returns after the failed download.
        assertEquals(List.of("Old Show"), titles("My guide", "newsone.uk"));
    }
}
