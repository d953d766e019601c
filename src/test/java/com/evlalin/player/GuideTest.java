/*
 * Opens EpgCategoryActivity under Robolectric after the catalogue has been loaded in one go, and
 * checks the categories, a category's channels and a channel's programme rows. Further tests
 * switch where the data comes from: an external XMLTV source assigned to channel 101 through the
 * EPG_ASSIGNMENTS preferences, and on-demand mode where channels and programmes are fetched from
 * the panel. They also cover day chips that filter rows by date, the two search fields, and the
 * reload offered for an old source. texts and shown read a list's visible text after letting the
 * main looper run, and titles reads row titles.
 */
package com.evlalin.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.player.Activities.EpgCategoryActivity;
import com.evlalin.player.Activities.SplashActivity;
import com.evlalin.player.GetterSetter.LiveStreamGetterSetter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


/** The TV guide after the catalogue is loaded at once: categories, a category's channels, a channel's programmes. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest extends PanelTestBase {


    @Before
    public void start() throws Exception {
        unnamed.EpgSourceManager.instance = null;   // a new process reads its sources afresh
        signedInAs("demo", "demo123");
        // The content-selection dialog with the TV guide ticked too.
        app.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit().putBoolean("content_load_epg", true).commit();
        // Loads the whole catalogue with the guide included, then closes every screen so each test
        // opens the guide itself.
        loadCatalogueAtOnce();
        AppRun.closeAll();
    }

    /**
     * Descends every ViewGroup whatever its visibility but keeps only TextViews that are
     * themselves VISIBLE; a hidden list as a whole is handled by shown.
     */
    static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    static List<String> shown(View list) throws Exception {
        // Runs main-looper tasks for 100 ms so adapters have bound their rows before the text is
        // read; a list that is not VISIBLE counts as empty.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        return list.getVisibility() == View.VISIBLE ? texts(list, new ArrayList<>()) : new ArrayList<>();
    }

    @Test
    public void theGuideListsCategoriesChannelsAndProgrammes() throws Exception {
        EpgCategoryActivity guide = AppRun.open(EpgCategoryActivity.class, new Intent());

        List<String> categories = shown(guide.catsRecycler);
        // The three fixed entries come first, before any category from the panel.
        assertEquals(List.of("ALL", "FAVOURITES", "RECENTLY WATCHED"), categories.subList(0, 3));
        assertTrue(categories.toString(), categories.contains("News"));
        assertTrue(categories.toString(), !categories.contains("Kids"));   // no channel with guide data

        // Category 1 (News): its channels that have guide data.
        guide.onCategorySelected(categories.indexOf("News"), 1);
        List<String> channels = shown(guide.streamsRecycler);
        // The exact list, in this order, and nothing more.
        assertEquals(List.of("News One", "World News 24", "Docu Channel"), channels);

        // News One: its programmes from the catalogue's XMLTV data (the splash keeps those not yet over).
        LiveStreamGetterSetter newsOne = guide.streamAdapter.streams.get(0);
        // With the catalogue already loaded the rows are ready when the call returns, so unlike
        // the assigned-source tests no wait comes before reading them.
        guide.onStreamsReady(newsOne, 0, newsOne.getStream_id(), newsOne.getName(), false);
        List<String> titles = new ArrayList<>();
        for (Object row : guide.shownEpgRows) titles.add(((com.evlalin.player.GetterSetter.StreamDetailsGetterSetter) row).getTitle());
        // The third title must keep its ampersand and angle brackets exactly as text.
        assertEquals(List.of("News Now", "Evening Bulletin", "Q&A <Live>"), titles);
        List<String> programmes = shown(guide.streamsDetailsRecycler);
        assertTrue(programmes.toString(), programmes.contains("News Now"));
        // With programmes found, the no-record message stays hidden.
        assertEquals(View.GONE, guide.noRecordFoundText.getVisibility());

        // The empty category: its message in place of the list.
        guide.onCategorySelected(3, 4);
        assertEquals(View.GONE, guide.streamsRecycler.getVisibility());
        assertEquals(View.VISIBLE, guide.noStreamText.getVisibility());
        assertEquals(app.getString(R.string.no_epg_channel_in_category), guide.noStreamText.getText().toString());
    }

    /** A channel assigned to an external XMLTV source: its programmes come from that source, and an old source offers a reload. */
    @Test
    public void anAssignedSourceGivesTheProgrammesAndOffersAReloadWhenOld() throws Exception {
        com.evlalin.player.GetterSetter.EpgSource source = new com.evlalin.player.GetterSetter.EpgSource("My guide", "http://127.0.0.1:9/guide.xml");
        // A last-updated stamp far in the past makes the source count as old, which is what shows
        // the reload button checked at the end.
        source.setLastUpdated("01/01/2020 10:00");
        unnamed.EpgSourceManager.getInstance(app).saveSources(new ArrayList<>(List.of(source)));
        // Gives XMLTV time text such as 20200101100000 +0000; Locale.ROOT keeps the digits and
        // offset independent of the device locale.
        java.text.SimpleDateFormat xmltv = new java.text.SimpleDateFormat("yyyyMMddHHmmss Z", java.util.Locale.ROOT);
        long now = System.currentTimeMillis();
        android.database.sqlite.SQLiteDatabase db = unnamed.EpgDatabase.getInstance(app).getWritableDatabase();
        // One programme for the source's key, inserted straight into the database so no download
        // is needed: the values are the key, the channel, start and stop in milliseconds, the same
        // two times as XMLTV text, title and description. It starts 600,000 ms (10 minutes) ago
        // and ends 3,000,000 ms (50 minutes) from now, so it is on air when the guide reads it.
        db.execSQL("INSERT INTO programme VALUES (?,?,?,?,?,?,?,?)", new Object[]{source.getKey(), "other.channel", now - 600_000, now + 3_000_000,
                xmltv.format(new java.util.Date(now - 600_000)), xmltv.format(new java.util.Date(now + 3_000_000)), "Imported Show", "From the source."});
        // Channel 101 points at Other.Channel while the row says other.channel; the row is still
        // expected as the first shown, so the match must ignore case.
        app.getSharedPreferences("EPG_ASSIGNMENTS", Context.MODE_PRIVATE).edit()
                .putString("epg_101_source", "My guide").putString("epg_101_channel", "Other.Channel").commit();

        EpgCategoryActivity guide = AppRun.open(EpgCategoryActivity.class, new Intent());
        // Assignments exist, so the guide takes its programmes from them.
        assertTrue(guide.useEpgAssignments);
        guide.onCategorySelected(3, 1);
        LiveStreamGetterSetter newsOne = guide.streamAdapter.streams.get(0);
        guide.onStreamsReady(newsOne, 0, newsOne.getStream_id(), newsOne.getName(), false);
        // Rows from an assigned source arrive asynchronously, so they are awaited here.
        AppRun.until(() -> !guide.shownEpgRows.isEmpty());
        assertEquals("Imported Show", ((com.evlalin.player.GetterSetter.StreamDetailsGetterSetter) guide.shownEpgRows.get(0)).getTitle());
        assertEquals(View.VISIBLE, guide.reloadEpgButton.getVisibility());
    }

    /** The catalogue as on-demand mode leaves it: categories only, channels fetched per category. */
    EpgCategoryActivity onDemandGuide() throws Exception {
        // The load-each flag plus an emptied channel list leave only categories, so the guide must
        // fetch a category's channels and a channel's programmes from the panel.
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putBoolean("mob_load_each", true).commit();
        unnamed.AppState.catalogue.setLiveStreamGetterSetters(new ArrayList<>());
        return AppRun.open(EpgCategoryActivity.class, new Intent());
    }

    static List<String> titles(List rows) {
        List<String> out = new ArrayList<>();
        for (Object row : rows) out.add(((com.evlalin.player.GetterSetter.StreamDetailsGetterSetter) row).getTitle());
        return out;
    }

    /** A category's channels come from get_live_streams, a channel's programmes from get_simple_data_table. */
    @Test
    public void onDemandTheGuideFetchesChannelsAndProgrammes() throws Exception {
        EpgCategoryActivity guide = onDemandGuide();
        // apiMode confirms the guide chose the on-demand path from the settings above.
        assertTrue(guide.apiMode);
        guide.onCategorySelected(3, 1);
        // The channel fetch is asynchronous; wait for the adapter to fill.
        AppRun.until(() -> !guide.streamAdapter.streams.isEmpty());
        assertEquals(List.of("News One", "World News 24", "Docu Channel"), shown(guide.streamsRecycler));

        LiveStreamGetterSetter newsOne = guide.streamAdapter.streams.get(0);
        guide.onStreamsReady(newsOne, 0, newsOne.getStream_id(), newsOne.getName(), false);
        AppRun.until(() -> !guide.shownEpgRows.isEmpty());
        // On demand the rows include four programmes before News Now, seven in all in this order,
        // against the three the at-once load shows.
        assertEquals(List.of("Evening News", "Business Today", "Midday News", "World Report", "News Now", "Evening Bulletin", "Q&A <Live>"),
                titles(guide.shownEpgRows));
    }

    /** Programmes over two or more days give day chips; another day's chip lists that day only. */
    @Test
    public void dayChipsListOneDayAtATime() throws Exception {
        EpgCategoryActivity guide = onDemandGuide();
        guide.onCategorySelected(3, 1);
        AppRun.until(() -> !guide.streamAdapter.streams.isEmpty());
        LiveStreamGetterSetter newsOne = guide.streamAdapter.streams.get(0);
        guide.onStreamsReady(newsOne, 0, newsOne.getStream_id(), newsOne.getName(), false);
        AppRun.until(() -> !guide.shownEpgRows.isEmpty());

        // Programmes span at least two days here, so the day strip is shown.
        assertEquals(View.VISIBLE, guide.catchupDayScroll.getVisibility());
        assertTrue(guide.channelDayChips.getChildCount() >= 2);
        assertEquals("Evening News", titles(guide.epgRowAdapter.items).get(0));   // the first day (yesterday) is chosen first
        // One chip is labelled with the Today string.
        assertTrue(texts(guide.channelDayChips, new ArrayList<>()).contains(app.getString(R.string.epg_today)));
        View last = guide.channelDayChips.getChildAt(guide.channelDayChips.getChildCount() - 1);
        // Clicking the last chip selects it; afterwards each listed row carries that chip's tag as
        // its date, so the tag holds a date in the form getDate returns.
        last.performClick();
        assertTrue(last.isSelected());
        for (Object row : guide.epgRowAdapter.items) {
            assertEquals(last.getTag(), ((com.evlalin.player.GetterSetter.StreamDetailsGetterSetter) row).getDate());
        }
        // Evening News, from the first day, is gone once another day is chosen.
        assertTrue(titles(guide.epgRowAdapter.items).toString(), !titles(guide.epgRowAdapter.items).contains("Evening News"));
    }

    /** The channel search filters the channels, the category search the categories. */
    @Test
    public void theSearchFieldsFilterTheLists() throws Exception {
        EpgCategoryActivity guide = AppRun.open(EpgCategoryActivity.class, new Intent());
        guide.onCategorySelected(3, 1);
        // A lowercase query matches capitalised names, so the filter ignores case; Docu Channel is
        // dropped because it lacks the text.
        guide.searchViewStreams.setText("news");
        assertEquals(List.of("News One", "World News 24"), shown(guide.streamsRecycler));
        // The category search leaves only Sports, so the three fixed entries are filtered out too.
        guide.searchViewCats.setText("spo");
        assertEquals(List.of("Sports"), shown(guide.catsRecycler));
    }

    /** An old source's reload downloads it again, stamps it and hides the reload button. */
    @Test
    public void reloadingAnOldSourceStampsIt() throws Exception {
        // The URL points at the test panel with valid credentials, so a reload can succeed, and
        // the old stamp makes the guide offer it.
        com.evlalin.player.GetterSetter.EpgSource source = new com.evlalin.player.GetterSetter.EpgSource("My guide", panel.baseUrl() + "/xmltv.php?username=demo&password=demo123");
        source.setLastUpdated("01/01/2020 10:00");
        unnamed.EpgSourceManager.getInstance(app).saveSources(new ArrayList<>(List.of(source)));
        app.getSharedPreferences("EPG_ASSIGNMENTS", Context.MODE_PRIVATE).edit()
                .putString("epg_101_source", "My guide").putString("epg_101_channel", "newsone.uk").commit();
        EpgCategoryActivity guide = AppRun.open(EpgCategoryActivity.class, new Intent());
        guide.onCategorySelected(3, 1);
        LiveStreamGetterSetter newsOne = guide.streamAdapter.streams.get(0);
        guide.onStreamsReady(newsOne, 0, newsOne.getStream_id(), newsOne.getName(), false);
        // The button shows once the guide has judged the assigned source old.
        AppRun.until(() -> guide.reloadEpgButton.getVisibility() == View.VISIBLE);
        guide.reloadEpgButton.performClick();
        // It hides again after the reload finishes; the toast and the changed stamp confirm the
        // download.
        AppRun.until(() -> guide.reloadEpgButton.getVisibility() == View.GONE);
        assertEquals(app.getString(R.string.player_epg_reloaded), ShadowToast.getTextOfLatestToast());
        assertTrue(!"01/01/2020 10:00".equals(unnamed.EpgSourceManager.getInstance(app).getSources().get(0).getLastUpdated()));
        // The guide now shows News One's programmes from the file just downloaded.
        AppRun.until(() -> !guide.shownEpgRows.isEmpty());
        // The rows come from the freshly downloaded file once it has been read.
        assertTrue(titles(guide.shownEpgRows).toString(), titles(guide.shownEpgRows).containsAll(List.of("News Now", "Evening Bulletin")));
    }
}
