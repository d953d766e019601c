/*
 * Robolectric tests that drive the live TV screen the way a user reaches it: sign in, load the
 * catalogue, tap the dashboard's live tile, then use the category and channel lists, the
 * long-press menus and the dialogs. Each check reads back what the actions left behind: the
 * player's media item, static fields on ChannelLiveActivity, shared preferences, database rows and
 * the panel's request log. start() resets the static player fields before every test so that one
 * test's state cannot reach the next. The helpers find a row by its text, read a row's texts,
 * check whether a path reached the panel and open a channel's long-press menu.
 */
package com.evlalin.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evlalin.player.Activities.ChannelLiveActivity;
import com.evlalin.player.Activities.NewDashboardActivity;
import com.evlalin.player.Activities.ParentalControlActivity;
import com.evlalin.player.Activities.SplashActivity;
import com.evlalin.player.Fragments.CategoryLockFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The live TV screen, opened from the dashboard's Live TV tile after the catalogue is loaded. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest extends PanelTestBase {

    /**
     * Runs before each test. It signs in as demo, turns EPG loading on and loads the catalogue. It
     * then closes the activities the load opened and clears ChannelLiveActivity's static player,
     * speed and lock flag, which would otherwise keep the values a previous test left.
     */
    @Before
    public void start() throws Exception {
        signedInAs("demo", "demo123");
        // The flag is committed before loadCatalogueAtOnce so it is already stored when the load
        // reads the preferences.
        app.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit().putBoolean("content_load_epg", true).commit();
        loadCatalogueAtOnce();
        // Closing everything here means openLive starts from a newly created dashboard rather than
        // from a screen the catalogue load left open.
        AppRun.closeAll();
        ChannelLiveActivity.player = null;
        ChannelLiveActivity.playbackSpeed = 1.0f;
        ChannelLiveActivity.pendingIconLock = false;
    }

    /**
     * Under Robolectric the tap only records the intent. The intent is taken from the dashboard's
     * shadow and the activity is built from it. The category list is read once before returning so
     * that its rows are present when the test searches them.
     */
    ChannelLiveActivity openLive() throws Exception {
        NewDashboardActivity dash = AppRun.open(NewDashboardActivity.class, new Intent(app, NewDashboardActivity.class));
        dash.findViewById(R.id.tile_live).performClick();
        ChannelLiveActivity live = AppRun.open(ChannelLiveActivity.class, shadowOf(dash).getNextStartedActivity());
        GuideTest.shown(live.categoryView);
        return live;
    }

    /** The row of a list that shows the text. */
    static View row(RecyclerView list, String text) throws Exception {
        GuideTest.shown(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // The texts are collected into a new list for each child, so one row's texts never
            // count toward another row's match.
            if (GuideTest.texts(child, new java.util.ArrayList<>()).contains(text)) return child;
        }
        throw new AssertionError(text + " not in " + GuideTest.shown(list));
    }

    /**
     * Returns a row's texts in the order GuideTest.texts finds them. For a category row that is
     * the name first and then the count badge, for example ["ALL", "6"].
     */
    static List<String> texts(View row) {
        return GuideTest.texts(row, new java.util.ArrayList<>());
    }

    /**
     * Returns true as soon as any request log line contains the path as a substring, so a query
     * fragment such as "action=get_live_streams&category_id=2" matches the full request line. It
     * checks once, so callers wrap it in AppRun.until when the request is sent in the background.
     */
    boolean served(String path) {
        for (String line : panel.requestLog()) if (line.contains(path)) return true;
        return false;
    }

    @Test
    public void categoriesWithCountsThenAChannelPlaysAndIsRecentlyWatched() throws Exception {
        ChannelLiveActivity live = openLive();
        // ALL counts all six channels. FAVOURITES shows only its name because no channel has been
        // added to it yet.
        assertEquals(List.of("ALL", "6"), texts(row(live.categoryView, "ALL")));
        assertEquals(List.of("FAVOURITES"), texts(row(live.categoryView, "FAVOURITES")));   // no favourite: no badge
        assertEquals(List.of("News", "3"), texts(row(live.categoryView, "News")));
        assertEquals(6, GuideTest.shown(live.channelView).size());

        row(live.categoryView, "News").performClick();
        // Picking News narrows the channel list to that category's three channels.
        assertEquals(List.of("News One", "World News 24", "Docu Channel"), GuideTest.shown(live.channelView));

        row(live.channelView, "World News 24").performClick();
        assertNotNull(ChannelLiveActivity.player);
        // With no StreamFormat set, the URL is the panel base, then the username, the password and
        // stream id 102, with no "/live/" prefix and no extension (compare the HLS test).
        assertEquals(panel.baseUrl() + "/demo/demo123/102", ChannelLiveActivity.player.getCurrentMediaItem().playbackProperties.uri.toString());
        // The media item is set as soon as the row is tapped, but the request reaches the panel
        // later, so the log is polled.
        assertTrue(AppRun.until(() -> served("/demo/demo123/102")));
        // The static lastUrl is compared with the channel's name.
        assertEquals("World News 24", ChannelLiveActivity.lastUrl);
        // The guide panel: the channel's programmes not yet over, the first one on air.
        assertEquals(List.of("Europe Today", "Americas Today"), titles(live.shownEpg));
        // The guide's end time must lie in the future, which fits a programme still on air.
        assertTrue(live.epgEndMs > System.currentTimeMillis());

        // One played channel gives RECENTLY WATCHED a count badge of 1, and selecting that
        // category lists just that channel.
        assertEquals(List.of("RECENTLY WATCHED", "1"), texts(row(live.categoryView, "RECENTLY WATCHED")));
        row(live.categoryView, "RECENTLY WATCHED").performClick();
        assertEquals(List.of("World News 24"), GuideTest.shown(live.channelView));
    }

    /**
     * Takes a raw List and casts each element to LiveEpg. An element of any other type ends the
     * test with a ClassCastException.
     */
    static List<String> titles(List programmes) {
        List<String> out = new java.util.ArrayList<>();
        for (Object p : programmes) out.add(((com.evlalin.player.GetterSetter.LiveEpg) p).getTitle());
        return out;
    }

    /** A channel assigned to an EPG source: the guide panel reads that source's programmes. */
    @Test
    public void anAssignedSourceFillsTheGuidePanel() throws Exception {
        // Clearing the singleton makes getInstance build a new manager for this test's app, so
        // sources saved by an earlier test do not remain.
        unnamed.EpgSourceManager.instance = null;
        // LoginTest uses the same host and port as its unreachable server. The programme below is
        // therefore written straight into the guide database instead of being fetched from this
        // URL.
        com.evlalin.player.GetterSetter.EpgSource source = new com.evlalin.player.GetterSetter.EpgSource("My guide", "http://127.0.0.1:9/guide.xml");
        unnamed.EpgSourceManager.getInstance(app).saveSources(new java.util.ArrayList<>(List.of(source)));
        // Formats instants as yyyyMMddHHmmss followed by the zone offset, the text form the
        // programme table stores next to the epoch values.
        java.text.SimpleDateFormat xmltv = new java.text.SimpleDateFormat("yyyyMMddHHmmss Z", java.util.Locale.ROOT);
        long now = System.currentTimeMillis();
        // The eight values fill the eight placeholders: source key, channel id, start ten minutes
        // ago (600_000 ms), stop in fifty minutes (3_000_000 ms), the same two instants as text,
        // title and description. The show is therefore on air when the channel is opened.
        unnamed.EpgDatabase.getInstance(app).getWritableDatabase().execSQL("INSERT INTO programme VALUES (?,?,?,?,?,?,?,?)",
                new Object[]{source.getKey(), "other.channel", now - 600_000, now + 3_000_000, xmltv.format(new java.util.Date(now - 600_000)),
                        xmltv.format(new java.util.Date(now + 3_000_000)), "Imported Show", "From the source."});
        // Both keys are built from stream id 101, which is News One. The assigned channel
        // "Other.Channel" differs in case from the stored "other.channel", yet the assertion below
        // finds the show.
        app.getSharedPreferences("EPG_ASSIGNMENTS", Context.MODE_PRIVATE).edit()
                .putString("epg_101_source", "My guide").putString("epg_101_channel", "Other.Channel").commit();

        ChannelLiveActivity live = openLive();
        row(live.channelView, "News One").performClick();
        // The guide fills after the tap rather than during it, so the test waits for shownEpg to
        // become non-empty.
        assertTrue(AppRun.until(() -> !live.shownEpg.isEmpty()));
        assertEquals(List.of("Imported Show"), titles(live.shownEpg));
    }

    /** Categories loaded on demand: a category's channels are fetched from the panel (get_live_streams) when first opened. */
    @Test
    public void onDemandACategoryIsFetched() throws Exception {
        // Per-category loading is turned on and the catalogue's live streams are emptied, so the
        // Sports channels can only come from a panel request.
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putBoolean("mob_load_each", true).commit();
        unnamed.AppState.catalogue.setLiveStreamGetterSetters(new java.util.ArrayList<>());
        ChannelLiveActivity live = openLive();
        row(live.categoryView, "Sports").performClick();
        // Sports has two channels. The test waits until both are in streamList before checking the
        // request and the list.
        assertTrue(AppRun.until(() -> live.streamList.size() == 2));
        // Category id 2 is Sports. The locked-category test uses the same id as its LPTV_PREF key.
        assertTrue(served("action=get_live_streams&category_id=2"));
        assertEquals(List.of("Sport Arena", "Goal TV"), GuideTest.shown(live.channelView));
    }

    /** StreamFormat ".m3u8": the player gets the HLS URL under /live/. */
    @Test
    public void theHlsFormatPlaysTheLivePlaylist() throws Exception {
        // The format is stored before the screen opens. The URL then gains the "/live/" prefix and
        // the ".m3u8" extension.
        unnamed.SettingsHelper.getInstance(app).prefs.edit().putString("StreamFormat", ".m3u8").commit();
        ChannelLiveActivity live = openLive();
        row(live.channelView, "News One").performClick();
        assertEquals(panel.baseUrl() + "/live/demo/demo123/101.m3u8", ChannelLiveActivity.player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(AppRun.until(() -> served("/live/demo/demo123/101.m3u8")));
    }

    /** A category locked in parental control's live tab asks for the PIN; a wrong PIN is refused. */
    @Test
    public void aLockedCategoryAsksForThePin() throws Exception {
        // The lock is set through the parental control screen rather than by writing the
        // preference, which also checks that the two screens agree on the key.
        ParentalControlActivity parental = AppRun.open(ParentalControlActivity.class, new Intent(app, ParentalControlActivity.class));
        GuideTest.shown(parental.pager);
        ViewPager pager = parental.pager;
        // Page 0 of the pager is the live tab.
        CategoryLockFragment liveTab = (CategoryLockFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        row(liveTab.list, "XXX Adult").performClick();
        // Locking stores true in LPTV_PREF under the category's id, which is "3" for XXX Adult.
        assertTrue(app.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getBoolean("3", false));

        ChannelLiveActivity live = openLive();
        row(live.categoryView, "XXX Adult").performClick();
        // Selecting the locked category opens the PIN prompt instead of its channels.
        Dialog pin = ShadowDialog.getLatestDialog();
        assertTrue(pin.isShowing());
        ((EditText) pin.findViewById(R.id.et_parental_password)).setText("1234");
        pin.findViewById(R.id.bt_save_password).performClick();
        // A wrong PIN leaves the prompt open and the list unchanged. ALL still shows five
        // channels: the six minus the one in the locked category.
        assertTrue(pin.isShowing());
        assertEquals(5, GuideTest.shown(live.channelView).size());

        ((EditText) pin.findViewById(R.id.et_parental_password)).setText("0000");
        // The accepted PIN closes the prompt and opens the locked category's single channel.
        pin.findViewById(R.id.bt_save_password).performClick();
        assertFalse(pin.isShowing());
        assertEquals(List.of("Night Club XXX"), GuideTest.shown(live.channelView));
    }

    /** ALL leaves out the channels of a locked category (Sports) and of hidden adult categories. */
    @Test
    public void allLeavesOutLockedAndHiddenCategories() throws Exception {
        // Sports (id 2) is locked directly in LPTV_PREF. hide_adult together with the lock word
        // "xxx" hides XXX Adult even though its name is upper case. ALL keeps 6 − 2 − 1 = 3
        // channels.
        app.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit().putBoolean("2", true).commit();
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putBoolean("hide_adult", true)
                .putStringSet("words_lock", java.util.Set.of("xxx")).commit();
        ChannelLiveActivity live = openLive();
        assertEquals(List.of("News One", "World News 24", "Docu Channel"), GuideTest.shown(live.channelView));
    }

    /** The player's speed, picture size and controls lock. */
    @Test
    public void speedAspectAndLock() throws Exception {
        ChannelLiveActivity live = openLive();
        row(live.channelView, "News One").performClick();
        live.findViewById(R.id.btn_speed).performClick();
        android.app.AlertDialog speeds = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Item 3, the fourth entry of the speed list, is the 1.5× speed according to the
        // assertions below.
        shadowOf(speeds).clickOnItem(3);
        assertEquals(1.5f, ChannelLiveActivity.player.getPlaybackParameters().speed, 0.001f);
        // The speed is also kept in the static field, not only in the player.
        assertEquals(1.5f, ChannelLiveActivity.playbackSpeed, 0.001f);

        live.findViewById(R.id.btn_aspect).performClick();
        // One tap on the aspect button changes the resize mode from its starting value to
        // RESIZE_MODE_FILL.
        assertEquals(com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FILL, live.playerView.getResizeMode());

        // The lock button toggles. The first tap sets pendingIconLock and turns off the player's
        // controller, and the second tap undoes both.
        live.findViewById(R.id.btn_lock).performClick();
        assertTrue(ChannelLiveActivity.pendingIconLock);
        assertFalse(live.playerView.getUseController());
        live.findViewById(R.id.btn_lock).performClick();
        assertFalse(ChannelLiveActivity.pendingIconLock);
        assertTrue(live.playerView.getUseController());
    }

    /** The settings popup lists the channel's audio track; picking it forces it in the player's track selection. */
    @Test
    public void theSettingsPopupForcesTheAudioTrack() throws Exception {
        ChannelLiveActivity live = openLive();
        row(live.channelView, "News One").performClick();
        // Audio tracks are known only once the player has prepared the stream, so the test waits
        // until rendererOf finds an audio renderer.
        assertTrue(AppRun.until(() -> live.rendererOf(com.google.android.exoplayer2.C.TRACK_TYPE_AUDIO) >= 0));
        live.findViewById(R.id.btn_settings).performClick();
        assertTrue(live.settingsPopup.isShowing());
        // The menu has an "Audio" header and one track row, indented by three spaces while that
        // track is not chosen.
        assertEquals(List.of("Audio", "   Audio 1 2ch"), GuideTest.texts(live.settingsMenu, new java.util.ArrayList<>()));

        // Child 1 is the track row, because child 0 is the header.
        live.settingsMenu.getChildAt(1).performClick();
        int audio = live.rendererOf(com.google.android.exoplayer2.C.TRACK_TYPE_AUDIO);
        com.google.android.exoplayer2.source.TrackGroupArray groups = live.trackSelector.getCurrentMappedTrackInfo().getTrackGroups(audio);
        // Choosing the row puts a selection override on group 0 for the audio renderer and records
        // index 0 in the static selectedAudioTrack.
        assertEquals(0, live.trackSelector.getParameters().getSelectionOverride(audio, groups).groupIndex);
        assertEquals(0, ChannelLiveActivity.selectedAudioTrack);
        // The chosen track's indent is replaced by a check mark.
        assertEquals(List.of("Audio", "\u2713 Audio 1 2ch"), GuideTest.texts(live.settingsMenu, new java.util.ArrayList<>()));
    }

    /** The search field asks the panel (action=search&type=live) and lists what it answers. */
    @Test
    public void theSearchListsThePanelsAnswer() throws Exception {
        ChannelLiveActivity live = openLive();
        live.searchView.setText("sport");
        // This sends the search the way the keyboard's search key does. No text watcher is relied
        // on.
        live.searchView.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppRun.until(() -> live.streamList.size() == 1);
        assertTrue(served("action=search&type=live&context=sport"));
        assertEquals(List.of("Sport Arena"), GuideTest.shown(live.channelView));
    }

    /** The channel row's long-press menu. */
    Dialog menuOf(ChannelLiveActivity live, String channel) throws Exception {
        // The menu is taken to be whichever dialog opened last, so nothing may open another dialog
        // between the long press and this call.
        row(live.channelView, channel).performLongClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Favourites: added from the channel menu, listed under FAVOURITES with their count, removed again. */
    @Test
    public void favouritesAreAddedAndRemovedFromTheChannelMenu() throws Exception {
        ChannelLiveActivity live = openLive();
        Dialog menu = menuOf(live, "News One");
        // For a channel that is not a favourite, only Add is offered.
        assertEquals(View.GONE, menu.findViewById(R.id.itemRemoveFav).getVisibility());
        menu.findViewById(R.id.itemAddFav).performClick();
        assertEquals(List.of("FAVOURITES", "1"), texts(row(live.categoryView, "FAVOURITES")));
        row(live.categoryView, "FAVOURITES").performClick();
        assertEquals(List.of("News One"), GuideTest.shown(live.channelView));

        // The menu is opened again so it reflects the new state: Add is hidden and Remove is
        // shown.
        menu = menuOf(live, "News One");
        assertEquals(View.GONE, menu.findViewById(R.id.itemAddFav).getVisibility());
        menu.findViewById(R.id.itemRemoveFav).performClick();
        assertEquals(List.of("FAVOURITES"), texts(row(live.categoryView, "FAVOURITES")));
        // FAVOURITES is still selected, so removing its only channel leaves its badge without a
        // count and the channel list empty at once.
        assertEquals(List.of(), GuideTest.shown(live.channelView));
    }

    /** The menu's Play: an external player chosen for live TV gets the stream URL; one not installed falls back to the built-in player. */
    @Test
    public void playOpensTheLivePlayerChosenInTheSettings() throws Exception {
        // This registers an external player by name and package. The liveValue setting below
        // selects it by that name.
        new unnamed.LiveTvDatabaseHelper(app).getWritableDatabase().execSQL("INSERT INTO ExternalPlayer(appName,pkgName) VALUES(?,?)",
                new Object[]{"MX Player", "com.mxtech.videoplayer.ad"});
        unnamed.SettingsHelper.getInstance(app).prefs.edit().putString("liveValue", "MX Player").commit();
        ChannelLiveActivity live = openLive();
        menuOf(live, "News One").findViewById(R.id.itemPlay).performClick();
        // The stream goes to the external app as an intent restricted to its package, with the
        // stream URL as data. The built-in player is never created, so the static player stays
        // null.
        Intent external = shadowOf(live).getNextStartedActivity();
        assertEquals("com.mxtech.videoplayer.ad", external.getPackage());
        assertEquals(panel.baseUrl() + "/demo/demo123/101", external.getDataString());
        assertEquals(null, ChannelLiveActivity.player);

        // A name with no ExternalPlayer row makes Play fall back to the built-in player with the
        // same URL.
        unnamed.SettingsHelper.getInstance(app).prefs.edit().putString("liveValue", "VLC").commit();
        menuOf(live, "News One").findViewById(R.id.itemPlay).performClick();
        assertEquals(panel.baseUrl() + "/demo/demo123/101", ChannelLiveActivity.player.getCurrentMediaItem().playbackProperties.uri.toString());
    }

    /** The menu's feedback: the typed reason reaches the panel for that channel. */
    @Test
    public void feedbackReachesThePanel() throws Exception {
        ChannelLiveActivity live = openLive();
        menuOf(live, "Sport Arena").findViewById(R.id.itemFeedback).performClick();
        ((TextView) live.feedbackDialog.findViewById(R.id.txtReason)).setText("No sound");
        live.feedbackDialog.findViewById(R.id.btnSubmit).performClick();
        assertTrue(AppRun.until(() -> !panel.feedbackReports().isEmpty()));
        // Stream id 103 is Sport Arena. String.valueOf makes the check independent of whether the
        // panel stored the id as a number or as a string.
        assertEquals("103", String.valueOf(panel.feedbackReports().get(0).opt("stream_id")));
    }

    /** The menu's recording: the recording service is started with the channel's .ts URL. */
    @Test
    public void recordStartsTheRecordingService() throws Exception {
        ChannelLiveActivity live = openLive();
        menuOf(live, "News One").findViewById(R.id.itemRecording).performClick();
        Dialog recording = ShadowDialog.getLatestDialog();
        ((EditText) recording.findViewById(R.id.et_duration)).setText("5");
        recording.findViewById(R.id.bt_start_recording).performClick();
        // The recording is a started service, not an activity, so it is read from the shadow's
        // started services.
        Intent service = shadowOf(live).getNextStartedService();
        // Recording uses the "/live/" ".ts" URL even though playback uses "/demo/demo123/101" with
        // no StreamFormat set.
        assertEquals(panel.baseUrl() + "/live/demo/demo123/101.ts", service.getStringExtra("stream_url"));
        // The duration typed in minutes is passed on as the string "5".
        assertEquals("5", service.getStringExtra("duration_min"));
    }

    /** The menu lists the saved external players; picking one opens the channel's stream in that app. */
    @Test
    public void openInAnotherApp() throws Exception {
        new unnamed.LiveTvDatabaseHelper(app).getWritableDatabase().execSQL("INSERT INTO ExternalPlayer(appName,pkgName) VALUES(?,?)",
                new Object[]{"MX Player", "com.mxtech.videoplayer.ad"});
        ChannelLiveActivity live = openLive();
        RecyclerView apps = (RecyclerView) menuOf(live, "Goal TV").findViewById(R.id.appInfosRecycler);
        // The tap goes to the title view inside the row, the view that handles the click.
        row(apps, "MX Player").findViewById(R.id.txtTitle).performClick();
        Intent external = shadowOf(live).getNextStartedActivity();
        assertEquals("com.mxtech.videoplayer.ad", external.getPackage());
        // Stream id 104 is Goal TV.
        assertEquals(panel.baseUrl() + "/demo/demo123/104", external.getDataString());
    }

    /** The menu's EPG assignment: a chosen EPG source is kept for the channel; Remove drops it. */
    @Test
    public void anEpgSourceIsAssignedFromTheMenu() throws Exception {
        unnamed.EpgSourceManager.instance = null;
        unnamed.EpgSourceManager.getInstance(app).saveSources(new java.util.ArrayList<>(List.of(
                new com.evlalin.player.GetterSetter.EpgSource("My guide", "http://127.0.0.1:9/guide.xml"))));
        ChannelLiveActivity live = openLive();
        menuOf(live, "News One").findViewById(R.id.itemAssignEpg).performClick();
        // Item 0 is the one saved source.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        android.content.SharedPreferences assigned = app.getSharedPreferences("EPG_ASSIGNMENTS", Context.MODE_PRIVATE);
        assertEquals("My guide", assigned.getString("epg_101_source", ""));
        // The source name and the channel id for stream 101 are stored as two separate keys.
        assertEquals("newsone.uk", assigned.getString("epg_101_channel", ""));

        menuOf(live, "News One").findViewById(R.id.itemAssignEpg).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        // Runs the work the click posted to the main thread, so the removal has happened before
        // the preference is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("", assigned.getString("epg_101_source", ""));
    }

    /** The category long-press: RECENTLY WATCHED offers to flush its records, a panel category to refresh its channels. */
    @Test
    public void categoryMenusFlushRecentAndRefresh() throws Exception {
        ChannelLiveActivity live = openLive();
        // Playing one channel first gives RECENTLY WATCHED a record to flush.
        row(live.channelView, "News One").performClick();
        row(live.categoryView, "RECENTLY WATCHED").performLongClick();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // With its records flushed, the category shows no count badge.
        assertEquals(List.of("RECENTLY WATCHED"), texts(row(live.categoryView, "RECENTLY WATCHED")));

        row(live.categoryView, "Sports").performLongClick();
        // On a panel category, item 0 refreshes it, which refetches category 2 and shows its two
        // channels again.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertTrue(AppRun.until(() -> served("action=get_live_streams&category_id=2")));
        assertTrue(AppRun.until(() -> live.streamList.size() == 2));
        assertEquals(List.of("Sport Arena", "Goal TV"), GuideTest.shown(live.channelView));
    }
}
