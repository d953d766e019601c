/*
 * Exercises the catch-up screen after a full catalogue load. It checks which channels and
 * categories are listed and how a channel's archived programmes are fetched and split into day
 * chips. It also checks how a programme plays: in the built-in player from its timeshift URL,
 * through the alternate URL when the first fails, or in a saved external player. The setup signs
 * in, loads the catalogue and closes the splash, so each test reaches the screen through a fresh
 * dashboard. newsOneArchive opens the screen, selects News One and waits for its entries.
 */
package com.evlalin.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.Activities.CatchUpActivity;
import com.evlalin.player.Activities.NewDashboardActivity;
import com.evlalin.player.Activities.SplashActivity;
import com.evlalin.player.Activities.VideoViewActivity;
import com.evlalin.player.GetterSetter.LiveStreamGetterSetter;
import com.evlalin.player.GetterSetter.StreamDetailsGetterSetter;
import com.google.android.exoplayer2.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.LiveTvDatabaseHelper;
import unnamed.SettingsHelper;

/** Catch-up after the catalogue is loaded at once: archive channels, their archived programmes, playing one. */
@RunWith(RobolectricTestRunner.class)
public class CatchUpTest extends PanelTestBase {

    @Before
    public void start() throws Exception {
        signedInAs("demo", "demo123");
        // Loads everything at once so the archive flags of every channel are in the catalogue
        // before the screen opens.
        loadCatalogueAtOnce();
        // Closes the screens the load opened. The catalogue they stored stays for the tests.
        AppRun.closeAll();
    }

    /** The dashboard's catch-up tile opens the screen. */
    CatchUpActivity openFromDashboard() {
        NewDashboardActivity dash = AppRun.open(NewDashboardActivity.class, new Intent(app, NewDashboardActivity.class));
        // Runs posted main-thread work so the dashboard's tiles exist before the click.
        shadowOf(Looper.getMainLooper()).idle();
        dash.findViewById(R.id.tile_catchup).performClick();
        // The tile click only records an intent. Opening that intent by hand starts the catch-up
        // screen the way the system would.
        return AppRun.open(CatchUpActivity.class, shadowOf(dash).getNextStartedActivity());
    }

    /** Clicks the row of the list that shows the text. */
    static void click(RecyclerView list, String text) throws Exception {
        GuideTest.shown(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row matches when the texts collected from its view tree include the label.
            if (GuideTest.texts(list.getChildAt(i), new ArrayList<>()).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // On failure, reports every text in the list so the message shows what was on screen
        // instead.
        throw new AssertionError(text + " not in " + GuideTest.texts(list, new ArrayList<>()));
    }

    static List<String> titles(List rows) {
        List<String> out = new ArrayList<>();
        // Each row must be a StreamDetailsGetterSetter; any other type throws ClassCastException.
        for (Object row : rows) out.add(((StreamDetailsGetterSetter) row).getTitle());
        return out;
    }

    /** News One's archived programmes, fetched from the panel, its first day shown. */
    CatchUpActivity newsOneArchive() throws Exception {
        CatchUpActivity catchUp = openFromDashboard();
        click(catchUp.streamRecycler, "News One");
        // The entries come from a request to the panel, so this waits for at least one. If none
        // arrive, until returns false after its rounds and the caller's assertions fail.
        AppRun.until(() -> !catchUp.catchupEntries.isEmpty());
        return catchUp;
    }

    /** Only channels with tv_archive "1", and only the categories holding one. */
    @Test
    public void onlyArchiveChannelsAndTheirCategoriesAreListed() throws Exception {
        CatchUpActivity catchUp = openFromDashboard();
        // ALL, FAVOURITES and RECENTLY WATCHED come before the panel's categories. A category
        // without any archive channel is left out.
        assertEquals(List.of("ALL", "FAVOURITES", "RECENTLY WATCHED", "News", "Sports"), GuideTest.shown(catchUp.categoryRecycler));
        assertEquals(List.of("News One", "Docu Channel"), GuideTest.shown(catchUp.streamRecycler));   // the preselected News
        // Switching category replaces the channel list with that category's archive channels.
        click(catchUp.categoryRecycler, "Sports");
        assertEquals(List.of("Sport Arena"), GuideTest.shown(catchUp.streamRecycler));
    }

    /** A channel's programmes the panel has archived (ended, within its days), one day's chip at a time. */
    @Test
    public void aChannelListsItsArchivedProgrammesByDay() throws Exception {
        CatchUpActivity catchUp = newsOneArchive();
        // catchupEntries holds every archived programme across all days, in the order the screen
        // keeps them.
        assertEquals(List.of("Evening News", "Business Today", "Midday News", "World Report"), titles(catchUp.catchupEntries));
        // The programmes span more than one day, so there are at least two chips.
        assertTrue(catchUp.dayChipsLayout.getChildCount() >= 2);
        // The adapter shows only the first chip's day, which here is just Evening News.
        assertEquals(List.of("Evening News"), titles(catchUp.detailsAdapter.items));   // yesterday's chip first
        View last = catchUp.dayChipsLayout.getChildAt(catchUp.dayChipsLayout.getChildCount() - 1);
        // Picking the last chip selects it and swaps the adapter to that day's programmes.
        last.performClick();
        assertTrue(last.isSelected());
        assertTrue(titles(catchUp.detailsAdapter.items).contains("World Report"));
    }

    /** A programme plays in the built-in player from its timeshift URL, which the panel serves. */
    @Test
    public void aProgrammePlaysFromItsTimeshiftUrl() throws Exception {
        CatchUpActivity catchUp = newsOneArchive();
        // The expected URL is built from the entry's own start time, so it does not depend on when
        // the test runs.
        StreamDetailsGetterSetter evening = (StreamDetailsGetterSetter) catchUp.detailsAdapter.items.get(0);
        click(catchUp.detailsRecycler, "Evening News");
        Intent intent = shadowOf(catchUp).getNextStartedActivity();
        // The URL is made of the panel base, the credentials, 60, the programme's start and 101.
        // The player gets the .ts form as url and the .m3u8 form as urlAlt.
        String base = panel.baseUrl() + "/timeshift/demo/demo123/60/" + evening.getStart() + "/101";
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(base + ".ts", intent.getStringExtra("url"));
        assertEquals(base + ".m3u8", intent.getStringExtra("urlAlt"));

        // Opening the intent starts playback, so the panel's request log can show the file was
        // actually fetched.
        VideoViewActivity video = AppRun.open(VideoViewActivity.class, intent);
        assertEquals(Uri.parse(base + ".ts"), video.player.getCurrentMediaItem().playbackProperties.uri);
        // Log lines have the form "GET " plus the path without the host, hence the base URL is cut
        // off.
        String served = "GET " + base.substring(panel.baseUrl().length()) + ".ts";
        // The whole request log is the failure message, so a miss shows what was requested
        // instead.
        assertTrue(panel.requestLog().toString(), AppRun.until(() -> panel.requestLog().contains(served)));
        // STATE_READY or any later state, such as ended, means the media loaded.
        assertTrue(AppRun.until(() -> video.player.getPlaybackState() >= Player.STATE_READY));
        assertEquals(base + ".ts", video.url);
    }

    /** A CatchupFormat the panel doesn't serve fails in the player, which then plays the alternate (.ts). */
    @Test
    public void theAlternateUrlPlaysWhenTheFirstFails() throws Exception {
        // CatchupFormat sets the first URL's extension. The panel does not serve .mkv, so that
        // first request fails.
        SettingsHelper.getInstance(app).prefs.edit().putString("CatchupFormat", ".mkv").commit();
        CatchUpActivity catchUp = newsOneArchive();
        click(catchUp.detailsRecycler, "Evening News");
        Intent intent = shadowOf(catchUp).getNextStartedActivity();
        assertTrue(intent.getStringExtra("url").endsWith("/101.mkv"));
        VideoViewActivity video = AppRun.open(VideoViewActivity.class, intent);
        // The player has to switch to the .ts alternate on its own and reach a ready state with
        // it.
        assertTrue(AppRun.until(() -> video.url.endsWith("/101.ts") && video.player.getPlaybackState() >= Player.STATE_READY));
        // The URL being played is the intent's urlAlt.
        assertEquals(intent.getStringExtra("urlAlt"), video.url);
    }

    /** A catchupValue naming a saved external player hands the URL to that app; an unknown one falls back. */
    @Test
    public void anExternalPlayerGetsTheUrl() throws Exception {
        // Registers VLC in the ExternalPlayer table so the catch-up player setting can name a
        // saved player.
        new LiveTvDatabaseHelper(app).getWritableDatabase()
                .execSQL("INSERT INTO ExternalPlayer(appName,pkgName) VALUES(?,?)", new Object[]{"VLC", "org.videolan.vlc"});
        SettingsHelper.getInstance(app).setCatchupPlayer("VLC");
        CatchUpActivity catchUp = newsOneArchive();
        StreamDetailsGetterSetter evening = (StreamDetailsGetterSetter) catchUp.detailsAdapter.items.get(0);
        click(catchUp.detailsRecycler, "Evening News");
        Intent intent = shadowOf(catchUp).getNextStartedActivity();
        // The intent targets the external player's package and carries the .ts URL as its data.
        assertEquals("org.videolan.vlc", intent.getPackage());
        assertEquals(panel.baseUrl() + "/timeshift/demo/demo123/60/" + evening.getStart() + "/101.ts", intent.getDataString());

        // This name matches no saved player, so the built-in VideoViewActivity opens instead.
        SettingsHelper.getInstance(app).setCatchupPlayer("MX Player");   // not among the saved players
        // Clicking again on the same screen shows the changed setting is read when the programme
        // is picked.
        click(catchUp.detailsRecycler, "Evening News");
        assertEquals(VideoViewActivity.class.getName(), shadowOf(catchUp).getNextStartedActivity().getComponent().getClassName());
    }

    /** A channel without archive (reached through recently watched) has no programme to offer. */
    @Test
    public void aChannelWithoutArchiveShowsNoProgrammes() throws Exception {
        // Puts a channel without archive into recently watched, the only category through which
        // the catch-up screen can reach it.
        new LiveTvDatabaseHelper(app).insertLiveRecentWatch(new LiveStreamGetterSetter(2, "World News 24", "live", 102, "", "0", 1,
                "0", 0, "worldnews.uk", "0", "demo"));
        CatchUpActivity catchUp = openFromDashboard();
        // The channel is filtered out of the normal list because it has no archive.
        assertTrue(!GuideTest.shown(catchUp.streamRecycler).contains("World News 24"));
        click(catchUp.categoryRecycler, "RECENTLY WATCHED");
        click(catchUp.streamRecycler, "World News 24");
        // The no-record message shows once the screen finds nothing to play for this channel.
        assertTrue(AppRun.until(() -> catchUp.noRecordText.getVisibility() == View.VISIBLE));
        assertTrue(catchUp.catchupEntries.isEmpty());
        // The programme list itself stays hidden.
        assertEquals(View.GONE, catchUp.detailsRecycler.getVisibility());
    }
}
