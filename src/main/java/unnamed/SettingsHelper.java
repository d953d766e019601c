package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.evlalin.player.Activities.EpgCategoryActivity;
import com.evlalin.player.GetterSetter.EpgSource;
import com.evlalin.player.R;

/** The user's player and display settings, kept in the "settings" preferences. */
public final class SettingsHelper implements EpgDownloadCallback {

    public static SettingsHelper instance;

    public final SharedPreferences prefs;
    public final SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    /** Also the guide's reload of a channel's EPG source: its screen, the sources and the progress shown. */
    public final EpgCategoryActivity activity;
    public final EpgSourceManager manager;
    public final ProgressDialog dialog;

    /** Library part (datatransport's upload request): its address, API key and events. */
    public Object url;
    public Object apiKey;
    public Object payload;

    public SettingsHelper(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        preferences = prefs;
        editor = prefs.edit();
        activity = null;
        manager = null;
        dialog = null;
    }

    public SettingsHelper(EpgCategoryActivity activity, EpgSourceManager manager, ProgressDialog dialog) {
        prefs = null;
        preferences = null;
        editor = null;
        this.activity = activity;
        this.manager = manager;
        this.dialog = dialog;
    }

    public static synchronized SettingsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsHelper(context.getApplicationContext());
        }
        return instance;
    }

    public static SettingsHelper get(Context context) {
        return getInstance(context);
    }

    public static SettingsHelper of(Context context) {
        return getInstance(context);
    }

    public static SettingsHelper forContext(Context context) {
        return getInstance(context);
    }

    public final void setUserAgent(String userAgent) {
        editor.putString("userAgent", userAgent).apply();
    }

    public final void setAppName(String appName) {
        editor.putString("appName", appName).apply();
    }

    public final void setAppLanguage(String language) {
        editor.putString("appLanguage", language).apply();
    }

    public final String getVodDecoder() {
        return prefs.getString("videoDecoderMode_vod", prefs.getString("remote_videoDecoderMode_vod", "auto"));
    }

    public final String getLiveDecoder() {
        return prefs.getString("videoDecoderMode", prefs.getString("remote_videoDecoderMode", "hardware"));
    }

    public final void setVodDecoder(String mode) {
        editor.putString("videoDecoderMode_vod", mode).apply();
    }

    public final void setLiveDecoder(String mode) {
        editor.putString("videoDecoderMode", mode).apply();
    }

    /** The player's debug overlay: the user's choice, else the configuration's. */
    public final boolean isDebugOverlayEnabled() {
        return prefs.getBoolean("playerDebugOverlay", prefs.getBoolean("remote_playerDebugOverlay", false));
    }

    /** The number of downloads running now, kept by the download manager's listeners. */
    public final int getDownloadCount() {
        return prefs.getInt("downloadCount", 0);
    }

    public final void setLastDownloadTime(long millis) {
        editor.putLong("lastDownloadTime", millis).apply();
    }

    /** The time zone the guide shows: the device's, shifted by the hours set in the settings unless on "auto". */
    public static java.util.TimeZone getTimeZone(Context context) {
        SharedPreferences p = getInstance(context).prefs;
        java.util.TimeZone device = java.util.TimeZone.getDefault();
        if ("auto".equals(p.getString("epgTimezoneMode", "auto"))) return device;
        int hours;
        try {
            hours = Integer.parseInt(p.getString("setTimeShiftEPG", "+0").replace("+", "").trim());
        } catch (NumberFormatException e) {
            hours = 0;
        }
        return new java.util.SimpleTimeZone(device.getOffset(System.currentTimeMillis()) + hours * 3600000, "EPG");
    }

    public final String getTitle() {
        return prefs.getString("title", "");
    }

    public final void setTitle(String title) {
        editor.putString("title", title).apply();
    }

    /** The folder recordings and downloads go to. */
    public final void setStoragePath(String path) {
        editor.putString("path", path).apply();
    }

    public final void setLivePlayer(String player) {
        editor.putString("liveValue", player).apply();
    }

    public final void setMoviePlayer(String player) {
        editor.putString("movieValue", player).apply();
    }

    public final void setSeriesPlayer(String player) {
        editor.putString("seriesValue", player).apply();
    }

    public final void setCatchupPlayer(String player) {
        editor.putString("catchupValue", player).apply();
    }

    public final void setRecordingPlayer(String player) {
        editor.putString("recordingValue", player).apply();
    }

    public final void setPlayerEngine(String engine) {
        editor.putString("playerEngine", engine).apply();
    }

    public final void setScaleMode(String mode) {
        editor.putString("scaleMode", mode).apply();
    }

    /** The guide's shift in whole hours, such as "+2": the device's time zone less the panel's. */
    public final void setTimeOffset(String offset) {
        editor.putString("setTimeShiftEPG", offset).apply();
    }

    public final void setDefaultCategory(String category) {
        editor.putString("defaultCategory", category).apply();
    }

    public final void resetLastChannel() {
        editor.remove("lastChannel").apply();
    }

    public final void setLiveAutoRefresh(String enabled) {
        editor.putString("liveAutoRefresh", enabled).apply();
    }

    public final void setLiveRefreshTime(long time) {
        editor.putLong("liveRefreshTime", time).apply();
    }

    public final void setVodAutoRefresh(String enabled) {
        editor.putString("vodAutoRefresh", enabled).apply();
    }

    public final void setVodRefreshTime(long time) {
        editor.putLong("vodRefreshTime", time).apply();
    }

    /** The live channels' order, read by the guide as "epgSort". */
    public final void setLiveSortOrder(String order) {
        editor.putString("epgSort", order).apply();
    }

    public final void setMovieSortOrder(String order) {
        editor.putString("movieSort", order).apply();
    }

    public final void setSeriesSortOrder(String order) {
        editor.putString("seriesSort", order).apply();
    }

    public final void setCatchupSortOrder(String order) {
        editor.putString("catchupSort", order).apply();
    }

    public final void resetFavouriteSortOrder() {
        editor.putString("favouriteSort", "Normal").apply();
    }

    public final void resetRecentSortOrder() {
        editor.putString("recentSort", "Normal").apply();
    }

    /** The guide's reload is downloaded: the source is stamped on the sources' thread, then the guide refreshed. */
    @Override
    public void setEpgSource(EpgSource source) {
        EpgSourceManager.executor.execute(new ActionRunnable(this, manager, source, dialog, 3));
    }

    /** The guide's reload failed: its progress goes and the reason is shown. */
    @Override
    public void selectEpgSource(String message) {
        if (dialog.isShowing()) dialog.dismiss();
        Toast.makeText(activity, activity.getString(R.string.player_epg_reload_error, message), Toast.LENGTH_SHORT).show();
    }
}
