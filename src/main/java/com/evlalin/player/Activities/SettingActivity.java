/*
 * Builds the settings screen as a grid of tiles, each holding a SettingDialogTask that opens the
 * matching dialog, with a one-line summary read from several SharedPreferences files.
 * buildSettingItems is rerun on resume and whenever the window regains focus, so summaries change
 * as soon as a dialog has changed a preference. Dialogs opened from here are kept in public fields
 * so onDestroy can dismiss those still on screen, and listeners and adapters built with this
 * activity use its public fields and helpers. Picking a theme image is a chain of request codes: a
 * granted permission request 201 starts the image picker with 202, and onActivityResult resolves
 * the returned URI to a path, checks the image width and shows a preview dialog.
 */
package com.evlalin.player.Activities;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.R;
import com.evlalin.player.fetch.fetch2.Fetch;
import com.evlalin.player.fetch.fetch2.FetchConfiguration;
import com.evlalin.player.utility.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.ActivityHelper;
import unnamed.SettingItem;
import unnamed.ThemeManager;
import unnamed.SettingsAdapter;
import unnamed.CatalogueCache;
import unnamed.FeatureAdapter;
import unnamed.AppHelpers;
import unnamed.AppState;
import unnamed.ProfileSwitchClickListener;
import unnamed.SettingDialogTask;
import unnamed.SettingClickListener;
import unnamed.DialogKeyListener;
import unnamed.PlayerSelectAdapter;
import unnamed.ExpandToggleListener;
import unnamed.ColorResolver;
import unnamed.LayoutHelper;
import unnamed.DecoderOptionListener;
import unnamed.StringUtils2;
import unnamed.CheckedChangeListener;
import unnamed.SelfUpdater;
import unnamed.SettingsDialogClickListener;
import unnamed.ImageLoader;
import unnamed.SpacingDecoration;
import unnamed.SettingsHelper;
import unnamed.DialogButtonClickHandler;
import unnamed.DialogCloseClickListener;
import unnamed.ImageRequestBuilder;

public class SettingActivity extends BaseActivity {

    /**
     * List handed to the player selection adapter by showPlayerDialog; nothing in this class fills
     * it.
     */
    public ArrayList playerList;
    public PlayerSelectAdapter playerAdapter;
    public TextView playerDialogTitle, playerCurrentValue;
    public TextView liveValueView, movieValueView, seriesValueView, recordingValueView, epgValueView;
    public Dialog playerDialog;
    /**
     * Value 0, kept as a public constant.
     */
    public static final int NONE = 0;

    public ViewGroup mainLayout;
    public ImageView logo;
    public ImageView rootBg;
    public ImageView themeThumbnail;

    /**
     * Per-screen scratch values that callers set and read; this class only gives them their
     * defaults.
     */
    public String lastSelection = "";
    public String lastEpg = "";
    public String lastFormat = "";
    /**
     * Decoder modes are stored as the strings auto, hardware or software; showDecoderDialog reads
     * vodDecoder or liveDecoder to place the check mark, and decoderLabel turns any of them into a
     * label.
     */
    public String vodDecoder = "auto";
    public String liveDecoder = "hardware";
    public String catchupDecoder = "auto";
    public boolean restartNeeded = false;
    public String pendingLanguage = "";
    /**
     * A value of -1 means no player category has been chosen. showPlayerDialog maps 0 to 5 to a
     * preference key and uses an empty selection for any other value.
     */
    public int selectedPlayerType = -1;
    /**
     * Dialogs live in fields rather than locals so onDestroy can find and dismiss any that are
     * still showing.
     */
    public Dialog multiDialog, updateDialog, vpnDialog, parentalDialog;
    public String pendingVersion = "";
    public ArrayList items = new ArrayList();

    /**
     * Listener instances are built once per activity and passed to dialogs, so every dialog that
     * uses one shares the same object.
     */
    public final SettingsDialogClickListener onCancelClick = new SettingsDialogClickListener(this, 5);
    public RecyclerView settingsGrid;
    public SettingsAdapter settingsAdapter;
    public Dialog generalDialog, playlistDialog, formatDialog;

    public Dialog epgDialog;
    public String defaultDecoder = "auto";

    public final SettingsDialogClickListener onDismissClick = new SettingsDialogClickListener(this, 9);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if a feature is
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_settings);
        ActivityHelper.init(this);

        mainLayout = findViewById(R.id.main_layout);
        LayoutHelper.apply(mainLayout);
        HashMap cache = AppState.cache;
        logo = findViewById(R.id.logo);
        rootBg = findViewById(R.id.rootBgImage);
        AppConfig appCfg = AppConfig.instance.forContext(getApplicationContext());
        // The background image is loaded only when a URL is configured; otherwise the layout's own
        // background is left in place.
        if (!appCfg.getBackgroundUrl().isEmpty()) {
            ImageLoader.instance.with(this)
                    .load(appCfg.getBackgroundUrl())
                    .into(rootBg);
        }
        if (!appCfg.getLogoUrl().isEmpty()) {
            // The bundled logo is the placeholder and also the error image, so a slow or failed
            // download still shows a logo.
            ImageRequestBuilder request = ImageLoader.instance.with(this).load(appCfg.getLogoUrl());
            request.placeholderResId = R.drawable.logo;
            request.errorResId = R.drawable.logo;
            request.into(logo);
        } else {
            logo.setImageResource(R.drawable.logo);
        }
        TextView tvCopyright = findViewById(R.id.tv_copyright);
        String version = null;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (tvCopyright != null) {
            String cpText = AppHelpers.buildCachedKey();
            tvCopyright.setText(version != null && !version.isEmpty()
                    ? StringUtils2.concat(cpText, " - v", version) : cpText);
        }
        if (!AppHelpers.verifyCopyright(this)) {
            com.evlalin.player.security.SecurityManager.reportBrandTamper(getApplicationContext());
        }
        logo.setOnClickListener(new SettingClickListener(this, 0));
        View btnBack = findViewById(R.id.btn_back_settings);
        if (btnBack != null) btnBack.setOnClickListener(new SettingClickListener(this, 1));
        settingsGrid = findViewById(R.id.settings_grid);
        // The span count comes from an integer resource, and the same count goes to
        // SpacingDecoration so the gaps match the columns.
        int spanCount = getResources().getInteger(R.integer.settings_span_count);
        settingsGrid.setLayoutManager(new GridLayoutManager(this, spanCount));
        int spacingPx =
                getResources().getDimensionPixelSize(R.dimen.dp_8);
        settingsGrid.addItemDecoration(new SpacingDecoration(spanCount, spacingPx));
        settingsAdapter = new SettingsAdapter(this, buildSettingItems());
        settingsGrid.setAdapter(settingsAdapter);
        Window window = getWindow();
        // The translucent status bar flag has to be cleared and the bar-background flag added
        // before setStatusBarColor has any effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ColorResolver.getColor(this, R.color.colorPrimaryDark));
        // Opened from the dashboard's parental control tile: the PIN check comes first (SettingsDialogClickListener 14).
        if (getIntent().getBooleanExtra("parental", false)) new SettingDialogTask(this, 13).run();
    }

    /**
     * Returns a fresh list of tiles in display order, each with a key, icon, title and the task
     * run on tap, then fills in every summary from current preferences. It is called from
     * onCreate, onResume and onWindowFocusChanged, so it must stay cheap and free of side effects
     * beyond reading preferences.
     */
    public final ArrayList buildSettingItems() {
        AppConfig appCfg = AppConfig.instance.forContext(getApplicationContext());
        SharedPreferences sp = (SharedPreferences) appCfg.prefs;
        ArrayList list = new ArrayList();
        addItem(list, "general", R.drawable.ic_set_general, R.string.general_settings, new SettingDialogTask(this, 0));
        addItem(list, "playersel", R.drawable.ic_set_player_sel, R.string.player_selection, new SettingDialogTask(this, 18));
        addItem(list, "playerset", R.drawable.ic_set_player_cfg, R.string.player_settings_title, new SettingDialogTask(this, 1));
        addItem(list, "external", R.drawable.ic_set_external, R.string.external_players, new SettingDialogTask(this, 2));
        addItem(list, "format", R.drawable.ic_set_format, R.string.stream_format_settings, new SettingDialogTask(this, 3));
        addItem(list, "catchupformat", R.drawable.ic_set_catchup_format, R.string.catchup_stream_format_title, new SettingDialogTask(this, 4));
        addItem(list, "multi", R.drawable.ic_set_multi, R.string.multiscreen, new SettingDialogTask(this, 5));
        addItem(list, "epgsrc", R.drawable.ic_set_epg_src, R.string.epg_source, new SettingDialogTask(this, 6));
        addItem(list, "epgshift", R.drawable.ic_set_epg_shift, R.string.tv_guide_epg_time_shift, new SettingDialogTask(this, 7));
        addItem(list, "epgline", R.drawable.ic_set_epg_line, R.string.epg_timeline, new SettingDialogTask(this, 8));
        addItem(list, "tmdb", R.drawable.ic_set_tmdb, R.string.settings_tmdb_title, new SettingDialogTask(this, 9));
        addItem(list, "osubs", R.drawable.ic_set_subs, R.string.settings_os_title, new SettingDialogTask(this, 10));
        // The downloads and VPN tiles appear only when AppConfig enables those features, so the
        // number of tiles and their positions vary between builds.
        if (appCfg.hasDownloads()) {
            addItem(list, "downloads", R.drawable.ic_set_downloads, R.string.downloads, new SettingDialogTask(this, 12));
        }
        addItem(list, "parental", R.drawable.ic_set_parental, R.string.parental_contol, new SettingDialogTask(this, 13));
        if (appCfg.hasVpn()) {
            addItem(list, "vpn", R.drawable.ic_set_vpn, R.string.setting_title_vpn, new SettingDialogTask(this, 14));
        }
        addItem(list, "automation", R.drawable.ic_set_automation, R.string.automation, new SettingDialogTask(this, 15));
        addItem(list, "speed", R.drawable.ic_set_speed, R.string.speed_test, new SettingDialogTask(this, 16));
        addItem(list, "version", R.drawable.ic_set_version, R.string.settings_version_history, new SettingDialogTask(this, 17));

        // Compute live summary values
        for (SettingItem item : (ArrayList<SettingItem>) list) {
            String summary = null;
            switch (item.key) {
                case "playersel":
                    summary = getString(R.string.set_val_builtin);
                    break;
                case "playerset":
                    summary = getString(R.string.set_desc_player);
                    break;
                case "external":
                    summary = getString(R.string.set_desc_external);
                    break;
                case "format":
                    // The stream format is read from SettingsHelper's preferences, not from
                    // AppConfig's. Empty, null or native shows the default label, .ts and .m3u8
                    // get named labels, and any other stored value, for example .mp4, is shown as
                    // it is.
                    String fmt = ((SharedPreferences) SettingsHelper.get(this).prefs).getString("StreamFormat", "");
                    if (fmt == null || fmt.isEmpty() || "native".equals(fmt)) {
                        summary = getString(R.string.settings_stream_format_default);
                    } else if (".ts".equals(fmt)) {
                        summary = getString(R.string.mpegts_ts);
                    } else if (".m3u8".equals(fmt)) {
                        summary = getString(R.string.hls_m3u8);
                    } else {
                        summary = fmt;
                    }
                    break;
                case "catchupformat":
                    // The default is .ts, so an unset catch-up format shows the MPEG-TS label;
                    // only an exact .m3u8 shows HLS.
                    summary = ".m3u8".equals(((SharedPreferences) SettingsHelper.get(this).prefs)
                            .getString("CatchupFormat", ".ts"))
                            ? getString(R.string.hls_m3u8)
                            : getString(R.string.mpegts_ts);
                    break;
                case "multi":
                    // The window count in the summary is fixed at 4 and is not read from any
                    // preference.
                    summary = getResources().getQuantityString(R.plurals.set_windows, 4, 4);
                    break;
                case "epgsrc":
                    summary = getString(R.string.set_desc_epg_source);
                    break;
                case "epgline":
                    summary = getString(R.string.set_desc_epg_line);
                    break;
                case "epgshift":
                    summary = getString(R.string.set_desc_epg_shift);
                    break;
                case "tmdb":
                    // The mode part is always the "on" label; only the key part changes, depending
                    // on whether a user TMDB key is saved.
                    String mode   = getString(R.string.set_val_on);
                    String tmdbCfg = sp.getString("tmdb_user_key", "");
                    if (tmdbCfg == null) tmdbCfg = "";
                    String tk  = tmdbCfg.isEmpty() ? getString(R.string.set_val_default_key) : getString(R.string.set_val_own_key);
                    summary = mode + " \u00b7 " + tk;
                    break;
                case "osubs":
                    // Connected or not is judged only by whether a token string is stored, with no
                    // check against the service.
                    String osToken = sp.getString("os_token", "");
                    if (osToken == null) osToken = "";
                    summary = osToken.isEmpty() ? getString(R.string.set_val_not_connected) : getString(R.string.set_val_connected);
                    break;
                case "downloads":
                    summary = getString(R.string.set_desc_downloads);
                    break;
                case "parental":
                    // Any non-empty parental PIN counts as set.
                    summary = appCfg.getParentalPin().isEmpty() ? getString(R.string.set_val_no_pin) : getString(R.string.set_val_pin_set);
                    break;
                case "vpn":
                    summary = getString(R.string.set_val_off);
                    break;
                case "automation":
                    summary = getString(R.string.set_desc_automation);
                    break;
                case "speed":
                    summary = getString(R.string.set_val_run_now);
                    break;
                case "version":
                    // If the installed version cannot be read, the break leaves the version
                    // summary null.
                    String currentVer;
                    try {
                        currentVer = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                    } catch (Exception ignored) {
                        break;
                    }
                    // Falls back to the installed version when no history entry applies
                    summary = currentVer;
                    try {
                        // The stored history is a JSON array of objects. The first one whose
                        // platform is android (a missing platform counts as android) decides the
                        // summary, and the loop stops at that entry even when its version is
                        // empty. For example, with installed 3.2 and entries {platform: ios,
                        // version: 4.0} then {version: 3.2}, the first is skipped and the second
                        // gives the up-to-date label followed by 3.2.
                        String vhJson = sp.getString("version_history", "");
                        if (vhJson == null) vhJson = "";
                        if (!vhJson.isEmpty()) {
                            JSONArray arr = new JSONArray(vhJson);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                if (obj.optString("platform", "android").equalsIgnoreCase("android")) {
                                    String vName = obj.optString("version", "");
                                    if (!vName.isEmpty()) {
                                        summary = (vName.equals(currentVer)
                                                ? getString(R.string.set_val_up_to_date)
                                                : getString(R.string.set_val_update_available))
                                                + " \u00b7 " + currentVer;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (Exception ignored) {
                        // Malformed history JSON clears the summary to null instead of leaving the
                        // plain version.
                        summary = null;
                    }
                    break;
            }
            item.summary = summary;
        }
        return list;
    }

    // Translates a saved decoder pref value to a human-readable label.
    public final String decoderLabel(String mode) {
        // Matching is case-insensitive; any other value, null included, gets the auto label.
        if ("hardware".equalsIgnoreCase(mode))
            return getString(R.string.player_decoder_hardware_only);
        if ("software".equalsIgnoreCase(mode))
            return getString(R.string.player_decoder_software_preferred);
        return getString(R.string.player_settings_auto);
    }

    /**
     * Rebuilds tile summaries on each resume. If the shared download manager has not been created
     * yet, it also builds it (three concurrent downloads and a 1000 ms value passed to
     * StringUtils2.applyTimeout) and applies the saved theme.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (settingsAdapter != null) {
            settingsAdapter.updateItems(buildSettingItems());
        }
        if (AppState.fetch == null) {
            // The TV flag is set here before the download manager is built, and later steps in
            // this method and dispatchKeyEvent read it.
            AppState.isTv = AppState.isTvDevice(this);
            FetchConfiguration fetchConfiguration = StringUtils2.applyTimeout(new FetchConfiguration.Builder(this)
                    .enableLogging(true).setDownloadConcurrentLimit(3), 1000L);
            AppState.fetch = Fetch.Impl.getInstance(fetchConfiguration);
            // Theme type 1 selects night mode and the dark background image key; every other value
            // selects day mode and the light key. A missing image key yields "default".
            if (AppConfig.instance.forContext(this).getThemeType() == 1) {
                ThemeManager.applyMode(AppCompatDelegate.MODE_NIGHT_YES);
                AppState.themeImage = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("darkImage", "default");
            } else {
                ThemeManager.applyMode(AppCompatDelegate.MODE_NIGHT_NO);
                AppState.themeImage = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("lightImage", "default");
            }
            // Layout styling is applied again after the theme mode and theme image change.
            LayoutHelper.apply(mainLayout);
        }
        // The system UI flags are set on every resume because the system can clear them while the
        // activity is away. Sticky immersive is used only when AppState.isTv is set.
        int flags = View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        flags |= AppState.isTv ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_IMMERSIVE;
        // The flags are set on the main layout, not on the window decor.
        findViewById(R.id.main_layout).setSystemUiVisibility(flags);
    }

    /**
     * A shown Dialog takes window focus from the activity and gives it back when it closes, so
     * this refresh updates summaries right after a settings dialog is dismissed.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && settingsAdapter != null) {
            settingsAdapter.updateItems(buildSettingItems());
        }
    }

    public Dialog externalDialog, tmdbDialog, extraDialog, languageDialog;

    @Override
    public final void onDestroy() {
        // Each stored dialog that is still showing is dismissed before the activity goes away, and
        // an exception from one dismiss is swallowed so the rest are still handled.
        for (Dialog d : new Dialog[]{null, null, null, generalDialog, playlistDialog, languageDialog,
                formatDialog, epgDialog, multiDialog, tmdbDialog, updateDialog,
                parentalDialog, playerDialog, vpnDialog, externalDialog,
                themeImageDialog}) {
            if (d != null && d.isShowing()) {
                try { d.dismiss(); } catch (Exception ignored) {}
            }
        }
        super.onDestroy();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // On TV, Enter, numpad Enter and D-pad centre on key-down become a click on the focused
        // view, and the event is consumed. Text fields are excluded so they keep their normal key
        // handling; off TV the default dispatch is used.
        if (AppState.isTv && event.getAction() == KeyEvent.ACTION_DOWN) {
            int code = event.getKeyCode();
            if (code == KeyEvent.KEYCODE_ENTER || code == KeyEvent.KEYCODE_NUMPAD_ENTER || code == KeyEvent.KEYCODE_DPAD_CENTER) {
                View focused = getCurrentFocus();
                if (focused != null && !(focused instanceof EditText)) {
                    focused.performClick();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 201 is the storage permission asked for before picking a theme image. A
        // grant opens the gallery picker with request code 202, which onActivityResult handles; a
        // denial only shows a toast.
        if (requestCode == 201) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 202);
            } else {
                Toast.makeText(this, getString(R.string.settings_permission_denied), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public Dialog themeImageDialog;
    public ImageView previewImage;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Turns the picked image URI into a file path, using a branch for each document provider
        // or URI scheme, then checks the image width and shows or updates the theme image preview.
        // A cancelled pick or any request code other than 202 is ignored.
        if (resultCode == RESULT_OK && requestCode == 202) {
            Uri uri = data.getData();
            String selectedImagePath = null;
            int sdk = Build.VERSION.SDK_INT;
            if (DocumentsContract.isDocumentUri(this, uri)) {
                // External storage document ids look like type:relative-path. For example
                // primary:Pictures/bg.jpg gives the external storage root plus /Pictures/bg.jpg. A
                // non-primary volume, or a primary file that does not exist, is tried under the
                // SECONDARY_STORAGE and then EXTERNAL_STORAGE environment paths.
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    String[] split = DocumentsContract.getDocumentId(uri).split(":");
                    String type = split[0];
                    String relPath = "/" + split[1];
                    String path = Environment.getExternalStorageDirectory() + relPath;
                    if ("primary".equalsIgnoreCase(type) && new File(path).exists()) {
                        selectedImagePath = path;
                    } else {
                        path = System.getenv("SECONDARY_STORAGE") + relPath;
                        if (!new File(path).exists()) {
                            path = System.getenv("EXTERNAL_STORAGE") + relPath;
                        }
                        selectedImagePath = ("".equals(path)) ? null : path;
                    }
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    // The Downloads provider is first asked for the display name, and the file is
                    // assumed to sit in the public Download folder under that name.
                    Cursor c = null;
                    try {
                        c = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
                        if (c != null && c.moveToFirst()) {
                            String fileName = c.getString(0);
                            selectedImagePath = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName;
                        }
                    } finally {
                        if (c != null) {
                            c.close();
                        }
                    }
                    // When no name was found, the document id decides. raw:/storage/x.jpg has its
                    // prefix removed to give a direct path. A numeric id such as 42 is appended to
                    // the public downloads content URI (only the first prefix in the array is
                    // used) and resolved through CatalogueCache. A non-numeric id makes
                    // Long.valueOf throw, and the path is then taken from the URI itself with any
                    // raw prefix removed.
                    if (TextUtils.isEmpty(selectedImagePath)) {
                        String id = DocumentsContract.getDocumentId(uri);
                        if (TextUtils.isEmpty(id)) {
                            selectedImagePath = null;
                        } else if (id.startsWith("raw:")) {
                            selectedImagePath = id.replaceFirst("raw:", "");
                        } else {
                            String[] contentUriPrefixesToTry = {"content://downloads/public_downloads", "content://downloads/my_downloads"};
                            String contentUriPrefix = contentUriPrefixesToTry[0];
                            try {
                                Uri contentUri = ContentUris.withAppendedId(Uri.parse(contentUriPrefix), Long.valueOf(id));
                                selectedImagePath = CatalogueCache.getDataPathFromUri(SettingActivity.this, contentUri, null, null);
                            } catch (NumberFormatException e) {
                                selectedImagePath = uri.getPath().replaceFirst("^/document/raw:", "").replaceFirst("^raw:", "");
                            }
                        }
                    }
                } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // Media document ids look like image:1234. The prefix chooses the image, video
                    // or audio table, and the number after the colon is bound to the _id
                    // selection.
                    String docId = DocumentsContract.getDocumentId(uri);
                    String[] split2 = docId.split(":");
                    String type2 = split2[0];
                    Uri contentUri2 = null;
                    if ("image".equals(type2)) {
                        contentUri2 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type2)) {
                        contentUri2 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type2)) {
                        contentUri2 = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    selectedImagePath = CatalogueCache.getDataPathFromUri(SettingActivity.this, contentUri2, "_id=?", new String[]{split2[1]});
                } else if ("com.google.android.apps.docs.storage".equals(uri.getAuthority()) || "com.google.android.apps.docs.storage.legacy".equals(uri.getAuthority())) {
                    selectedImagePath = CatalogueCache.copyUriToCache(uri, this);
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                // For Google Photos content URIs the last path segment is taken as the path.
                if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                    selectedImagePath = uri.getLastPathSegment();
                } else if ("com.google.android.apps.docs.storage".equals(uri.getAuthority()) || "com.google.android.apps.docs.storage.legacy".equals(uri.getAuthority())) {
                    selectedImagePath = CatalogueCache.copyUriToCache(uri, this);
                } else if (sdk != 24) {
                    selectedImagePath = CatalogueCache.getDataPathFromUri(SettingActivity.this, uri, null, null);
                } else {
                    Cursor c2 = getContentResolver().query(uri, null, null, null, null);
                    int nameIndex = c2.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    c2.moveToFirst();
                    // Only the last path segment is used so the copy stays inside the files dir
                    String fileName2 = new File(c2.getString(nameIndex)).getName();
                    c2.close();
                    File file = new File(getFilesDir(), fileName2);
                    try {
                        InputStream inputStream = getContentResolver().openInputStream(uri);
                        FileOutputStream outputStream = new FileOutputStream(file);
                        int read;
                        // The buffer is the stream's available() estimate clamped to between 1
                        // byte and 1 MiB. For example, 0 available gives a 1-byte buffer and 5 MB
                        // gives 1 MiB. The read loop copies the whole stream whatever the buffer
                        // size.
                        byte[] buffers = new byte[Math.max(1, Math.min(inputStream.available(), 1048576))];
                        while ((read = inputStream.read(buffers)) != -1) {
                            outputStream.write(buffers, 0, read);
                        }
                        Log.e("File Size", "Size " + file.length());
                        inputStream.close();
                        outputStream.close();
                        Log.e("File Path", "Path " + file.getPath());
                        Log.e("File Size", "Size " + file.length());
                    } catch (Exception e2) {
                        Log.e("Exception", e2.getMessage());
                        // A failed copy deletes the partial file and returns, so no preview dialog
                        // is shown.
                        file.delete();
                        return;
                    }
                    // The copy's path is used only when the copy above succeeded.
                    selectedImagePath = file.getPath();
                }
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                // file URIs already carry the path.
                selectedImagePath = uri.getPath();
            }
            // With inJustDecodeBounds set, only the image size is read and no pixels are decoded.
            // The stream is reopened from the original URI, so the width check does not depend on
            // the path found above.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream boundsStream = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(boundsStream, null, options);
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            int imgWidth = options.outWidth;
            // Images narrower than 1500 pixels are rejected. If the size could not be read,
            // outWidth is not positive, so unreadable images land here too.
            if (imgWidth < 1500) {
                Toast.makeText(this, getString(R.string.settings_image_width_error), Toast.LENGTH_SHORT).show();
            } else if (themeImageDialog != null && themeImageDialog.isShowing()) {
                themeImageDialog.findViewById(R.id.btnChange).setTag(selectedImagePath);
                ImageRequestBuilder request = ImageLoader.instance.with(this).load(selectedImagePath);
                request.placeholderResId = R.drawable.noposter;
                request.into(previewImage);
            } else {
                // Otherwise the preview dialog is built at 99% of the screen in each direction. It
                // cannot be dismissed by touching outside, so it closes only through its buttons
                // or key listener.
                themeImageDialog = new Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                themeImageDialog.setContentView(R.layout.dialog_uploadthemeimg);
                int modal_width = (int) (getResources().getDisplayMetrics().widthPixels * .99);
                int modal_height = (int) (getResources().getDisplayMetrics().heightPixels * .99);
                themeImageDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                themeImageDialog.getWindow().setLayout(modal_width, modal_height);
                themeImageDialog.setCancelable(false);
                // A one-element array is used so the light and dark radio listeners and the save
                // handler share one mutable choice; it starts as 1.
                final int[] themeType = {1};
                previewImage = themeImageDialog.findViewById(R.id.imgPreview);
                // The picked path is stored as the Change button's tag, the only place on the
                // dialog where it is kept.
                themeImageDialog.findViewById(R.id.btnChange).setTag(selectedImagePath);
                ImageRequestBuilder request = ImageLoader.instance.with(this).load(selectedImagePath);
                request.placeholderResId = R.drawable.noposter;
                request.into(previewImage);
                themeImageDialog.setOnKeyListener(new DialogKeyListener(this, 12));
                RadioButton rdbLight = themeImageDialog.findViewById(R.id.rdbLight);
                rdbLight.setOnCheckedChangeListener(new CheckedChangeListener(themeType, 0));
                RadioButton rdbDark = themeImageDialog.findViewById(R.id.rdbDark);
                rdbDark.setOnCheckedChangeListener(new CheckedChangeListener(themeType, 1));
                themeImageDialog.findViewById(R.id.btnChange).setOnClickListener(new SettingsDialogClickListener(this, 0));
                themeImageDialog.findViewById(R.id.btnSave).setOnClickListener(new DialogButtonClickHandler(10, this, themeType));
                themeImageDialog.findViewById(R.id.btnCancel).setOnClickListener(new SettingsDialogClickListener(this, 1));
                themeImageDialog.show();
            }

        }
    }

    /**
     * Does nothing for a null view; otherwise shows the name playerName resolves for that
     * preference key and player type.
     */
    public final void setPlayerText(TextView tv, String key, int playerType) {
        if (tv == null) return;
        String val = playerName(playerType, key);
        tv.setText(val);
    }


    /**
     * Wraps the arguments in a SettingItem and appends it, so the order of calls in
     * buildSettingItems is the order of tiles on screen.
     */
    public static void addItem(ArrayList list, String key, int icon, int title, Runnable action) {
        list.add(new SettingItem(key, icon, title, action));
    }


    /**
     * Shows the auto, hardware or software decoder picker at 95% of screen width. isLive chooses
     * whether the live or the VOD decoder is shown as current and is passed on to the option
     * listeners.
     */
    public static void showDecoderDialog(final SettingActivity activity, final TextView tick, final boolean isLive) {
        final Dialog d = new Dialog(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        d.setContentView(R.layout.selector_decoder);
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.95);
        d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        d.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        View itemAuto = d.findViewById(R.id.item_auto);
        View itemHw = d.findViewById(R.id.item_hardware);
        View itemSw = d.findViewById(R.id.item_software);
        View ckAuto = d.findViewById(R.id.item_auto_check);
        View ckHw = d.findViewById(R.id.item_hardware_check);
        View ckSw = d.findViewById(R.id.item_software_check);

        // The check mark follows the stored mode case-insensitively. An unrecognised value shows
        // no check mark, though focus still goes to auto.
        String currentDecoder = isLive ? activity.liveDecoder : activity.vodDecoder;
        ckAuto.setVisibility("auto".equalsIgnoreCase(currentDecoder) ? View.VISIBLE : View.GONE);
        ckHw.setVisibility("hardware".equalsIgnoreCase(currentDecoder) ? View.VISIBLE : View.GONE);
        ckSw.setVisibility("software".equalsIgnoreCase(currentDecoder) ? View.VISIBLE : View.GONE);

        d.findViewById(R.id.bgView).setOnClickListener(new DialogCloseClickListener(d, 16));
        // Option index 0, 1 and 2 matches auto, hardware and software, the same order as the check
        // marks above.
        itemAuto.setOnClickListener(new DecoderOptionListener(activity, isLive, tick, d, 0));
        itemHw.setOnClickListener(new DecoderOptionListener(activity, isLive, tick, d, 1));
        itemSw.setOnClickListener(new DecoderOptionListener(activity, isLive, tick, d, 2));

        // Initial focus goes to the current choice so a D-pad user starts on it.
        if ("hardware".equalsIgnoreCase(currentDecoder)) itemHw.requestFocus();
        else if ("software".equalsIgnoreCase(currentDecoder)) itemSw.requestFocus();
        else itemAuto.requestFocus();
        d.show();
    }

    // ── Player Selector Modal ────────────────────────────────────────────────

    public TextView playerDialogValue;

    /**
     * Builds the player selection dialog at 95% of the screen and keeps it in
     * activity.playerDialog, which onDestroy dismisses. The playerType argument goes to the
     * adapter, while the highlighted entry comes from activity.selectedPlayerType.
     */
    public static void showPlayerDialog(final SettingActivity activity, int playerType) {
        activity.playerDialog = new Dialog(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        Dialog d = activity.playerDialog;
        d.setContentView(R.layout.selector_player);

        // 95 % of screen dimensions
        int dWidth  = (int)(activity.getResources().getDisplayMetrics().widthPixels  * 0.95);
        int dHeight = (int)(activity.getResources().getDisplayMetrics().heightPixels * 0.95);
        d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        d.getWindow().setLayout(dWidth, dHeight);

        d.setOnKeyListener(new DialogKeyListener(activity, 10));

        // Close on backdrop tap
        View bgOverlay = d.findViewById(R.id.bgOverlay);
        // Both the backdrop and the close button get a SettingClickListener with code 4.
        bgOverlay.setOnClickListener(new SettingClickListener(activity, 4));
        View btnClose = d.findViewById(R.id.btn_close_modal);
        if (btnClose != null) {
            btnClose.setOnClickListener(new SettingClickListener(activity, 4));
        }

        String currentValue;
        // Each category reads its own preference key with a type passed to playerName: live and
        // EPG use 1, movies and recordings use 2, series 3 and catch-up 4. For example,
        // selectedPlayerType 3 reads recordingValue with type 2.
        switch (activity.selectedPlayerType) {
            case 0:  currentValue = activity.playerName(1, "liveValue");        break;
            case 1:  currentValue = activity.playerName(2, "movieValue");       break;
            case 2:  currentValue = activity.playerName(3, "seriesValue");      break;
            case 3:  currentValue = activity.playerName(2, "recordingValue");   break;
            case 4:  currentValue = activity.playerName(1, "epgValue");         break;
            case 5:  currentValue = activity.playerName(4, "catchupValue");     break;
            default: currentValue = "";
        }

        ArrayList pList = activity.playerList;
        PlayerSelectAdapter adapter = new PlayerSelectAdapter(0);
        adapter.selectedValue = "";
        adapter.context = activity;
        adapter.players = pList;
        adapter.callback = activity;
        adapter.playerType = playerType;
        // A null current value becomes an empty string, so the adapter's selected value is never
        // null.
        adapter.selectedValue = currentValue != null ? currentValue : "";
        // The adapter is kept on the activity so code holding the activity can reach the open
        // list.
        activity.playerAdapter = adapter;
        RecyclerView rv = d.findViewById(R.id.playersRecycler);
        rv.setAdapter(adapter);

        d.show();
    }


    /**
     * Applies a language by setting the JVM default locale and updating this context's resources.
     */
    public static void setLanguage(Context context, String code) {
        java.util.Locale locale = new java.util.Locale(code);
        // Locale.setDefault changes the default locale for the whole process, not only this
        // screen.
        java.util.Locale.setDefault(locale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        // Save so locale persists across restarts
        if (!code.trim().isEmpty()) {
            // A blank code is still applied above but is never saved, so it does not replace a
            // previously saved language.
            android.content.SharedPreferences prefs = context
                    .getSharedPreferences("language", android.content.Context.MODE_PRIVATE);
            prefs.edit().putString("my_lang", code.trim()).apply();
        }
    }

    // Adds one expandable version-history entry; tapping the header toggles the notes.
    public final void addVersionEntry(LinearLayout container, String version, String date, String notes,
                                      boolean installed, boolean isNew, boolean expanded) {
        // Sizes are given in dp and multiplied by density. For example, at density 2.0 the 8 dp
        // gap is 16 px and the 6 dp header padding is 12 px.
        float density = getResources().getDisplayMetrics().density;
        LinearLayout entry = new LinearLayout(this);
        entry.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams entryParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int gap = (int) (8.0f * density);
        entryParams.bottomMargin = gap;
        entry.setLayoutParams(entryParams);
        // The installed entry gets a rounded, lightly tinted background and inner padding that the
        // other entries lack.
        if (installed) {
            GradientDrawable highlight = new GradientDrawable();
            highlight.setCornerRadius(density * 6.0f);
            highlight.setColor(Color.parseColor("#0D4CAF50"));
            entry.setBackground(highlight);
            int vPad = (int) (density * 4.0f);
            entry.setPadding(gap, vPad, gap, vPad);
        }
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        int headerPad = (int) (6.0f * density);
        header.setPadding(0, headerPad, 0, headerPad);
        header.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView versionView = new TextView(this);
        versionView.setText("v".concat(version));
        // Installed wins over new when both flags are true, for both the text colour and the
        // badge.
        if (installed) {
            versionView.setTextColor(Color.parseColor("#2E7D32"));
        } else if (isNew) {
            versionView.setTextColor(Color.parseColor("#D32F2F"));
        } else {
            versionView.setTextColor(ColorResolver.getColor(this, R.color.dialog_title_text));
        }
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        versionView.setTypeface(null, Typeface.BOLD);
        versionView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView badge = new TextView(this);
        boolean showBadge;
        if (installed) {
            badge.setText(getString(R.string.settings_badge_installed));
            badge.setTextColor(Color.parseColor("#FFFFFF"));
            GradientDrawable badgeBg = new GradientDrawable();
            badgeBg.setCornerRadius(density * 4.0f);
            badgeBg.setColor(Color.parseColor("#4CAF50"));
            badge.setBackground(badgeBg);
            showBadge = true;
        } else if (isNew) {
            badge.setText(getString(R.string.settings_badge_new));
            badge.setTextColor(Color.parseColor("#FFFFFF"));
            GradientDrawable badgeBg = new GradientDrawable();
            badgeBg.setCornerRadius(density * 4.0f);
            badgeBg.setColor(Color.parseColor("#F44336"));
            badge.setBackground(badgeBg);
            showBadge = true;
        } else {
            showBadge = false;
        }
        // The badge is always styled, but it is added to the header only when showBadge is true.
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        badge.setTypeface(null, Typeface.BOLD);
        int badgePad = (int) (2.0f * density);
        badge.setPadding(headerPad, badgePad, headerPad, badgePad);
        LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        badgeParams.leftMargin = gap;
        badge.setLayoutParams(badgeParams);
        View spacer = new View(this);
        // The zero-width spacer with weight 1 takes the spare width and pushes the date and arrow
        // to the right edge.
        spacer.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1.0f));
        TextView dateView = new TextView(this);
        dateView.setText(date);
        dateView.setTextColor(ColorResolver.getColor(this, R.color.dialog_body_text));
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        LinearLayout.LayoutParams dateParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dateParams.rightMargin = gap;
        dateView.setLayoutParams(dateParams);
        TextView arrow = new TextView(this);
        // The arrow points up when the notes start expanded and down when they start collapsed,
        // matching the notes' starting visibility.
        arrow.setText(expanded ? "\u25b2" : "\u25bc");
        arrow.setTextColor(ColorResolver.getColor(this, R.color.dialog_body_text));
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        header.addView(versionView);
        if (showBadge) {
            header.addView(badge);
        }
        header.addView(spacer);
        header.addView(dateView);
        header.addView(arrow);
        TextView notesView = new TextView(this);
        notesView.setText(notes);
        notesView.setTextColor(ColorResolver.getColor(this, R.color.dialog_body_text));
        notesView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        notesView.setLineSpacing(0.0f, 1.3f);
        int notesPad = (int) (density * 4.0f);
        notesView.setPadding(0, notesPad, 0, notesPad);
        notesView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        View divider = new View(this);
        divider.setBackgroundColor(ColorResolver.getColor(this, R.color.dialog_divider));
        divider.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (density * 1.0f)));
        // ExpandToggleListener receives the notes view and the arrow.
        header.setOnClickListener(new ExpandToggleListener(17, notesView, arrow));
        // Making the header focusable and clickable lets a D-pad reach and activate it on TV.
        header.setFocusable(true);
        header.setClickable(true);
        entry.addView(header);
        entry.addView(notesView);
        entry.addView(divider);
        container.addView(entry);
    }

    /**
     * Returns the name stored under key when it is non-blank and not the literal "Build-In
     * Player". Otherwise it tries to load the engine class saved for this type, local entry first
     * and remote entry second, and then returns the built-in player label.
     */
    public final String playerName(int type, String key) {
        SharedPreferences myPreferences = (SharedPreferences) SettingsHelper.get(this).prefs;
        String name = myPreferences.getString(key, "");
        if (name != null && !name.trim().isEmpty() && !name.equalsIgnoreCase("Build-In Player")) {
            return name;
        }
        // Look up the saved engine for this player type; the remote entry is tried when the local one fails
        SharedPreferences enginePrefs = getApplicationContext()
                .getSharedPreferences("player_engine_prefs", MODE_PRIVATE);
        boolean resolved = false;
        // The remote entry is tried only when the local entry is missing or loading it threw.
        if (enginePrefs.contains(FeatureAdapter.engineKey(type))) {
            try {
                String cls = enginePrefs.getString(FeatureAdapter.engineKey(type), "EXO");
                StringUtils2.ensureEngineLoaded(cls);
                resolved = true;
            } catch (Exception ignored) { }
        }
        if (!resolved && enginePrefs.contains("remote_".concat(FeatureAdapter.engineKey(type)))) {
            try {
                String cls = enginePrefs.getString("remote_".concat(FeatureAdapter.engineKey(type)), "EXO");
                StringUtils2.ensureEngineLoaded(cls);
            } catch (Exception ignored) { }
        }
        // This label is returned whichever engine lookup succeeded, so the text shown does not
        // depend on the engine found.
        return getString(R.string.player_exo_builtin);
    }

    /**
     * Exact, case-sensitive match on mobile, tablet or tv; anything else, null included, shows the
     * auto label.
     */
    public final String deviceTypeLabel(String type) {
        if ("mobile".equals(type)) return getString(R.string.device_type_mobile);
        if ("tablet".equals(type)) return getString(R.string.device_type_tablet);
        if ("tv".equals(type))     return getString(R.string.device_type_tv);
        return getString(R.string.device_type_auto);
    }

    /**
     * Shows the dialog's update button and wires it to the stored download link only when the
     * stored version is newer than installedVersion, and returns whether it did. It returns false
     * without any change when the dialog has no update button.
     */
    public final boolean checkForUpdate(Dialog dialog, String installedVersion) {
        View btnUpdate = dialog.findViewById(R.id.btnUpdateNow);
        if (btnUpdate == null) return false;
        String availableVersion = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("app_version", "");
        String downloadLink     = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("app_link",    "");
        SelfUpdater.getInstance(this);
        boolean update = false;
        // Both the stored version and the link must be non-empty before any comparison is made.
        if (!availableVersion.isEmpty() && !downloadLink.isEmpty()) {
            try {
                String[] availParts = availableVersion.split("\\.");
                String[] instParts = installedVersion.split("\\.");
                int maxLen = Math.max(availParts.length, instParts.length);
                // Dotted versions are compared part by part as integers, and a missing part counts
                // as 0. For example, 2.10 against 2.9 finds 10 > 9 and offers the update, while
                // 2.0 against 2.0.1 finds 0 < 1 and does not. A non-numeric part throws, and the
                // update flag stays false.
                for (int k = 0; k < maxLen; k++) {
                    int avail = k < availParts.length ? Integer.parseInt(availParts[k].trim()) : 0;
                    int inst = k < instParts.length ? Integer.parseInt(instParts[k].trim()) : 0;
                    if (avail > inst) { update = true; break; }
                    if (avail < inst) break;
                }
            } catch (Exception ignored) {}
        }
        // The update button gets the dialog, the download link and the available version.
        if (update) {
            btnUpdate.setVisibility(View.VISIBLE);
            btnUpdate.setOnClickListener(new ProfileSwitchClickListener(this, dialog, downloadLink, availableVersion));
            return true;
        }
        btnUpdate.setVisibility(View.GONE);
        return false;
    }

}
