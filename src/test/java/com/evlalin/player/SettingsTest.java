/*
 * Checks the settings grid of SettingActivity: each tile opens either a dialog, recognised by one
 * of its views, or another activity. The choices made there are then read back through the same
 * preferences and helpers the rest of the app uses. The @Before step signs in and fills
 * AppState.catalogue with one live stream and two movie categories, which the parental-control
 * lists read. Tiles are found by their SettingItem key and clicked through a hand-bound holder,
 * and the main looper is idled after each click, so dialogs and started activities are recorded
 * before they are checked.
 */
package com.evlalin.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evlalin.player.Activities.AddedExternalPlayerActivity;
import com.evlalin.player.Activities.DownloadsActivity;
import com.evlalin.player.Activities.ExternalPlayerActivity;
import com.evlalin.player.Activities.EpgSourcesActivity;
import com.evlalin.player.Activities.ParentalControlActivity;
import com.evlalin.player.Activities.SettingActivity;
import com.evlalin.player.Activities.SpeetTestActivity;
import com.evlalin.player.Fragments.CategoryLockFragment;
import com.evlalin.player.GetterSetter.AllData;
import com.evlalin.player.GetterSetter.LiveStreamGetterSetter;
import com.evlalin.player.GetterSetter.MovieCategoryGetterSetter;
import com.evlalin.player.vpnFiles.VpnTypeSelectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.AppState;
import unnamed.DisplayUtils;
import unnamed.LiveTvDatabaseHelper;
import unnamed.PlayerSelectAdapter;
import unnamed.SettingItem;
import unnamed.SettingsAdapter;
import unnamed.SettingsHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends PanelTestBase {


    @Before
    public void start() throws Exception {
        signedInAs("demo", "demo123");
        // The catalogue is set on the static, so screens opened later read it without a load;
        // movie categories 7 and 8 are what the parental Movies tab lists.
        AppState.catalogue = new AllData();
        AppState.catalogue.setLiveStreamGetterSetters(Arrays.asList(new LiveStreamGetterSetter(1, "News", "live", 101, "", "", 1, "0", 0, "", "0", "")));
        AppState.catalogue.setMovieCategoryGetterSetters(Arrays.asList(
                new MovieCategoryGetterSetter(7, "Drama", 0, 1, ""), new MovieCategoryGetterSetter(8, "Comedy", 0, 1, "")));
    }

    SettingActivity open() {
        SettingActivity settings = AppRun.open(SettingActivity.class, new Intent(app, SettingActivity.class));
        idle();
        return settings;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the tile with this key as the grid would show it. */
    static void clickTile(SettingActivity settings, String key) {
        // Only the matching position is created, bound and clicked, as the grid would show it; an
        // unknown key fails the test.
        SettingsAdapter adapter = settings.settingsAdapter;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (((SettingItem) adapter.items.get(i)).key.equals(key)) {
                SettingsAdapter.TileHolder holder = adapter.onCreateViewHolder(settings.settingsGrid, 0);
                adapter.onBindViewHolder(holder, i);
                holder.itemView.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no tile " + key);
    }

    /**
     * Returns the most recent dialog any screen has shown and asserts that one exists; a nested
     * picker opened over a tile's dialog becomes the latest one.
     */
    static Dialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return d;
    }

    @Test
    public void eachTileOpensItsDialogOrScreen() throws Exception {
        SettingActivity settings = open();
        // LinkedHashMap keeps insertion order, so tiles are clicked in this order; an Integer
        // value is a view id that must exist in the tile's dialog, and a Class is the activity the
        // tile must start.
        Map<String, Object> expected = new LinkedHashMap<>();
        expected.put("general", R.id.et_user_agent);
        expected.put("playersel", R.id.sp_live);
        expected.put("playerset", R.id.spinner_decoder);
        expected.put("external", AddedExternalPlayerActivity.class);
        expected.put("format", R.id.rdbm3u8);
        expected.put("catchupformat", R.id.rdbts);
        expected.put("multi", R.id.screen_pic);
        expected.put("epgsrc", EpgSourcesActivity.class);
        expected.put("epgshift", R.id.tvTimezoneInfo);
        expected.put("epgline", R.id.rdbwithepg);
        expected.put("tmdb", R.id.cb_tmdb_enable);
        expected.put("osubs", R.id.cb_os_enable);
        expected.put("downloads", DownloadsActivity.class);
        expected.put("parental", R.id.bt_save_password);
        expected.put("vpn", VpnTypeSelectionActivity.class);
        expected.put("automation", R.id.cb_automation_epg);
        expected.put("speed", SpeetTestActivity.class);
        expected.put("version", R.id.tv_version_status);
        // The grid must have exactly as many tiles as listed, so an added or removed tile fails
        // here.
        assertEquals(expected.size(), settings.settingsAdapter.getItemCount());
        for (Map.Entry<String, Object> e : expected.entrySet()) {
            clickTile(settings, e.getKey());
            if (e.getValue() instanceof Integer) {
                Dialog d = latestDialog();
                assertTrue(e.getKey(), d.isShowing());
                assertNotNull(e.getKey(), d.findViewById((Integer) e.getValue()));
                // Each dialog is dismissed, so the next tile's dialog becomes the latest one.
                d.dismiss();
            } else {
                Intent next = shadowOf(settings).getNextStartedActivity();
                assertNotNull(e.getKey(), next);
                assertEquals(e.getKey(), ((Class<?>) e.getValue()).getName(), next.getComponent().getClassName());
                // Each started screen is also opened, to check that it does not finish on launch.
                Activity screen = AppRun.open((Class<? extends Activity>) e.getValue(), next);
                assertFalse(e.getKey(), screen.isFinishing());
                if (screen instanceof SpeetTestActivity) {
                    SpeetTestActivity speed = (SpeetTestActivity) screen;
                    // The speed test runs against the panel; after it stops, it must have measured
                    // a rate above zero.
                    assertTrue(AppRun.until(() -> !speed.running));
                    assertTrue("measured " + speed.lastMbps, speed.lastMbps > 0);
                }
            }
        }
    }

    @Test
    public void choicesAreStoredWhereTheirReadersLook() {
        SettingActivity settings = open();
        clickTile(settings, "general");
        Dialog general = latestDialog();
        // Each spinner opens its own item dialog, the item is clicked there, and Save on the
        // general dialog stores both choices.
        general.findViewById(R.id.spinner_time_format).performClick();
        latestDialog().findViewById(R.id.item_12h).performClick();
        general.findViewById(R.id.spinner_device_type).performClick();
        latestDialog().findViewById(R.id.item_device_tv).performClick();
        general.findViewById(R.id.btnSave).performClick();
        // The 12-hour item is stored as the pattern "hh:mm a", and the TV item as device type
        // "tv".
        assertEquals("hh:mm a", AppState.getDatePattern(app));
        assertEquals("tv", DisplayUtils.getDeviceType(app));

        clickTile(settings, "format");
        Dialog format = latestDialog();
        ((RadioButton) format.findViewById(R.id.rdbm3u8)).setChecked(true);
        format.findViewById(R.id.btnSave).performClick();
        // The format choice is stored as the extension ".m3u8" under StreamFormat, and Save closes
        // the dialog.
        SharedPreferences sh = SettingsHelper.get(app).prefs;
        assertEquals(".m3u8", sh.getString("StreamFormat", ""));
        assertFalse(format.isShowing());
    }

    @Test
    public void playersAreAddedChosenAndSet() {
        // An installed app that plays video streams, as the external-player screen looks for it.
        Intent probe = new Intent(Intent.ACTION_VIEW);
        // The package manager returns this entry for a video ACTION_VIEW on an http stream, which
        // is how the external-player screen finds installed players.
        probe.setDataAndType(Uri.parse("http://127.0.0.1/stream.ts"), "video/*");
        ResolveInfo vlc = new ResolveInfo();
        vlc.activityInfo = new ActivityInfo();
        vlc.activityInfo.packageName = "org.videolan.vlc";
        vlc.activityInfo.name = "org.videolan.vlc.StartActivity";
        vlc.nonLocalizedLabel = "VLC";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(probe, vlc);

        // Adding it: a row click asks, OK stores it and opens the added-players screen.
        ExternalPlayerActivity external = AppRun.open(ExternalPlayerActivity.class, new Intent(app, ExternalPlayerActivity.class));
        RecyclerView.Adapter rows = external.list.getAdapter();
        assertEquals(1, rows.getItemCount());
        RecyclerView.ViewHolder row = rows.onCreateViewHolder(external.list, rows.getItemViewType(0));
        rows.onBindViewHolder(row, 0);
        row.itemView.performClick();
        // OK stores the player in the database, opens the added-players screen and finishes this
        // one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(AddedExternalPlayerActivity.class.getName(), shadowOf(external).getNextStartedActivity().getComponent().getClassName());
        assertTrue(external.isFinishing());
        assertEquals(1, new LiveTvDatabaseHelper(app).getExternalPlayers().size());

        // Choosing it for live: the picker lists the built-in player, then VLC.
        SettingActivity settings = open();
        clickTile(settings, "playersel");
        Dialog selection = latestDialog();
        TextView live = selection.findViewById(R.id.sp_live);
        assertEquals(app.getString(R.string.player_exo_builtin), live.getText().toString());
        live.performClick();
        idle();
        // Clicking the live field builds the activity's picker adapter, listing the built-in
        // player first and then the stored external player by name.
        PlayerSelectAdapter picker = settings.playerAdapter;
        assertEquals(Arrays.asList(app.getString(R.string.player_exo_builtin), "VLC"), picker.players);
        // Choosing position 1 writes the name to liveValue and shows it in the field, and
        // playerName maps position 1 back to the same name.
        picker.choose(1);
        SharedPreferences sh = SettingsHelper.get(app).prefs;
        assertEquals("VLC", sh.getString("liveValue", ""));
        assertEquals("VLC", live.getText().toString());
        assertEquals("VLC", settings.playerName(1, "liveValue"));
        selection.findViewById(R.id.btnCancel).performClick();

        // Player settings: the live decoder picked, then Save.
        clickTile(settings, "playerset");
        Dialog playerSettings = latestDialog();
        // The decoder picked from the item dialog and the subtitle checkbox are stored when Save
        // is clicked, which also closes the dialog.
        playerSettings.findViewById(R.id.spinner_decoder_vod).performClick();
        latestDialog().findViewById(R.id.item_software).performClick();
        ((android.widget.CheckBox) playerSettings.findViewById(R.id.cb_live_subtitle)).setChecked(true);
        playerSettings.findViewById(R.id.btnSavePlayer).performClick();
        assertFalse(playerSettings.isShowing());
        assertEquals("software", SettingsHelper.get(app).getLiveDecoder());
        assertTrue(sh.getBoolean("liveSubtitleDefault", false));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedThemeImageIsCopiedAndPreviewed() {
        SettingActivity settings = open();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(1600, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] bytes = png.toByteArray();
        // A picture chosen from a cloud drive: it has no file path, so it is copied into the files dir.
        Uri picked = Uri.parse("content://com.google.android.apps.docs.storage/file/theme.png");
        // The content resolver serves the PNG bytes for that URI, as a provider with no file path
        // would.
        shadowOf(settings.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(bytes));
        // The pick result is delivered directly, as the image picker would return it.
        settings.onActivityResult(202, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        assertTrue(settings.themeImageDialog.isShowing());
        // The dialog keeps the copied file's path as the tag of its Change button; the copy is
        // theme.png in the files dir, with the same byte count as the source.
        String path = (String) settings.themeImageDialog.findViewById(R.id.btnChange).getTag();
        assertEquals(new File(settings.getFilesDir(), "theme.png").getPath(), path);
        assertEquals(bytes.length, new File(path).length());
        // Save stores the path under darkImage in LPTV_PREF and in AppState.themeImage, then
        // closes the dialog.
        settings.themeImageDialog.findViewById(R.id.btnSave).performClick();
        assertEquals(path, app.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getString("darkImage", ""));
        assertEquals(path, unnamed.AppState.themeImage);
        assertFalse(settings.themeImageDialog.isShowing());
    }

    @Test
    public void parentalControlNeedsThePinAndStoresLocks() {
        SettingActivity settings = open();
        clickTile(settings, "parental");
        Dialog pin = latestDialog();
        ((EditText) pin.findViewById(R.id.et_parental_password)).setText("1234");
        // The pin "1234" is refused: nothing is started and the dialog stays open.
        pin.findViewById(R.id.bt_save_password).performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertTrue(pin.isShowing());

        ((EditText) pin.findViewById(R.id.et_parental_password)).setText("0000");
        ((EditText) pin.findViewById(R.id.et_new_parental_password)).setText("4321");
        // The accepted current pin together with a new one stores the new pin as parentalPassword
        // and opens ParentalControlActivity.
        pin.findViewById(R.id.bt_save_password).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ParentalControlActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences lptv = app.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE);
        assertEquals("4321", lptv.getString("parentalPassword", ""));

        ParentalControlActivity parental = AppRun.open(ParentalControlActivity.class, next);
        idle();
        ViewPager pager = parental.pager;
        // The pager has four tabs; tab 1 lists the movie categories set on the catalogue in start.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        idle();
        CategoryLockFragment movies = (CategoryLockFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        RecyclerView.Adapter adapter = movies.list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(movies.list, 0);
        adapter.onBindViewHolder(row, 0);
        // Clicking a category row locks it by writing true under its id, here 7 for Drama.
        row.itemView.performClick();
        assertTrue(lptv.getBoolean("7", false));

        // The hide-adult button sets hideCats and clears checkApiConfig.
        parental.findViewById(R.id.hideAudltCats).performClick();
        assertTrue(lptv.getBoolean("hideCats", false));
        assertFalse(lptv.getBoolean("checkApiConfig", true));
    }
}
