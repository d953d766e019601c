/*
 * Runs app startup from the splash screen. It fetches remote configuration (six REST sections
 * first, then Firebase Remote Config, then the stored panel URL), decrypts and applies it, and
 * routes to login, to a cached startup or to a full catalogue reload from the panel's
 * player_api.php. Catalogue data arrives through parallel, chained or batched Volley requests
 * whose callbacks feed handleResponse, which parses into AppState.catalogue and writes counts to
 * the "LPTV_PREF" preferences. finishCatalogueLoad then opens the dashboard, retries the next
 * candidate host or shows an error built from the first recorded failure. Shared state lives in
 * static AppState fields and in this activity's public fields, which the separate listener and
 * runnable classes read and change.
 */
package com.evlalin.player.Activities;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.evlalin.player.GetterSetter.AllData;
import com.evlalin.player.GetterSetter.LiveEpg;
import com.evlalin.player.GetterSetter.LiveStreamGetterSetter;
import com.evlalin.player.GetterSetter.RecentUser;
import com.evlalin.player.GetterSetter.SeriesStreamsGetterSetter;
import com.evlalin.player.GetterSetter.XMLTVCallback;
import com.evlalin.player.GetterSetter.XMLTVProgrammePojo;
import com.evlalin.player.R;
import com.evlalin.player.fetch.fetch2.Fetch;
import com.evlalin.player.fetch.fetch2.FetchConfiguration;
import com.evlalin.player.utility.BaseActivity;
import com.evlalin.player.utility.NativeCrypto;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simpleframework.xml.core.Persister;

import unnamed.AppConfig;
import unnamed.SeriesCategoriesErrorListener;
import unnamed.ConfigSectionListener;
import unnamed.PlayerCallbackHandler;
import unnamed.ExecutorHolder;
import unnamed.HexCodec;
import unnamed.ActivityHelper;
import unnamed.LiveStreamsListener;
import unnamed.DisplayUtils;
import unnamed.AppUpdateFailureListener;
import unnamed.LiveStreamsErrorListener;
import unnamed.CallbackRouter;
import unnamed.ThemeManager;
import unnamed.XmltvListener;
import unnamed.CatalogueCache;
import unnamed.XmltvErrorListener;
import unnamed.ActionRunnable;
import unnamed.FeatureAdapter;
import unnamed.MovieCatalogDb;
import unnamed.MovieStreamsListener;
import unnamed.AppHelpers;
import unnamed.SplashErrorListener;
import unnamed.DispatchAction;
import unnamed.BackgroundTask;
import unnamed.SeriesStreamsResponseListener;
import unnamed.CipherKeys;
import unnamed.AppState;
import unnamed.AppConfigProvider;
import unnamed.CompletionCallback;
import unnamed.SeriesStreamsErrorListener;
import unnamed.LiveStreamsRequest;
import unnamed.ParallelRequestCallback;
import unnamed.LatestMoviesListener;
import unnamed.BrandingRunnable;
import unnamed.LatestMoviesErrorListener;
import unnamed.SplashLoader;
import unnamed.SeriesStreamsListener;
import unnamed.LatestSeriesErrorListener;
import unnamed.ContentSelectionClickListener;
import unnamed.SplashInitTask;
import unnamed.SortComparator;
import unnamed.CatalogueResult;
import unnamed.SplashProgressView;
import unnamed.StringUtils;
import unnamed.PlayServicesAvailability;
import unnamed.BuilderUtils;
import unnamed.DialogHolder;
import unnamed.PlayServicesStatusCode;
import unnamed.StreamHelper;
import unnamed.SubtitleTask;
import unnamed.SubtitleHolder;
import unnamed.ColorResolver;
import unnamed.LiveTvDatabaseHelper;
import unnamed.FailureRunnable;
import unnamed.RequestQueueProvider;
import unnamed.LayoutHelper;
import unnamed.StringUtils2;
import unnamed.ContentItemClickListener;
import unnamed.TunnelManager;
import unnamed.ErrorRunnable;
import unnamed.ButtonClickListener;
import unnamed.VersionManager;
import unnamed.LoadStreamsTask;
import unnamed.BackClickListener;
import unnamed.ErrorLogListener;
import unnamed.ImageLoader;
import unnamed.LiveCategoriesListener;
import unnamed.AppExecutors;
import unnamed.LiveCategoriesErrorListener;
import unnamed.CrashHandler;
import unnamed.PreferenceHelper;
import unnamed.MovieCategoriesListener;
import unnamed.TextWatcherAdapter;
import unnamed.SettingsHelper;
import unnamed.MovieCategoriesErrorListener;
import unnamed.SeriesCategoriesListener;
import unnamed.ImageRequestBuilder;
import unnamed.HttpDownloader;

/**
 * Suppresses the lint warning about a custom splash activity. Fields are public so that callback
 * classes constructed with this activity can read and update them while requests are in flight.
 */
@SuppressLint("CustomSplashScreen")
public class SplashActivity extends Activity {

    public static final int defaultValue = 0;

    public TextView statusText;
    public TextView errorText;
    public ImageView logoImage, centerLogoImage, backgroundImage;
    public ProgressBar progressBar;
    public Button retryButton;
    public TextView errorDetailText;
    public Button reloadButton;
    public SplashProgressView splashProgress;
    public Dialog vpnAlertDialog;
    /**
     * Content types the user chose in the selection dialog. startContentLoad sets them from its
     * arguments before any catalogue request is queued.
     */
    public boolean liveEnabled, moviesEnabled, seriesEnabled, epgEnabled;
    public final String packageName = "com.evlalin.player";
    /**
     * Restarts the current loading strategy. startContentLoad and loadAllCatalogue set it to a
     * CompletionCallback, and tryNextHost re-runs it after switching panelBaseUrl. While it is
     * null, tryNextHost refuses to switch hosts.
     */
    public Runnable retryAction = null;
    public DialogHolder loaderState;
    /**
     * Set when the Play update manager cannot be created in onCreate, so later steps can tell that
     * Play Services were missing.
     */
    public final AtomicBoolean playServicesUnavailable = new AtomicBoolean(false);
    /**
     * Set by checkAppVersion when the stored latest version is higher than the built-in one. While
     * it is true, openDashboard and routeAfterSplash return at once and the splash stays up.
     */
    public boolean updateRequired = false;
    /**
     * One-shot request to route again when the activity resumes. onResume clears it before calling
     * routeAfterSplash, so each setting triggers at most one routing pass.
     */
    public boolean resumePending = false;
    /**
     * Makes checkAppVersion compare versions at most once per activity instance. It is set before
     * parsing, so a malformed version is not retried either.
     */
    public boolean versionChecked = false;
    public AppUpdateManager appUpdateManager;
    public String username = "";
    public String password = "";
    public String panelBaseUrl = "";
    public boolean fromLogin = false;
    /**
     * Single editor that getPrefsEditor creates lazily and reuses. Edits from different call sites
     * pile up in it until the next apply.
     */
    public SharedPreferences.Editor prefsEditor = null;
    /**
     * Parses XMLTV stop times: fourteen digits for year down to seconds, a space, then a numeric
     * zone offset.
     */
    public final SimpleDateFormat xmltvDateFormat =
            new SimpleDateFormat("yyyyMMddHHmmss Z");
    /**
     * Display format with minute precision and a 12-hour clock. handleResponse uses it to cut
     * seconds from EPG stop times before comparing them with the current time.
     */
    public final SimpleDateFormat displayDateFormat =
            new SimpleDateFormat("dd/MM/yyyy hh:mm a");

    /**
     * Counts scheduled config retries. With MAX_RETRIES at 3, scheduleRetry waits 2000, 4000 and
     * then 8000 ms before it starts returning false.
     */
    public int retryCount = 0;
    private static final int MAX_RETRIES = 3;

    /**
     * Config server shown as a prefix in showConnectionError's message when it is set.
     * fetchRestConfig resets it to null at the start of each attempt. Being volatile, a write from
     * any thread is seen by the UI thread.
     */
    public volatile String configServerUrl = null;

    /**
     * When true, markAtOnceLoaded, openDashboard, tryNextHost and retryIfActive all stop without
     * doing anything.
     */
    public boolean cancelled = false;
    /**
     * Ensures routeAfterSplash asks for the local network permission at most once, so the
     * permission result callback can route again without looping.
     */
    public boolean localNetworkAsked = false;

    /**
     * Holds the first non-JSON refusal seen in a load round; later refusals are only logged.
     * tryNextHost clears it when switching host, and finishCatalogueLoad prefers it over
     * requestFailureMessage for the error detail.
     */
    public String cacheRefusalMessage = null;
    /**
     * Holds the first empty-body or failed-request summary. It is kept only when no earlier one
     * exists and is reset per host by tryNextHost.
     */
    public String requestFailureMessage = null;

    /**
     * Panel hosts already used in this activity, in the order tried. tryNextHost skips them, and
     * finishCatalogueLoad reports their count when more than one was tried.
     */
    public final ArrayList<String> triedHosts = new ArrayList<>();

    /**
     * Makes the stored app language the JVM default and the resources' locale, so later getString
     * calls return translated text. onCreate calls it before setContentView so inflated layouts
     * use it. decryptAndApplyConfig calls it again after saving a new app_language.
     */
    public static void applyLocale(SplashActivity activity) {
        String lang = BaseActivity.getAppLanguage(activity);
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = activity.getResources().getConfiguration();
        config.setLocale(locale);
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
    }

    /**
     * Maps a remote engine name to a stored code after trimming and upper-casing with the US
     * locale. For example " vlc " gives 2 and "Exo" gives 1. Null or any other text gives 0.
     */
    public static int parseEngineType(String raw) {
        if (raw == null) return 0;
        String v = raw.trim().toUpperCase(Locale.US);
        if (v.equals("VLC")) return 2;
        if (v.equals("EXO")) return 1;
        return 0;
    }

    /**
     * Decodes standard Base64 without line wrapping and reads the bytes as UTF-8. Null, empty or
     * malformed input is logged and yields "" rather than an exception, so callers always receive
     * a string.
     */
    public static String decodeBase64(String base64Text) {
        try {
            if (base64Text == null || base64Text.isEmpty()) {
                Log.e("SplashActivity", "Base64 string is null or empty");
                return "";
            }
            byte[] data = Base64.decode(base64Text, Base64.NO_WRAP);
            return new String(data, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            Log.e("SplashActivity", "Invalid Base64 string: " + e.getMessage());
            return "";
        } catch (Exception e) {
            StringUtils2.logError(e, new StringBuilder("Error decoding Base64: "), "SplashActivity");
            return "";
        }
    }

    /**
     * Marks a stream or EPG section as already satisfied. Only the four stream and EPG keys change
     * a flag; category keys and unknown keys fall through the switch unchanged.
     */
    public static void markCachedContent(String cacheKey) {
        switch (cacheKey) {
            case "liveStreams": AppState.liveLoaded   = true; break;
            case "movieStreams": AppState.moviesLoaded = true; break;
            case "seriesStreams": AppState.seriesLoaded = true; break;
            case "liveEpg":      AppState.epgLoaded    = true; break;
        }
    }

    /**
     * Queues the get_vod_latest request for the current panel, with credentials URL-encoded and
     * AppState's extra query parameters appended. The result is handled by LatestMoviesListener or
     * LatestMoviesErrorListener. The triple 120000, 1, 1f is the same one every catalogue request
     * in this class passes to applyRetryPolicy.
     */
    public static void loadLatestMovies(SplashActivity activity) {
        activity.statusText.setText(activity.getString(R.string.splash_loading_latest_movies));

        LiveStreamsRequest latestMoviesRequest = new LiveStreamsRequest(
                Request.Method.GET,
                activity.panelBaseUrl + "/player_api.php?username=" + AppState.urlEncode(activity.username) + "&password=" + AppState.urlEncode(activity.password) + "&action=get_vod_latest" + AppState.buildQueryParams(activity),
                new LatestMoviesListener(activity),
                new LatestMoviesErrorListener(activity));
        // Only an exception thrown while queuing is caught here; network errors arrive later
        // through the error listener.
        StringUtils2.applyRetryPolicy(120000, 1, 1f, latestMoviesRequest);
        try {
            RequestQueueProvider.getQueue(activity.getApplicationContext()).add(latestMoviesRequest);
        } catch (Exception e) {
            StringUtils2.logError(e, new StringBuilder("Error adding request: "), "SplashActivity");
        }
    }

    /**
     * Queues get_series_latest. Success goes to SeriesStreamsListener and errors to
     * LatestSeriesErrorListener, so the success handler differs in kind from the one used for
     * latest movies.
     */
    public static void loadLatestSeries(SplashActivity activity) {
        activity.statusText.setText(activity.getString(R.string.splash_loading_latest_series));

        LiveStreamsRequest latestSeriesRequest = new LiveStreamsRequest(
                Request.Method.GET,
                activity.panelBaseUrl + "/player_api.php?username=" + AppState.urlEncode(activity.username) + "&password=" + AppState.urlEncode(activity.password) + "&action=get_series_latest" + AppState.buildQueryParams(activity),
                new SeriesStreamsListener(activity),
                new LatestSeriesErrorListener(activity));
        StringUtils2.applyRetryPolicy(120000, 1, 1f, latestSeriesRequest);
        try {
            RequestQueueProvider.getQueue(activity.getApplicationContext()).add(latestSeriesRequest);
        } catch (Exception e) {
            StringUtils2.logError(e, new StringBuilder("Error adding request: "), "SplashActivity");
        }
    }

    /**
     * Requests the XMLTV guide from xmltv.php rather than player_api.php, so no action parameter
     * is added. No status text is set here, so the previous message stays on screen.
     */
    public static void loadXmltv(SplashActivity activity) {
        LiveStreamsRequest xmltv = new LiveStreamsRequest(
                Request.Method.GET,
                activity.panelBaseUrl + "/xmltv.php?username=" + AppState.urlEncode(activity.username) + "&password=" + AppState.urlEncode(activity.password) + AppState.buildQueryParams(activity),
                new XmltvListener(activity),
                new XmltvErrorListener(activity));
        StringUtils2.applyRetryPolicy(120000, 1, 1f, xmltv);
        try {
            // A queuing exception is ignored, so neither listener runs for this request.
            RequestQueueProvider.getQueue(activity.getApplicationContext()).add(xmltv);
        } catch (Exception ignored) {}
    }

    /**
     * Queues the get_live_streams request. Like loadXmltv it leaves the status text unchanged and
     * ignores queuing errors.
     */
    public static void loadLiveStreams(SplashActivity activity) {
        LiveStreamsRequest liveStreamsRequest = new LiveStreamsRequest(
                Request.Method.GET,
                activity.panelBaseUrl + "/player_api.php?username=" + AppState.urlEncode(activity.username) + "&password=" + AppState.urlEncode(activity.password) + "&action=get_live_streams" + AppState.buildQueryParams(activity),
                new LiveStreamsListener(activity),
                new LiveStreamsErrorListener(activity));
        StringUtils2.applyRetryPolicy(120000, 1, 1f, liveStreamsRequest);
        try {
            RequestQueueProvider.getQueue(activity.getApplicationContext()).add(liveStreamsRequest);
        } catch (Exception ignored) {}
    }

    /**
     * Shows the movies status string, then queues get_vod_categories for MovieCategoriesListener
     * to handle.
     */
    public static void loadMovieCategories(SplashActivity activity) {
        activity.statusText.setText(activity.getString(R.string.splash_loading_movies));

        LiveStreamsRequest movieCategories = new LiveStreamsRequest(
                Request.Method.GET,
                activity.panelBaseUrl + "/player_api.php?username=" + AppState.urlEncode(activity.username) + "&password=" + AppState.urlEncode(activity.password) + "&action=get_vod_categories" + AppState.buildQueryParams(activity),
                new MovieCategoriesListener(activity),
                new MovieCategoriesErrorListener(activity));
        StringUtils2.applyRetryPolicy(120000, 1, 1f, movieCategories);
        try {
            RequestQueueProvider.getQueue(activity.getApplicationContext()).add(movieCategories);
        } catch (Exception ignored) {}
    }

    /**
     * Queues the full VOD list. Errors go to SplashErrorListener rather than a movie-specific
     * listener.
     */
    public static void loadMovieStreams(SplashActivity activity) {
        activity.statusText.setText(activity.getString(R.string.splash_loading_movie_streams));

        LiveStreamsRequest movieStreamsRequest = new LiveStreamsRequest(
                Request.Method.GET,
                activity.panelBaseUrl + "/player_api.php?username=" + AppState.urlEncode(activity.username) + "&password=" + AppState.urlEncode(activity.password) + "&action=get_vod_streams" + AppState.buildQueryParams(activity),
                new MovieStreamsListener(activity),
                new SplashErrorListener(activity));
        StringUtils2.applyRetryPolicy(120000, 1, 1f, movieStreamsRequest);
        try {
            RequestQueueProvider.getQueue(activity.getApplicationContext()).add(movieStreamsRequest);
        } catch (Exception ignored) {}
    }

    /**
     * Queues the full series list with get_series. It sets no status text of its own.
     */
    public static void loadSeriesStreams(SplashActivity activity) {
        LiveStreamsRequest seriesStreamsRequest = new LiveStreamsRequest(
                Request.Method.GET,
                activity.panelBaseUrl + "/player_api.php?username=" + AppState.urlEncode(activity.username) + "&password=" + AppState.urlEncode(activity.password) + "&action=get_series" + AppState.buildQueryParams(activity),
                new SeriesStreamsResponseListener(activity),
                new SeriesStreamsErrorListener(activity));
        StringUtils2.applyRetryPolicy(120000, 1, 1f, seriesStreamsRequest);
        try {
            RequestQueueProvider.getQueue(activity.getApplicationContext()).add(seriesStreamsRequest);
        } catch (Exception ignored) {}
    }

    /**
     * Shows the series status string, then queues get_series_categories.
     */
    public static void loadSeriesCategories(SplashActivity activity) {
        activity.statusText.setText(activity.getString(R.string.splash_loading_series));

        LiveStreamsRequest seriesCategories = new LiveStreamsRequest(
                Request.Method.GET,
                activity.panelBaseUrl + "/player_api.php?username=" + AppState.urlEncode(activity.username) + "&password=" + AppState.urlEncode(activity.password) + "&action=get_series_categories" + AppState.buildQueryParams(activity),
                new SeriesCategoriesListener(activity),
                new SeriesCategoriesErrorListener(activity));
        StringUtils2.applyRetryPolicy(120000, 1, 1f, seriesCategories);
        try {
            RequestQueueProvider.getQueue(activity.getApplicationContext()).add(seriesCategories);
        } catch (Exception ignored) {}
    }

    /**
     * Starts a full catalogue refresh. It stamps the refresh time, clears the three "all loaded"
     * flags, replaces the in-memory catalogue and cache, and resets every loaded flag. When the
     * logged-in user differs from the recorded cache owner, it also wipes that owner's cached
     * files. The actual loading is then handed to loadParallelCatalogue.
     */
    public final void reloadAllData() {
        getSharedPreferences("LPTV_PREF", MODE_PRIVATE).edit()
                .putLong("playlist_last_refresh_ms", System.currentTimeMillis()).apply();
        // Each put is applied at once through the shared editor, so any other edits still pending
        // in that editor are saved along with it.
        getPrefsEditor().putBoolean("isLiveAllLoaded", false).apply();
        getPrefsEditor().putBoolean("isMoviesAllLoaded", false).apply();
        getPrefsEditor().putBoolean("isSeriesAllLoaded", false).apply();

        AppState.catalogue = new AllData();
        AppState.cache = new HashMap<>();
        AppState.liveLoaded = false;
        AppState.moviesLoaded = false;
        AppState.seriesLoaded = false;
        AppState.epgLoaded = false;

        // Marks routing as done for this process, so a later routeAfterSplash call takes the
        // loadStartupConfig branch instead of reloading again.
        AppState.routed = true;

        String currentOwner = getSharedPreferences("LPTV_PREF", MODE_PRIVATE)
                .getString("cache_owner", "");
        String loginUserNow = PreferenceHelper.get(this).prefs.getString("username", "");
        // Cache files belong to one account. When the stored owner differs from the current login,
        // every file in data_cache is deleted except watch_progress.ser, the single-file
        // alldata.txt cache is removed, and the new owner is recorded so the next reload skips
        // this block.
        if (!currentOwner.equals(loginUserNow)) {
            File dataCacheDir = new File(getFilesDir() + "/data_cache/");
            if (dataCacheDir.exists() && dataCacheDir.isDirectory()) {
                File[] files = dataCacheDir.listFiles();
                if (files != null) {
                    for (File f : files) {
                        if (!"watch_progress.ser".equals(f.getName())) {
                            f.delete();
                        }
                    }
                }
            }
            File legacy = new File(getFilesDir() + "/alldata.txt");
            if (legacy.exists()) legacy.delete();
            getSharedPreferences("LPTV_PREF", MODE_PRIVATE).edit()
                    .putString("cache_owner", loginUserNow).apply();
        }

        // In playlist mode the movie table is emptied first, because handleResponse imports the
        // new VOD list into that table instead of holding it in memory.
        if (AppConfig.provider.get(this).isPlaylistMode()) {
            try {
                MovieCatalogDb.getInstance(this).getWritableDatabase()
                        .execSQL("DELETE FROM movie_streams");
            } catch (Exception e) {
                StringUtils2.logError(e, new StringBuilder("Failed clearing movie catalog on reload: "), "SplashActivity");
            }
        }

        // Only exceptions thrown synchronously while starting the load are caught. The fallback
        // then queues just the live categories request, and a failure there is ignored.
        try {
            loadParallelCatalogue();
        } catch (Exception e) {
            StringUtils2.logError(e, new StringBuilder("Parallel loading failed, falling back to sequential: "), "SplashActivity");
            try { loadLiveCategoriesOnly(); } catch (Exception ignored) {}
        }
    }

    /**
     * Picks how the catalogue is loaded. A detected VPN stops everything with the alert. Playlist
     * mode loads every section through loadAllCatalogue without asking. A pending skip flag reuses
     * the saved selection. Otherwise a dialog lets the user pick live, movies, series and EPG;
     * live, movies and series default to on and EPG to off.
     */
    public final void loadParallelCatalogue() {
        AppConfigProvider appCfgProvider = AppConfig.provider;
        AppConfig appConfig = appCfgProvider.get(this);
        boolean vpnDetected = DisplayUtils.isVpnBlocked(this, appConfig.isVpnDetectionEnabled(), appConfig.getBlockedPackageList());
        if (vpnDetected) {
            showVpnAlert();
            return;
        }

        if (appCfgProvider.get(this).isPlaylistMode()) {
            loadAllCatalogue();
            return;
        }

        SharedPreferences prefs = getSharedPreferences("LPTV_PREF", MODE_PRIVATE);
        // The skip flag is one-shot: it is cleared before loading starts, so the next full reload
        // shows the dialog again.
        if (prefs.getBoolean("at_once_skip_dialog", false)) {
            prefs.edit().putBoolean("at_once_skip_dialog", false).apply();
            startContentLoad(
                    prefs.getBoolean("content_load_live", true),
                    prefs.getBoolean("content_load_movies", true),
                    prefs.getBoolean("content_load_series", true),
                    prefs.getBoolean("content_load_epg", false));
            return;
        }

        // The spinner and status line are hidden while the dialog is up; startContentLoad makes
        // them visible again once the user confirms.
        progressBar.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);

        SharedPreferences prefsDialog = getSharedPreferences("LPTV_PREF", MODE_PRIVATE);
        boolean sLive   = prefsDialog.getBoolean("content_load_live", true);
        boolean sMovies = prefsDialog.getBoolean("content_load_movies", true);
        boolean sSeries = prefsDialog.getBoolean("content_load_series", true);
        boolean sEpg    = prefsDialog.getBoolean("content_load_epg", false);

        final Dialog dialog = new Dialog(this, R.style.DarkDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_content_selection);
        dialog.setCancelable(false);
        // On devices that AppState treats as tablets the dialog can be dismissed; elsewhere the
        // user has to press Load.
        if (AppState.isTablet) {
            dialog.setCancelable(true);
        }

        final CheckBox cbLive = dialog.findViewById(R.id.cb_live);
        final CheckBox cbMovies = dialog.findViewById(R.id.cb_movies);
        final CheckBox cbSeries = dialog.findViewById(R.id.cb_series);
        final CheckBox cbEpg = dialog.findViewById(R.id.cb_epg);

        final LinearLayout itemLive = dialog.findViewById(R.id.item_live);
        final LinearLayout itemMovies = dialog.findViewById(R.id.item_movies);
        final LinearLayout itemSeries = dialog.findViewById(R.id.item_series);
        final LinearLayout itemEpg = dialog.findViewById(R.id.item_epg);

        cbLive.setChecked(sLive);
        cbMovies.setChecked(sMovies);
        cbSeries.setChecked(sSeries);
        cbEpg.setChecked(sEpg);

        // Each row's background starts out matching its saved checkbox state; from then on the
        // shared click listener keeps the rows and checkboxes in step.
        itemLive.setBackgroundResource((sLive) ? R.drawable.bg_content_item_selected : R.drawable.bg_content_item_unselected);
        itemMovies.setBackgroundResource((sMovies) ? R.drawable.bg_content_item_selected : R.drawable.bg_content_item_unselected);
        itemSeries.setBackgroundResource((sSeries) ? R.drawable.bg_content_item_selected : R.drawable.bg_content_item_unselected);
        itemEpg.setBackgroundResource((sEpg) ? R.drawable.bg_content_item_selected : R.drawable.bg_content_item_unselected);

        ContentItemClickListener clickListener = new ContentItemClickListener(cbLive, itemLive,
                cbMovies, itemMovies,
                cbSeries, itemSeries,
                cbEpg, itemEpg);
        itemLive.setOnClickListener(clickListener);
        itemMovies.setOnClickListener(clickListener);
        itemSeries.setOnClickListener(clickListener);
        itemEpg.setOnClickListener(clickListener);

        View btnLoad = dialog.findViewById(R.id.btnLoad);
        // The Load button listener receives the four checkboxes, the preferences and the dialog,
        // so it can save the choice, close the dialog and start loading.
        btnLoad.setOnClickListener(new ContentSelectionClickListener(this, cbLive, cbMovies, cbSeries, cbEpg, prefsDialog, dialog, 1));

        dialog.show();
    }

    /**
     * Records that a complete load finished, so routeAfterSplash skips the forced reload on the
     * next launch, and clears the ActivityHelper.atOnceActive flag. Nothing is written after the
     * load was cancelled.
     */
    public final void markAtOnceLoaded() {
        if (cancelled) return;
        getSharedPreferences("LPTV_PREF", MODE_PRIVATE).edit()
                .putBoolean("at_once_data_loaded", true).apply();
        ActivityHelper.atOnceActive = false;
    }

    /**
     * Logs a response body that was not cached because it was not JSON. The summary is built from
     * StreamHelper's description plus the redacted URL. Only the first summary per round is kept
     * for the final error detail.
     */
    public final void logRefusedCache(String cacheKey, String rawBody, String url) {
        String summary = StreamHelper.describeNonJsonResponse(cacheKey, rawBody)
                + " · " + AppState.redact(url);
        Log.w("SplashActivity", "refusing to cache " + cacheKey + " — " + summary);
        if (cacheRefusalMessage == null) cacheRefusalMessage = summary;
    }

    /**
     * Logs a request that came back with an empty body, as "<key>: empty body · <redacted url>",
     * and keeps the first such summary if no failure has been recorded yet.
     */
    public final void logEmptyResponse(String cacheKey, String url) {
        String summary = BuilderUtils.builderWith(cacheKey, ": empty body · ").append(AppState.redact(url)).toString();
        Log.w("SplashActivity", "request returned nothing — " + summary);
        if (requestFailureMessage == null) requestFailureMessage = summary;
    }

    /**
     * Builds a one-line failure summary. For example, an HTTP 500 with a 312-byte body on
     * movieCategories gives "movieCategories: ServerError HTTP 500 (312B body) · <redacted url>".
     * With no network response the status part becomes " (no response)". When a cause exists, its
     * simple class name is added after another " · ".
     */
    public final void logRequestFailure(String cacheKey, VolleyError e, String url) {
        String prefix = StringUtils2.concatStrings(cacheKey, ": ");
        String summary;
        // A null error still produces an entry, so finishCatalogueLoad has a detail to show.
        if (e == null) {
            summary = StringUtils2.concatStrings(prefix, "request failed (no error object)");
        } else {
            String withType = BuilderUtils.builderFrom(prefix).append(e.getClass().getSimpleName()).toString();
            if (e.networkResponse != null) {
                summary = BuilderUtils.builderWith(withType, " HTTP ").append(e.networkResponse.statusCode).toString();
                // Only the body length goes into the summary, never its content.
                if (e.networkResponse.data != null) {
                    summary = StringUtils2.appendNumber(BuilderUtils.builderWith(summary, " ("),
                            e.networkResponse.data.length, "B body)");
                }
            } else {
                summary = StringUtils2.concatStrings(withType, " (no response)");
            }
            Throwable root = e.getCause();
            if (root != null) {
                summary = BuilderUtils.builderWith(summary, " · ").append(root.getClass().getSimpleName()).toString();
            }
        }
        String fullSummary = BuilderUtils.builderWith(summary, " · ").append(AppState.redact(url)).toString();
        Log.w("SplashActivity", "request failed — " + fullSummary);
        if (requestFailureMessage == null) requestFailureMessage = fullSummary;
    }

    /**
     * Parses one response, chosen by its cache key, into AppState.catalogue and records counts in
     * preferences. It then writes serialized snapshots for live streams, series and EPG. Category
     * payloads go to CatalogueCache; movies go into the MovieCatalogDb table. Unknown keys skip
     * both switches. Parse errors are caught per section, and the previous catalogue list then
     * stays in place.
     */
    public final void handleResponse(String cacheKey, String rawData) {
        switch (cacheKey) {
            case "liveCategories": CatalogueCache.parseLiveCategories(this, rawData); break;
            case "movieCategories": CatalogueCache.parseMovieCategories(this, rawData); break;
            case "seriesCategories": CatalogueCache.parseSeriesCategories(this, rawData); break;

            // Live streams are read from a JSON array. Fields read with opt* fall back to 0 or ""
            // when missing, but stream_id is read with getInt. A missing or non-numeric stream_id
            // therefore throws, ends the loop, and skips the set call, which leaves the older list
            // in the catalogue.
            case "liveStreams": {
                ArrayList<LiveStreamGetterSetter> items = new ArrayList<>();
                if (rawData != null && !rawData.isEmpty()) {
                    try {
                        JSONArray arr = new JSONArray(rawData);
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject o = arr.getJSONObject(i);
                            int num = o.optInt("num");
                            String name = o.optString("name");
                            String streamType = o.optString("stream_type");
                            int stream_id = o.getInt("stream_id");
                            String stream_icon = o.optString("stream_icon");
                            int category_id = o.optInt("category_id");
                            String added = o.optString("added");
                            String epg_channel_id = o.optString("epg_channel_id");
                            int custom_sid = o.optInt("custom_sid");
                            String tv_archive = o.optString("tv_archive");
                            String direct_source = o.optString("direct_source");
                            String tv_archive_duration = o.optString("tv_archive_duration");
                            // Apostrophes are stripped from channel names, for example "Rick's TV"
                            // becomes "Ricks TV". Apart from that, both branches build the same
                            // object.
                            if (name.contains("'")) {
                                name = name.replaceAll("'", "");
                                items.add(new LiveStreamGetterSetter(num, name, streamType, stream_id, stream_icon, added, category_id, tv_archive, custom_sid, epg_channel_id, tv_archive_duration, direct_source));
                            } else {
                                items.add(new LiveStreamGetterSetter(num, name, streamType, stream_id, stream_icon, added, category_id, tv_archive, custom_sid, epg_channel_id, tv_archive_duration, direct_source));
                            }
                        }
                        // Per-category channel counts are saved under the current username, and
                        // the total is saved as a string under channelsCount.
                        AppState.catalogue.setLiveStreamGetterSetters(items);
                        StreamHelper.saveLiveCategoryCounts(this.getPrefsEditor(), username, AppState.catalogue.getLiveCategoryGetterSetters(this), AppState.catalogue.getLiveStreamGetterSetters());
                        getPrefsEditor().putString("channelsCount", "" + items.size()).apply();
                        Log.e("EEEEEEEEEEEEEEEE", "Count: " + AppState.catalogue.getLiveStreamGetterSetters().size());
                    } catch (Exception ignored) {
                    }
                }
                break;
            }

            // Movies are imported into the SQLite catalogue instead of a list. Category counts and
            // the distinct-stream total are read back from the database after the import. An empty
            // body skips everything, including the counts.
            case "movieStreams": {
                if (rawData != null && !rawData.isEmpty()) {
                    MovieCatalogDb catalogDb = MovieCatalogDb.getInstance(this);
                    catalogDb.importFromJson(rawData);
                    StreamHelper.saveMovieCategoryCounts(this.getPrefsEditor(), username, AppState.catalogue.getMovieCategoryGetterSetters(this), catalogDb.countByCategory());
                    getPrefsEditor().putString("moviesCount", "" + catalogDb.countDistinctStreams()).apply();

                    // Outside playlist mode, the latest movies come from the database's recent
                    // streams. In playlist mode they come from the separate get_vod_latest request
                    // queued by loadAllCatalogue.
                    if (!AppConfig.provider.get(this).isPlaylistMode()) {
                        ArrayList latest = catalogDb.getRecentStreams();
                        AppState.catalogue.setLatestMovieStreamsGetterSetters(latest);
                        getPrefsEditor().putString("latestMoviesCount", "" + latest.size()).apply();
                    }
                }
                break;
            }

            // Series whose category_id is empty or the text "null" are left out. A category_id
            // that is present but not numeric makes parseInt throw, which ends the whole parse,
            // and the previous series list stays in the catalogue.
            case "seriesStreams": {
                ArrayList<SeriesStreamsGetterSetter> seriesItems = new ArrayList<>();
                try {
                    if (rawData != null && !rawData.isEmpty()) {
                        JSONArray arr = new JSONArray(rawData);
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject o = arr.getJSONObject(i);
                            String category_idStr = o.get("category_id").toString();
                            int category_id;
                            if (!category_idStr.isEmpty() && !category_idStr.equals("null")) {
                                category_id = Integer.parseInt(category_idStr);
                                int num = o.optInt("num");
                                String name = o.optString("name");
                                int series_id = o.optInt("series_id");
                                String cover = o.optString("cover");
                                String plot = o.optString("plot");
                                String cast = o.optString("cast");
                                String director = o.optString("director");
                                String genre = o.optString("genre");
                                String releaseDate = o.optString("releaseDate");
                                String last_modified = o.optString("last_modified");
                                String rating = o.optString("rating");
                                String rating_5based = o.optString("rating_5based");
                                String youtube_trailer = o.optString("youtube_trailer");
                                String episode_run_time = o.optString("episode_run_time");
                                String backdrop_path;
                                try {
                                    // backdrop_path may arrive as an array or as a string. An
                                    // array is kept as its JSON text, and anything else as a
                                    // string that defaults to "".
                                    JSONArray backdropArr = o.optJSONArray("backdrop_path");
                                    backdrop_path = (backdropArr != null)
                                            ? backdropArr.toString()
                                            : o.optString("backdrop_path", "");
                                } catch (Exception e) {
                                    backdrop_path = o.optString("backdrop_path", "");
                                }
                                // If any of name, plot, cast, director or genre contains an
                                // apostrophe, apostrophes are removed from all five; for example a
                                // cast "O'Neil" becomes "ONeil". The other fields are kept as they
                                // are.
                                if (!name.contains("'") && !plot.contains("'") && !cast.contains("'") && !director.contains("'") && !genre.contains("'")) {
                                    seriesItems.add(new SeriesStreamsGetterSetter(num, name, series_id, cover, plot, cast, director, genre, releaseDate, last_modified, rating, rating_5based, backdrop_path, youtube_trailer, episode_run_time, category_id));
                                } else {
                                    name = name.replaceAll("'", "");
                                    plot = plot.replaceAll("'", "");
                                    cast = cast.replaceAll("'", "");
                                    director = director.replaceAll("'", "");
                                    genre = genre.replaceAll("'", "");
                                    seriesItems.add(new SeriesStreamsGetterSetter(num, name, series_id, cover, plot, cast, director, genre, releaseDate, last_modified, rating, rating_5based, backdrop_path, youtube_trailer, episode_run_time, category_id));
                                }
                            }
                        }
                        AppState.catalogue.setSeriesStreamsGetterSetters(seriesItems);
                        StreamHelper.saveSeriesCategoryCounts(this.getPrefsEditor(), username, AppState.catalogue.getSeriesCategoryGetterSetters(this), AppState.catalogue.getSeriesStreamsGetterSetters());
                        // seriesCount holds the number of distinct series as counted by
                        // StreamHelper, which may be lower than the number of entries.
                        getPrefsEditor().putString("seriesCount", "" + StreamHelper.countDistinctSeries(seriesItems)).apply();

                        // In playlist mode the latest series are left to the separate
                        // get_series_latest request.
                        if (!AppConfig.provider.get(this).isPlaylistMode()) {
                            List<SeriesStreamsGetterSetter> latestSeries = StreamHelper.selectLatestSeries(seriesItems);
                            AppState.catalogue.setLatestSeriesStreamsGetterSetters(latestSeries);
                            getPrefsEditor().putString("latestSeriesCount", "" + latestSeries.size()).apply();
                        }
                    }
                } catch (Exception ignored) {}
                break;
            }

            // Parses the XMLTV document with Simple XML and keeps only programmes whose stop time
            // is after now. Each stop time is formatted and parsed again with the minute-precision
            // display format, which drops seconds before the comparison. An unparsable programme
            // is skipped on its own. The catalogue is replaced only when the document has
            // programmes; an empty body is just logged.
            case "liveEpg": {
                DateFormat displayFmt = displayDateFormat;
                try {
                    if (rawData != null && !rawData.isEmpty()) {
                        XMLTVCallback tv = new Persister().read(XMLTVCallback.class, rawData);
                        if (tv != null && tv.programmes != null && !tv.programmes.isEmpty()) {
                            Date now = Calendar.getInstance().getTime();
                            ArrayList<LiveEpg> liveEpgItems = new ArrayList<>();
                            for (XMLTVProgrammePojo i : tv.programmes) {
                                try {
                                    Date stopTime = xmltvDateFormat.parse(i.stop);
                                    String formattedStop = displayFmt.format(stopTime);
                                    Date formattedStopTime = displayFmt.parse(formattedStop);
                                    if (formattedStopTime.after(now)) {
                                        liveEpgItems.add(new LiveEpg(i.title, i.desc, i.start, i.stop, i.channel));
                                    }
                                } catch (Exception ignored) {}
                            }
                            Log.e("EEEEEEEEEEEE", "Epg: " + liveEpgItems.size());
                            // epgCount is the number of distinct channel ids among the kept
                            // programmes, not the number of programmes.
                            HashSet<String> uniqueChannels = new HashSet<>();
                            for (LiveEpg epg : liveEpgItems) uniqueChannels.add(epg.getChannelId());
                            getSharedPreferences("LPTV_PREF", MODE_PRIVATE)
                                    .edit().putInt("epgCount", uniqueChannels.size()).apply();
                            AppState.catalogue.setLiveEpgGetterSetters(liveEpgItems);
                        }
                    } else {
                        Log.e("EEEEEEEEEEEE", "Empty Epg");
                    }
                } catch (Exception e) {
                    StringUtils2.logError(e, new StringBuilder("Epg Error: "), "EEEEEEEEEEEE");
                }
                break;
            }
        }

        // Serialized snapshots are written for live streams, series and EPG from whatever the
        // catalogue holds at this point, even if the parse above failed. Categories and movies are
        // persisted elsewhere. A write error is logged and does not affect the in-memory data.
        try {
            switch (cacheKey) {
                case "liveStreams":
                    CatalogueCache.writeSerializedCache(this, "liveStreams",
                            new ArrayList<>(AppState.catalogue.getLiveStreamGetterSetters()));
                    break;
                case "seriesStreams":
                    CatalogueCache.writeSerializedCache(this, "seriesStreams",
                            new ArrayList<>(AppState.catalogue.getSeriesStreamsGetterSetters()));
                    break;
                case "liveEpg":
                    CatalogueCache.writeSerializedCache(this, "liveEpg",
                            new HashMap<>(AppState.catalogue.getFullLiveEpgMap()));
                    break;
            }
        } catch (Exception e) {
            StringUtils2.logError(e, StringUtils2.newBuilder3("Error saving serialized cache for ", cacheKey, ": "), "SplashActivity");
        }

    }

    /**
     * Measures how fast a host responds, in milliseconds, or returns -1 on failure. In HTTP mode
     * the time covers a full authenticated player_api.php request and counts only when the reply
     * is 2xx and contains "user_info". In socket mode it is the time of the first successful TCP
     * connect to any resolved address of the host.
     */
    public final long measureLatency(String url, boolean useHttp) {
        if (useHttp) {
            HttpURLConnection conn = null;
            try {
                String testUrl = url + "/player_api.php?username=" + AppState.urlEncode(username) + "&password=" + AppState.urlEncode(password) + AppState.buildQueryParams(this);

                long start = System.currentTimeMillis();
                conn = (HttpURLConnection) new URL(testUrl).openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(4000);
                conn.setReadTimeout(4000);
                // A user agent stored in settings is sent with the probe; when the stored value is
                // empty, HttpURLConnection's default is used.
                String customUA = ((SharedPreferences) SettingsHelper.getInstance(this).prefs).getString("userAgent", "");
                if (!customUA.isEmpty()) {
                    conn.setRequestProperty("User-Agent", customUA);
                }

                int code = conn.getResponseCode();
                if (code >= 200 && code < 300) {
                    StringBuilder response = new StringBuilder();
                    InputStream inputStream = conn.getInputStream();
                    byte[] buffer = new byte[2048];
                    int bytesRead;
                    // Reading stops once about 2048 characters are collected, which is enough to
                    // look for "user_info" without downloading a full response.
                    while (response.length() < 2048 && (bytesRead = inputStream.read(buffer)) != -1) {
                        response.append(new String(buffer, 0, bytesRead, "UTF-8"));
                    }
                    inputStream.close();
                    if (response.toString().contains("user_info")) {
                        return System.currentTimeMillis() - start;
                    }
                }
            } catch (Exception ignored) {
            } finally {
                if (conn != null) try { conn.disconnect(); } catch (Exception ignored) {}
            }
        } else {
            try {
                // The scheme and any path are cut away. An explicit port after the host wins;
                // otherwise https means 443 and everything else 80. For example https with
                // host:8080 and a path gives port 8080, and https with no port gives 443.
                String clean = url.replaceFirst("^https?://", "");
                int slash = clean.indexOf('/');
                if (slash != -1) clean = clean.substring(0, slash);
                int port = 80;
                String host = clean;
                if (clean.contains(":")) {
                    String[] parts = clean.split(":");
                    host = parts[0];
                    port = Integer.parseInt(parts[1]);
                } else if (url.startsWith("https")) {
                    port = 443;
                }
                InetAddress[] addresses = InetAddress.getAllByName(host);
                // Each resolved address gets its own 3000 ms connect attempt, and the timer
                // restarts for each one, so only the successful attempt is counted.
                for (InetAddress addr : addresses) {
                    long start = System.currentTimeMillis();
                    try {
                        Socket socket = new Socket();
                        socket.connect(new InetSocketAddress(addr, port), 3000);
                        socket.close();
                        return System.currentTimeMillis() - start;
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception ignored) {}
        }
        return -1;
    }

    /**
     * Coming from login skips the config fetch and routes at once. Otherwise, when the device is
     * offline and a panel URL is stored, the cached config is used. In every other case, including
     * offline with nothing stored, the REST config fetch runs and any failure goes down its error
     * path.
     */
    public final void checkNetworkAndProceed() {
        if (fromLogin) {
            routeAfterSplash();
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        boolean hasNetwork = ni != null && ni.isConnectedOrConnecting();

        if (!hasNetwork && useCachedConfig()) {
            return;
        }
        fetchRestConfig();
    }

    /**
     * Retries the network step only while the activity is alive and loading was not cancelled.
     */
    public final void retryIfActive() {
        if (isFinishing() || isDestroyed() || cancelled) return;
        checkNetworkAndProceed();
    }

    /**
     * Decrypts the remote config sections with the Base64-decoded secondary key and applies them
     * in order: player settings, user agent and app name, language, subtitle keys, branding, VPN
     * check, tunnel profiles, DNS check. It then hands everything else to SplashInitTask on a new
     * thread. The tunnel and version-history sections are optional: when one fails to decrypt or
     * parse, it is logged and stays empty or null.
     */
    public final void decryptAndApplyConfig(String appDataEnc, String vpnProfileEnc, String wireguardProfileEnc, String proxyProfileEnc, String ikev2Enc, String versionHistoryEnc) {
        try {
            String sec = CipherKeys.secondaryKey;
            String appDataPlain = NativeCrypto.decryptSafe(appDataEnc, decodeBase64(sec));
            String vpnProfileJson = NativeCrypto.decryptSafe(vpnProfileEnc, decodeBase64(sec));
            String versionHistoryJson = "";
            if (versionHistoryEnc != null && !versionHistoryEnc.isEmpty()) {
                try {
                    versionHistoryJson = NativeCrypto.decryptSafe(versionHistoryEnc, decodeBase64(sec));
                } catch (Exception e) {
                    Log.w("SplashActivity", "Version history decrypt failed: " + e.getMessage());
                }
            }

            String decWg = "";
            if (wireguardProfileEnc != null && !wireguardProfileEnc.isEmpty()) {
                try {
                    decWg = NativeCrypto.decryptSafe(wireguardProfileEnc, decodeBase64(CipherKeys.secondaryKey));
                } catch (Exception e) {
                    Log.w("SplashActivity", "WireGuard profiles decrypt failed: " + e.getMessage());
                }
            }
            String decProxy = "";
            if (proxyProfileEnc != null && !proxyProfileEnc.isEmpty()) {
                try {
                    decProxy = NativeCrypto.decryptSafe(proxyProfileEnc, decodeBase64(CipherKeys.secondaryKey));
                } catch (Exception e) {
                    Log.w("SplashActivity", "Proxy profiles decrypt failed: " + e.getMessage());
                }
            }
            String decIkev2 = "";
            if (ikev2Enc != null && !ikev2Enc.isEmpty()) {
                try {
                    decIkev2 = NativeCrypto.decryptSafe(ikev2Enc, decodeBase64(CipherKeys.secondaryKey));
                } catch (Exception e) {
                    Log.w("SplashActivity", "IKEv2 profiles decrypt failed: " + e.getMessage());
                }
            }

            // The app data must be a JSON object with a status field. The objects configuration,
            // adult_settings, authentication, match_shadules and security_settings.vpn_detection
            // (with its blocked_packages array) are read with get*, so a missing one raises
            // JSONException and ends in CompletionCallback code 6.
            JSONObject jsonObject = new JSONObject(appDataPlain);

            if (jsonObject.getString("status").equals("success")) {
                JSONObject configuration = jsonObject.getJSONObject("configuration");

                applyPlayerSettings(jsonObject);
                String ua = configuration.optString("user_agent", "").trim();
                SettingsHelper.getInstance(this).setUserAgent(ua);
                // When the remote user agent is blank, the stored app name falls back to the
                // app_name resource.
                SettingsHelper.getInstance(this).setAppName(ua.isEmpty() ? getString(R.string.app_name) : ua);
                String appLanguage = configuration.optString("app_language", "").trim();
                SettingsHelper.getInstance(this).setAppLanguage(appLanguage);
                applyLocale(this);
                String appVersion = configuration.optString("app_version", "");
                String appLinks = configuration.optString("app_links", "");
                boolean downloadsAllowed = configuration.optBoolean("downloads_allowed", false);
                String tmdbKey = configuration.optString("tmdb_key", "");
                boolean tmdbActive = configuration.optBoolean("tmdb_active", false);
                AppConfig.provider.get(getApplicationContext()).setOpenSubtitles(configuration.optString("opensubtitles_key", ""), configuration.optBoolean("opensubtitles_active", true));
                String tvLoadMethod = configuration.optString("tv_content_load_method", "");
                String mobLoadMethod = configuration.optString("mob_content_load_method", "");
                // Only the exact value "each" turns on per-section loading for TV or mobile; an
                // empty or any other value means false.
                boolean isTvLoadEach = tvLoadMethod.equals("each");
                boolean isMobLoadEach = mobLoadMethod.equals("each");
                String logoUrl = configuration.optString("logo_url", "");
                String themeBackground = configuration.optString("theme_background", "");
                String introVideo = configuration.optString("intro_video", "");
                applyBranding(logoUrl, themeBackground);
                JSONObject adultSettings = jsonObject.getJSONObject("adult_settings");
                boolean adultLock = adultSettings.optBoolean("adult_lock", false);
                boolean hideAdult = adultSettings.optBoolean("hide_adult", false);
                String adultPassword = adultSettings.optString("adult_pin", "");
                JSONArray wordsLock = adultSettings.optJSONArray("words_lock");
                JSONObject auth = jsonObject.getJSONObject("authentication");
                boolean showUsernamePassword = auth.optBoolean("show_username_password", true);
                boolean showActivationCode = auth.optBoolean("show_activation_code", true);
                boolean allowMethodSwitch = auth.optBoolean("allow_method_switch", true);
                String primaryMethod = auth.optString("primary_method", "");
                int fixedCodeLength = auth.optInt("fixed_code_length", 0);
                JSONObject matchShadules = jsonObject.getJSONObject("match_shadules");
                boolean enableMatchShedules = matchShadules.optBoolean("enable", false);
                String matchShedulesLink = matchShadules.optString("link", "");
                JSONObject secSettings = jsonObject.getJSONObject("security_settings");
                JSONObject vpnSettings = secSettings.getJSONObject("vpn_detection");
                boolean vpnEnabled = vpnSettings.optBoolean("enabled", true);
                String vpnTitle = vpnSettings.optString("custom_title", "");
                String vpnMessage = vpnSettings.optString("custom_message", "");
                JSONArray blockedArr = vpnSettings.getJSONArray("blocked_packages");

                // The VPN check uses the settings just received, not the stored AppConfig ones, so
                // a new block list takes effect before anything else is applied.
                boolean vpnDetected = DisplayUtils.isVpnBlocked(this,
                        vpnEnabled, DisplayUtils.toStringList(blockedArr));

                if (vpnDetected) {
                    showVpnAlert();
                    return;
                }

                // The main VPN profile text is parsed without its own try, so malformed JSON there
                // ends in the outer JSONException handler. The other three profile sets are parsed
                // in separate tries.
                JSONArray vpnProfiles = vpnProfileJson != null && !vpnProfileJson.isEmpty()
                        ? new JSONArray(vpnProfileJson) : null;

                JSONArray wireguardArr = null;
                if (decWg != null && !decWg.isEmpty()) {
                    try {
                        wireguardArr = new JSONArray(decWg);
                    } catch (Exception e) {
                        Log.w("SplashActivity", "WireGuard parse error: " + e.getMessage());
                    }
                }

                JSONArray profiles = null;
                if (decProxy != null && !decProxy.isEmpty()) {
                    try {
                        profiles = new JSONArray(decProxy);
                    } catch (Exception e) {
                        Log.w("SplashActivity", "Proxy parse error: " + e.getMessage());
                    }
                }

                JSONArray ikev2Arr = null;
                if (decIkev2 != null && !decIkev2.isEmpty()) {
                    try {
                        ikev2Arr = new JSONArray(decIkev2);
                    } catch (Exception e) {
                        Log.w("SplashActivity", "IKEv2 parse error: " + e.getMessage());
                    }
                }

                TunnelManager.getInstance(this)
                        .applyProfiles(vpnProfiles, wireguardArr, profiles, ikev2Arr);

                JSONArray dnsEntriesArr = jsonObject.optJSONArray("dns_entries");
                // Without at least one DNS entry there is no panel to reach, so the error text and
                // retry button are shown and no init task starts.
                if (dnsEntriesArr == null || dnsEntriesArr.length() == 0) {
                    errorText.setText(getString(R.string.error_no_valid_dns));
                    statusText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    centerLogoImage.setVisibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                    retryIfActiveButtonShow();
                    return;
                }

                // Every remaining config value goes to SplashInitTask, which runs on a new thread
                // and so off the UI thread.
                SplashInitTask task = new SplashInitTask(this, dnsEntriesArr, appVersion, appLinks, wordsLock, blockedArr, downloadsAllowed, isTvLoadEach, isMobLoadEach, logoUrl, themeBackground, introVideo, adultLock, hideAdult, adultPassword, showUsernamePassword, showActivationCode, allowMethodSwitch, primaryMethod, fixedCodeLength, vpnEnabled, vpnTitle, vpnMessage, enableMatchShedules, matchShedulesLink, tmdbKey, tmdbActive, versionHistoryJson);
                new Thread(task).start();

            } else {
                // When the status is not "success", the server's message is shown, or a generic
                // string when the message is absent.
                String errMsg = jsonObject.optString("message", getString(R.string.error_unable_to_fetch_data));
                runOnUiThread(new ErrorRunnable(3, this, errMsg));
            }

        } catch (JSONException e) {
            Log.e("SplashActivity", "JSON parsing error: ", e);
            runOnUiThread(new CompletionCallback(this, 6));
        } catch (Exception e) {
            Log.e("SplashActivity", "Error processing data: ", e);
            runOnUiThread(new ErrorRunnable(4, this, e));
        } catch (Throwable tr) {
            Log.e("SplashActivity", "Error processing data (Throwable): ", tr);
            runOnUiThread(new ErrorRunnable(5, this, tr));
        }
    }

    /**
     * Races the given hosts on a pool of up to four threads and returns whatever the tasks stored
     * in the shared reference, or "" if nothing was stored. The latch has a count of one, so the
     * first countDown releases the wait. Otherwise the wait ends after 10 seconds, and shutdownNow
     * then interrupts the remaining probes. It blocks the calling thread, and the list must not be
     * empty, because a pool size of 0 makes newFixedThreadPool throw IllegalArgumentException.
     */
    public final String fastestHost(ArrayList<String> hosts, boolean useHttpLatency) {
        AtomicReference<String> fastest = new AtomicReference<>("");
        CountDownLatch latch = new CountDownLatch(1);

        ExecutorService pool = Executors.newFixedThreadPool(Math.min(hosts.size(), 4));

        for (String host : hosts) {
            pool.submit(new FailureRunnable(this, host, useHttpLatency, fastest, latch, 1));
        }

        try { latch.await(10, TimeUnit.SECONDS); } catch (InterruptedException ignored) {}
        pool.shutdownNow();
        String winner = fastest.get();
        if (!winner.isEmpty()) {
            AppState.redact(winner);
        }
        return winner;
    }

    /**
     * Schedules another config attempt with exponential backoff, 2^retryCount × 2000 ms: 2000,
     * 4000 and 8000 ms for attempts 1 to 3. The status line shows the attempt number out of
     * MAX_RETRIES. Once three retries have been used it returns false, so callers move on to the
     * cached config or an error.
     */
    public final boolean scheduleRetry() {
        if (retryCount >= MAX_RETRIES) return false;
        int delayMs = (int) (Math.pow(2.0, retryCount) * 2000.0);
        retryCount++;
        statusText.setText(getString(R.string.splash_retrying_format, retryCount, MAX_RETRIES));
        new Handler(getMainLooper()).postDelayed(new CompletionCallback(this, 7), delayMs);
        return true;
    }

    /**
     * Shows a config failure. A device counts as online when its active network has a Wi-Fi,
     * cellular, Ethernet or VPN transport, whether or not that network reaches the internet.
     * Online, the exception's text is shown, prefixed with the config server when one is known.
     * Offline, a generic connection message is shown instead.
     */
    public final void showConnectionError(Exception e) {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean hasInternet = false;
        if (cm != null) {
            Network network = cm.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                if (caps != null) {
                    hasInternet =
                            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                    caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                }
            }
        }

        String msg;
        if (hasInternet) {
            msg = (e.getLocalizedMessage() != null)
                    ? e.getLocalizedMessage()
                    : getString(R.string.error_failed_load_config);
            if (configServerUrl != null) {
                msg = "Config server: " + configServerUrl + "\n" + msg;
            }
        } else {
            msg = getString(R.string.network_error_connection);
        }

        errorText.setText(msg);
        statusText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        centerLogoImage.setVisibility(View.GONE);
        errorText.setVisibility(View.VISIBLE);
        // Marks the progress ladder as failed when the layout provides one, then re-enables touch
        // so the retry button can be used.
        if (splashProgress != null) splashProgress.markFailed();
        retryIfActiveButtonShow();
        clearFullscreenFlag();
    }

    /**
     * Shows the retry button and gives it focus, so key navigation lands on it. It also clears the
     * touch block that onCreate sets, because otherwise the button could not be tapped.
     */
    public final void retryIfActiveButtonShow() {
        retryButton.setVisibility(View.VISIBLE);
        retryButton.requestFocus();
        clearFullscreenFlag();
    }

    /**
     * Builds the VPN alert once and reuses it. Title and message come from AppConfig, and the only
     * action is the close button. Like the content dialog, it can be dismissed only on tablets,
     * never by touching outside, and it is not shown a second time while already visible.
     */
    public final void showVpnAlert() {
        if (vpnAlertDialog == null) {
            vpnAlertDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_Alert);
            vpnAlertDialog.setContentView(R.layout.vpn_alert_dialog);
            vpnAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            vpnAlertDialog.setCancelable(false);
            if (AppState.isTablet) {
                vpnAlertDialog.setCancelable(true);
            }

            TextView txtTitle = vpnAlertDialog.findViewById(R.id.txtTitle);
            TextView txtMessage = vpnAlertDialog.findViewById(R.id.txtMessage);
            Button btnCloseApp = vpnAlertDialog.findViewById(R.id.btnCloseApp);

            AppConfig appConfig = AppConfig.provider.get(this);
            txtTitle.setText(appConfig.getVpnAlertTitle());
            txtMessage.setText(appConfig.getVpnAlertMessage());

            btnCloseApp.setOnClickListener(new BackClickListener(23, this));

            vpnAlertDialog.setCanceledOnTouchOutside(false);
        }

        if (!vpnAlertDialog.isShowing()) {
            vpnAlertDialog.show();
        }
    }

    /**
     * Starts loading the sections the user picked. A section that was not picked is marked as
     * already loaded, so completion checks do not wait for it. For example, with live and movies
     * on and series and EPG off, seriesLoaded and epgLoaded start out true. Category requests run
     * in parallel, and CatalogueResult then continues with the stream and EPG requests using the
     * same base URL and parameters.
     */
    public final void startContentLoad(boolean load_live, boolean load_movies, boolean load_series, boolean load_epg) {
        progressBar.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);

        liveEnabled = load_live;
        moviesEnabled = load_movies;
        seriesEnabled = load_series;
        epgEnabled = load_epg;

        // Code 0 makes tryNextHost repeat this selective load against the next host.
        retryAction = new CompletionCallback(this, 0);

        AppState.cache = new HashMap<>();
        AppState.liveLoaded = !load_live;
        AppState.moviesLoaded = !load_movies;
        AppState.seriesLoaded = !load_series;
        AppState.epgLoaded = !load_epg;

        String params = AppState.buildQueryParams(this);
        String base = panelBaseUrl + "/player_api.php?username=" + AppState.urlEncode(username) + "&password=" + AppState.urlEncode(password);

        statusText.setText(getString(R.string.splash_loading_categories));

        ArrayList<String[]> categoryUrls = new ArrayList<>();

        if (load_live)   categoryUrls.add(new String[]{StringUtils2.buildUrl(base, "&action=get_live_categories", params),   "liveCategories"});
        if (load_movies) categoryUrls.add(new String[]{StringUtils2.buildUrl(base, "&action=get_vod_categories", params),    "movieCategories"});
        if (load_series) categoryUrls.add(new String[]{StringUtils2.buildUrl(base, "&action=get_series_categories", params), "seriesCategories"});

        // When no category is wanted, only the EPG is fetched through the chain. When EPG is off
        // as well, the empty load counts as complete and the dashboard opens straight away.
        if (categoryUrls.isEmpty()) {
            if (load_epg) {
                ArrayList<String[]> epgOnly = new ArrayList<>();
                epgOnly.add(new String[]{StringUtils2.buildQueryUrl(new StringBuilder().append(panelBaseUrl)
                        .append("/xmltv.php?username=").append(AppState.urlEncode(username)).append("&password="), AppState.urlEncode(password), params), "liveEpg"});
                loadChainedRequests(epgOnly, 0, new CompletionCallback(this, 4));
            } else {
                markAtOnceLoaded();
                openDashboard();
            }
            return;
        }

        loadParallel(categoryUrls, new CatalogueResult(this, load_live, load_movies, load_series, base, params,
                load_epg));
    }

    /**
     * Playlist-mode loader that fetches every category list plus the latest movies and series. All
     * loaded flags start true, because nothing here waits on stream requests. Code 10 lets
     * tryNextHost repeat it, and CompletionCallback 11 runs once everything is done.
     */
    public final void loadAllCatalogue() {
        statusText.setText(getString(R.string.splash_loading_data));

        retryAction = new CompletionCallback(this, 10);

        AppState.cache = new HashMap<>();
        AppState.liveLoaded = true;
        AppState.moviesLoaded = true;
        AppState.seriesLoaded = true;
        AppState.epgLoaded = true;

        final String params = AppState.buildQueryParams(this);
        final String base = panelBaseUrl + "/player_api.php?username=" + AppState.urlEncode(username) + "&password=" + AppState.urlEncode(password);

        Runnable onDone = new CompletionCallback(this, 11);

        ArrayList<String[]> catUrls = new ArrayList<>();
        catUrls.add(new String[]{StringUtils2.buildUrl(base, "&action=get_live_categories", params), "liveCategories"});
        catUrls.add(new String[]{StringUtils2.buildUrl(base, "&action=get_vod_categories", params), "movieCategories"});
        catUrls.add(new String[]{StringUtils2.buildUrl(base, "&action=get_series_categories", params), "seriesCategories"});

        ArrayList<String[]> stepAUrls = new ArrayList<>();
        stepAUrls.add(new String[]{StringUtils2.buildUrl(base, "&action=get_vod_latest", params), "latestMovieStreams"});
        stepAUrls.add(new String[]{StringUtils2.buildUrl(base, "&action=get_series_latest", params), "latestSeriesStreams"});

        ActivityManager am =
                (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        boolean lowRam = am != null && am.isLowRamDevice();
        // On tablets or low-RAM devices the five requests run two at a time: live and movie
        // categories, then series categories and latest movies, then latest series alone.
        // BackgroundTask receives the batch list and index 0 so it can start the next batch. Other
        // devices run the three category requests in parallel, and SubtitleTask then runs the two
        // latest requests.
        if (AppState.isTablet || lowRam) {
            List<String[]> first = new ArrayList<>(catUrls);
            first.addAll(stepAUrls);

            if (first.isEmpty()) {
                onDone.run();
                return;
            }

            ArrayList<List<String[]>> batches = new ArrayList<>();
            for (int i = 0; i < first.size(); i += 2) {
                int end = Math.min(i + 2, first.size());
                batches.add(new ArrayList<>(first.subList(i, end)));
            }

            if (batches.size() > 0) {
                loadParallel(batches.get(0), new BackgroundTask(this, batches, 0, onDone, 5));
            } else {
                onDone.run();
            }
        } else {
            loadParallel(catUrls, new SubtitleTask(this, stepAUrls, 21, onDone));
        }
    }

    /**
     * Falls back to the stored panel URL. When one exists, a message is shown, CompletionCallback
     * 3 is posted after 500 ms, and true is returned so the caller stops. It returns false when
     * nothing is stored.
     */
    public final boolean useCachedConfig() {
        AppConfig appConfig = AppConfig.provider.get(getApplicationContext());
        String cached = appConfig.getPanelUrl();
        if (!cached.isEmpty()) {
            statusText.setText(getString(R.string.splash_using_cached_config));
            new Handler(getMainLooper()).postDelayed(new CompletionCallback(this, 3), 500L);
            return true;
        }
        return false;
    }


    /**
     * Leaves the splash for the dashboard unless an update is required or loading was cancelled.
     * The extra is added only when coming from login. finish() removes the splash from the back
     * stack.
     */
    public final void openDashboard() {
        if (updateRequired || cancelled) return;
        clearFullscreenFlag();
        Intent openMainActivity = new Intent(this, NewDashboardActivity.class);
        if (fromLogin) {
            openMainActivity.putExtra("isFromLogin", fromLogin);
        }
        startActivity(openMainActivity);
        finish();
    }

    /**
     * Switches to the next panel host after a round with no catalogue. The current host is
     * recorded as tried. Candidates come from the comma-separated "burl_candidates" preference,
     * trimmed and with duplicates removed; for example "a,b, a ,c" with current host a gives the
     * candidates a, b and c, so b is next. With no candidates, only the current host is available,
     * which is already tried, so it returns false.
     */
    public final boolean tryNextHost() {
        if (cancelled) return false;
        if (retryAction == null) return false;

        if (panelBaseUrl != null && !panelBaseUrl.isEmpty()
                && !triedHosts.contains(panelBaseUrl)) {
            triedHosts.add(panelBaseUrl);
        }

        ArrayList<String> hosts = new ArrayList<>();
        try {
            AppConfig appCfg = AppConfig.provider.get(getApplicationContext());
            String hostCsv = ((SharedPreferences) appCfg.prefs).getString("burl_candidates", "");
            if (hostCsv == null) hostCsv = "";
            for (String h : hostCsv.split(",")) {
                if (h != null && !h.trim().isEmpty() && !hosts.contains(h.trim())) {
                    hosts.add(h.trim());
                }
            }
        } catch (Throwable ignored) { /* fall through to the current host */ }
        if (hosts.isEmpty() && panelBaseUrl != null && !panelBaseUrl.isEmpty()) {
            hosts.add(panelBaseUrl);
        }

        String next = null;
        for (String h : hosts) {
            if (!triedHosts.contains(h)) { next = h; break; }
        }
        if (next == null) {
            Log.w("SplashActivity", "no panel host left to try — "
                    + triedHosts.size() + " exhausted");
            return false;
        }

        // Before retrying, the failure messages and the response cache are reset, so the new
        // host's round reports its own errors.
        Log.w("SplashActivity", "catalogue empty from " + AppState.redact(panelBaseUrl)
                + " — retrying with " + AppState.redact(next));
        panelBaseUrl = next;
        triedHosts.add(next);
        cacheRefusalMessage = null;
        requestFailureMessage = null;

        AppState.cache = new HashMap<>();
        statusText.setText(getString(R.string.splash_checking_dns));
        retryAction.run();
        return true;
    }

    /**
     * Saves non-blank logo and background URLs from config; blank values keep the ones stored
     * before. The stored values are then passed to a background SubtitleTask, and AppConfig's
     * current values are applied on the UI thread. Any Throwable is logged so branding never stops
     * startup.
     */
    public final void applyBranding(String logoUrl, String bgUrl) {
        try {
            AppConfig appCfg = AppConfig.provider.get(getApplicationContext());
            SharedPreferences prefs = (SharedPreferences) appCfg.prefs;
            String logo = logoUrl == null ? "" : logoUrl.trim();
            if (!StringUtils.isBlank(logo)) {
                prefs.edit().putString("logo_url", logo).apply();
            }
            String bg = bgUrl == null ? "" : bgUrl.trim();
            if (!StringUtils.isBlank(bg)) {
                prefs.edit().putString("theme_background", bg).apply();
            }
            Context appContext = getApplicationContext();
            String storedLogo = prefs.getString("logo_url", "");
            if (storedLogo == null) storedLogo = "";
            String storedBg = prefs.getString("theme_background", "");
            if (storedBg == null) storedBg = "";
            if (appContext != null) {
                AppExecutors.background.execute(new SubtitleTask(appContext.getApplicationContext(), storedLogo, 2, storedBg));
            }
            final String currentLogo = appCfg.getLogoUrl();
            final String currentBg = appCfg.getThemeBackground();
            runOnUiThread(new BrandingRunnable(this, currentLogo, currentBg, 2));
        } catch (Throwable t) {
            Log.w("SplashActivity", "applyBrandingNow failed: " + t.getMessage());
        }
    }

    /**
     * Stores the remote player settings. Engine codes for slots 1 to 4 (live, VOD, series and
     * catch-up) are always written, so an absent engine key saves code 0. Decoder modes are
     * trimmed and lower-cased, and blank ones are ignored. Boolean flags are written only when
     * their key exists, so absent keys leave earlier remote values in place. A missing
     * player_settings object changes nothing.
     */
    public final void applyPlayerSettings(JSONObject jsonObject) {
        JSONObject ps = jsonObject.optJSONObject("player_settings");
        if (ps == null) return;
        try {
            FeatureAdapter featProvider =
                    new FeatureAdapter(getApplicationContext());
            featProvider.saveRemotePreference(1, parseEngineType(ps.optString("engine_live")));
            featProvider.saveRemotePreference(2, parseEngineType(ps.optString("engine_vod")));
            featProvider.saveRemotePreference(3, parseEngineType(ps.optString("engine_series")));
            featProvider.saveRemotePreference(4, parseEngineType(ps.optString("engine_catchup")));

            SettingsHelper settings = SettingsHelper.getInstance(getApplicationContext());
            SharedPreferences settingsPrefs = (SharedPreferences) settings.prefs;
            if (ps.has("decoder_live")) {
                String mode = ps.optString("decoder_live");
                if (mode != null && !mode.trim().isEmpty()) {
                    settingsPrefs.edit().putString("remote_videoDecoderMode", mode.trim().toLowerCase()).apply();
                }
            }
            if (ps.has("decoder_vod")) {
                String mode = ps.optString("decoder_vod");
                if (mode != null && !mode.trim().isEmpty()) {
                    settingsPrefs.edit().putString("remote_videoDecoderMode_vod", mode.trim().toLowerCase()).apply();
                }
            }
            if (ps.has("debug_overlay")) {
                settingsPrefs.edit().putBoolean("remote_playerDebugOverlay", ps.optBoolean("debug_overlay", false)).apply();
            }
            if (ps.has("live_subtitle")) {
                settingsPrefs.edit().putBoolean("remote_liveSubtitleDefault", ps.optBoolean("live_subtitle", false)).apply();
            }
            if (ps.has("vod_subtitle")) {
                settingsPrefs.edit().putBoolean("remote_vodSubtitleDefault", ps.optBoolean("vod_subtitle", true)).apply();
            }
        } catch (Exception e) {
            Log.w("SplashActivity", "applyPlayerSettings failed: " + e.getMessage());
        }
    }

    /**
     * Decides where the splash goes next, checking in order: pending update, VPN block, one-time
     * local network permission, login, then how data is loaded. A user who is not logged in goes
     * to the login screen. Coming from login reloads online or uses cached data offline. Otherwise
     * a missing first complete load or missing cached categories forces a reload; after that, the
     * first routing in a process reloads only when HexCodec reports ready and the active network
     * is connected.
     */
    public final void routeAfterSplash() {
        AppConfigProvider appCfgProvider = AppConfig.provider;
        if (updateRequired) return;

        AppConfig appCfgVpn = appCfgProvider.get(this);
        boolean vpnBlocked = DisplayUtils.isVpnBlocked(this,
                appCfgVpn.isVpnDetectionEnabled(), appCfgVpn.getBlockedPackageList());
        if (vpnBlocked) {
            showVpnAlert();
            return;
        }

        // When AppHelpers.hasLocalNetworkAccess is true for the panel URL or any candidate host,
        // the permission is requested on API 37 and later with code 3701, and routing stops until
        // onRequestPermissionsResult calls back. The asked flag keeps that second pass from
        // requesting again.
        if (!localNetworkAsked) {
            AppConfig appCfgLocal = appCfgProvider.get(this);
            boolean localOk = AppHelpers.hasLocalNetworkAccess(this, appCfgLocal.getPanelUrl());
            if (!localOk) {
                SharedPreferences sp = (SharedPreferences) appCfgLocal.prefs;
                String list = sp.getString("burl_candidates", "");
                if (list == null) list = "";
                for (String h : list.split(",")) {
                    if (AppHelpers.hasLocalNetworkAccess(this, h)) {
                        localOk = true;
                        break;
                    }
                }
            }
            if (localOk) {
                localNetworkAsked = true;
                // The local network permission only exists from API 37 on
                if (Build.VERSION.SDK_INT >= 37) {
                    requestPermissions(
                            new String[]{"android.permission.ACCESS_LOCAL_NETWORK"}, 3701);
                    return;
                }
            }
        }

        // An empty stored username sends the user to the login screen and closes the splash.
        String loginUser = PreferenceHelper.get(this).prefs.getString("username", "");
        if (loginUser.equals("")) {
            clearFullscreenFlag();
            startActivity(LoginUsernamePasswordActivity.createLoginIntent(this));
            finish();
        } else {
            // Adds the current credentials to the recent sign-in list. A failure is only logged,
            // because this list is not needed for routing.
            try {
                SharedPreferences up =
                        PreferenceHelper.get(this).prefs;
                String uu = up.getString("username", "");
                String pp = up.getString("password", "");
                if (uu != null && !uu.trim().isEmpty()) {
                    new LiveTvDatabaseHelper(this)
                            .addUser(new RecentUser(null, uu, pp));
                }
            } catch (Throwable t) {
                Log.w("SplashActivity", "could not backfill the sign-in list: "
                        + t.getMessage());
            }
            if (fromLogin) {
                ConnectivityManager cm =
                        (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo ni = cm.getActiveNetworkInfo();
                boolean c = ni != null && ni.isConnectedOrConnecting();
                if (c) {
                    reloadAllData();
                } else {
                    Toast.makeText(this, getString(R.string.error_network_device_offline), Toast.LENGTH_SHORT).show();
                    loadStartupConfig();
                }
            } else {
                boolean playlistMode = appCfgProvider.get(this).isPlaylistMode();
                boolean atOnceLoaded = getSharedPreferences(
                        "LPTV_PREF", MODE_PRIVATE).getBoolean("at_once_data_loaded", false);
                // When at_once_data_loaded is missing but cached categories exist, the flag is set
                // here, so later launches skip this check.
                if (!playlistMode && !atOnceLoaded) {
                    if (!CatalogueCache.hasCachedCategories(this)) {
                        reloadAllData();
                        return;
                    }
                    getSharedPreferences(
                            "LPTV_PREF", MODE_PRIVATE).edit()
                            .putBoolean("at_once_data_loaded", true).apply();
                }

                if (AppState.routed) {
                    loadStartupConfig();
                } else {
                    AppState.routed = true;
                    // The first routing pass in a process reloads only when HexCodec reports ready
                    // and the active network is connected. In every other case it uses
                    // loadStartupConfig.
                    if (HexCodec.isNetworkReady(this)) {
                        ConnectivityManager cm2 =
                                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo ni2 = cm2.getActiveNetworkInfo();
                        boolean c = ni2 != null && ni2.isConnectedOrConnecting();
                        if (!c) {
                            loadStartupConfig();
                            return;
                        }
                    }
                    if (HexCodec.isNetworkReady(this)) {
                        reloadAllData();
                    } else {
                        loadStartupConfig();
                    }
                }
            }
        }
    }

    public final void checkAppVersion() {
        String latestVersion    = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("app_version", "");
        String latestPlayStoreLink = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("app_link", "");
        if (!latestVersion.isEmpty() && !versionChecked) {
            versionChecked = true;
            VersionManager.getInstance(this);
            boolean newer = false;
            try {
                String[] parts1 = latestVersion.split("\\.");
                String[] parts2 = "1.6.5".split("\\.");
                int maxLen = Math.max(parts1.length, parts2.length);
                for (int i = 0; i < maxLen; i++) {
                    int num1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
                    int num2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;
                    if (num1 > num2) {
                        newer = true;
                        break;
                    }
                    if (num1 < num2) return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // A newer version blocks navigation and runs BrandingRunnable code 0 on the UI thread
            // with the version and the stored app link.
            if (newer) {
                updateRequired = true;
                runOnUiThread(new BrandingRunnable(this, latestVersion, latestPlayStoreLink, 0));
            }
        }
    }

    /**
     * Asks the Play update manager for update info, with both listeners on the main thread.
     * CompletionCallback 5 is posted for 3000 ms later whatever the outcome.
     */
    public final void checkForAppUpdate() {
        new Handler(getMainLooper()).postDelayed(new CompletionCallback(this, 5), 3000L);
        Task<AppUpdateInfo> task = appUpdateManager.getAppUpdateInfo();
        SubtitleHolder successListener = new SubtitleHolder(21, this);
        Executor executor = TaskExecutors.MAIN_THREAD;
        task.addOnSuccessListener(executor, successListener);
        task.addOnFailureListener(executor, new AppUpdateFailureListener(4, this));
    }

    /**
     * Prepares the splash UI and starts the startup sequence. Touch is disabled until
     * clearFullscreenFlag runs. A crash report left by the previous run is uploaded when possible.
     * The progress ladder, Fetch download manager, theme, logos, credentials and system UI flags
     * are then set up. Finally the Play update check starts; when it cannot start, the network
     * step runs directly.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppConfigProvider appCfgProvider = AppConfig.provider;
        try {
            super.onCreate(savedInstanceState);
        } catch (Throwable t) {
            throw new RuntimeException("super.onCreate failed in SplashActivity", t);
        }
        Log.e("AppBoot", "SplashActivity.onCreate() entered");
        SharedPreferences earlyPrefs = getSharedPreferences("LPTV_PREF", MODE_PRIVATE);
        // A stored "0" for isProviderValid is removed, so this run starts without that result.
        if ("0".equals(earlyPrefs.getString("isProviderValid", null))) {
            earlyPrefs.edit().remove("isProviderValid").apply();
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_NOT_TOUCHABLE blocks touch input during startup. clearFullscreenFlag lifts it on
        // errors, before login and before opening the dashboard.
        try { getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE); } catch (Exception ignored) {}
        // Locale and night or UI mode are applied before setContentView, so the layout inflates
        // with them.
        applyLocale(this);
        AppHelpers.applyNightMode(this);
        AppHelpers.applyUiModeOverride(this);
        setContentView(R.layout.activity_splash);
        Log.e("AppBoot", "SplashActivity setContentView done");
        CrashHandler.install(getApplicationContext());
        Context ctx = getApplicationContext();
        // The static installed flag is set here, so the crash-report block runs at most once per
        // process after that.
        if (ctx != null && !CrashHandler.installed) {
            CrashHandler.installed = true;
            final Context app = ctx.getApplicationContext();
            String report;
            try {
                File f = new File(app.getFilesDir(), "last_crash.txt");
                if (f.length() > 0L) {
                    // At most the first 64 KiB of last_crash.txt is read, in a single read call.
                    byte[] buf = new byte[(int) Math.min(f.length(), 65536L)];
                    FileInputStream fis = new FileInputStream(f);
                    int n;
                    try { n = fis.read(buf); }
                    finally { fis.close(); }
                    report = n > 0 ? new String(buf, 0, n, "UTF-8") : "";
                } else {
                    report = "";
                }
            } catch (Throwable ignored) {
                report = "";
            }
            if (!report.isEmpty()) {
                Log.e("CrashLog", "===== previous run crashed =====\n" + report);
                try {
                    SharedPreferences up = PreferenceHelper.get(app).prefs;
                    String u = up.getString("username", "");
                    String p = up.getString("password", "");
                    String baseUrl = appCfgProvider.get(app).getPanelUrl();
                    // The report is sent only when a username and panel URL are known. It is cut
                    // to 3500 characters before URL-encoding and sent as a feedback POST with a 20
                    // s timeout and no retries.
                    if (u != null && !u.isEmpty() && !baseUrl.isEmpty()) {
                        String msg = report.length() > 3500 ? report.substring(0, 3500) : report;
                        String url = baseUrl + "/player_api.php?username=" + AppState.urlEncode(u)
                                + "&password=" + AppState.urlEncode(p)
                                + "&action=feedback&reason=crash&custom_msg=" + AppState.urlEncode(msg)
                                + "&type=app&stream_id=0"
                                + AppState.buildQueryParams(app);
                        LiveStreamsRequest req = new LiveStreamsRequest(
                                Request.Method.POST, url,
                                new PlayerCallbackHandler(3, app),
                                new ErrorLogListener(13));
                        req.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
                        RequestQueueProvider.getQueue(app).add(req);
                    } else {
                        Log.w("CrashLog", "no login/panel yet - keeping the report for the next launch");
                    }
                } catch (Throwable t) {
                    Log.w("CrashLog", "crash report upload skipped: " + t);
                }
            }
        }
        statusText     = findViewById(R.id.txtApiNum);
        errorText      = findViewById(R.id.txtError);
        logoImage      = findViewById(R.id.iv_logo);
        centerLogoImage = findViewById(R.id.iv_logo_center);
        backgroundImage = findViewById(R.id.iv_splash_bg);
        progressBar    = findViewById(R.id.progressBar);
        retryButton    = findViewById(R.id.btn_retry);
        errorDetailText = findViewById(R.id.txtErrorDetail);
        reloadButton    = findViewById(R.id.btn_reload);

        retryButton.setOnClickListener(new ButtonClickListener(this, 0));

        if (reloadButton != null) {
            reloadButton.setOnClickListener(new ButtonClickListener(this, 1));
        }

        // Builds the five-rung progress ladder from the layout. It is used only when all rungs,
        // the percent text and the status text exist; otherwise splashProgress stays null, and
        // every later use checks for that.
        SplashProgressView progress = new SplashProgressView(this);
        View[] rungs = progress.rungs;
        SplashActivity owner = progress.activity;
        int[] rungIds = {R.id.splash_rung_1, R.id.splash_rung_2, R.id.splash_rung_3, R.id.splash_rung_4, R.id.splash_rung_5};
        for (int i = 0; i < rungs.length; i++) {
            rungs[i] = owner.findViewById(rungIds[i]);
        }
        progress.percentText = owner.findViewById(R.id.splash_pct);
        progress.statusText = owner.findViewById(R.id.txtApiNum);
        progress.failBar = owner.findViewById(R.id.splash_fail_bar);
        progress.failTitle = owner.findViewById(R.id.splash_fail_title);
        boolean allRungsFound = true;
        for (View rung : rungs) {
            if (rung == null) {
                allRungsFound = false;
                break;
            }
        }
        // Progress ladder is only used when the layout provides every piece of it
        if (allRungsFound && progress.percentText != null && progress.statusText != null) {
            for (int i = 0; i < rungs.length; i++) {
                TextView label = (TextView) rungs[i].findViewById(R.id.splash_label);
                if (label != null) {
                    label.setText(owner.getString(progress.labelResIds[i]));
                }
                progress.setRungState(i, 1);
            }
            progress.percentText.setText("0");
            // Each phase from 0 to 4 is linked to the status strings that mean it has been
            // reached. The text watcher then moves the ladder whenever any code changes
            // statusText, so loaders never update the ladder directly.
            progress.registerPhase(0, R.string.splash_checking_dns, R.string.splash_fetching_dns);
            progress.registerPhase(1, R.string.splash_checking_update, R.string.splash_using_cached_config,
                    R.string.splash_retrying_format);
            progress.registerPhase(2, R.string.splash_loading_categories, R.string.splash_movie_categories_loaded,
                    R.string.splash_loading_data);
            progress.registerPhase(3, R.string.splash_loading_live_tv, R.string.splash_loading_movies, R.string.splash_loading_series,
                    R.string.splash_loading_movie_streams, R.string.splash_loading_latest,
                    R.string.splash_loading_latest_movies, R.string.splash_loading_latest_series,
                    R.string.splash_movie_streams_loaded, R.string.splash_saving_data,
                    R.string.splash_loading_format, R.string.splash_processing_format);
            progress.registerPhase(4, R.string.splash_getting_ready, R.string.splash_done);
            Collections.sort(progress.phaseEntries, new SortComparator(28));
            progress.statusText.addTextChangedListener(new TextWatcherAdapter(5, progress));
            // The current status text is passed in once, so the ladder matches text that was set
            // before the watcher was attached.
            progress.onStatusText(progress.statusText.getText() == null ? "" : progress.statusText.getText().toString());
        } else {
            progress = null;
        }
        splashProgress = progress;

        RelativeLayout layout = findViewById(R.id.main_layout);
        AppState.isTablet = AppState.detectTablet(this);

        // The app label comes from its string resource, or from the non-localized label when there
        // is no resource id. "abc" is used if reading it fails.
        String app_name;
        try {
            ApplicationInfo appInfo = getApplicationInfo();
            int stringId = appInfo.labelRes;
            app_name = stringId == 0 ? appInfo.nonLocalizedLabel.toString() : this.getString(stringId);
        } catch (Exception e) {
            app_name = "abc";
        }
        // Two fixed ciphertexts are decrypted with the primary key. When the first does not equal
        // packageName and the second does not equal the app label, "RR" is stored as "1". Decoding
        // and other errors are logged and leave the preference untouched.
        try {
            String primaryKey = CipherKeys.primaryKey;
            String firstDecoded = AppHelpers.decryptAesGcm("hWaeCWdzuX87JsH0tWbKT/3yxJ5+dFcJLvL6cA==", primaryKey);

            if (!AppHelpers.decryptAesGcm("okanHlc8nQoOUfTKbOk1YuyEk4rdxGBewl49c0xZrFc=", primaryKey).equals(packageName)
                    && !firstDecoded.equals(app_name)) {
                getSharedPreferences("LPTV_PREF", MODE_PRIVATE).edit().putString("RR", "1").apply();
            }
        } catch (IllegalArgumentException e) {
            Log.e("SplashActivity", "Base64 decode error in runSplash: " + e.getMessage());
        } catch (Exception e) {
            Log.e("SplashActivity", "Error in runSplash: " + e.getMessage());
            e.printStackTrace();
        }

        // Sets up the shared download manager with three concurrent downloads and progress reports
        // every 1000 ms. On failure AppState.fetch is not set, and the error is logged.
        try {
            FetchConfiguration fetchConfiguration =
                    new FetchConfiguration.Builder(this)
                            .enableLogging(true)
                            .setDownloadConcurrentLimit(3)
                            .setHttpDownloader(new HttpDownloader())
                            .setProgressReportingInterval(1000L)
                            .build();
            AppState.fetch = Fetch.Impl.getInstance(fetchConfiguration);
        } catch (Exception e) {
            StringUtils2.logError(e, new StringBuilder("Error initializing Fetch: "), "SplashActivity");
        }

        new LiveTvDatabaseHelper(this);

        // Stored theme mode 1 selects ThemeManager mode 2 and the dark image key; any other value
        // selects mode 1 and the light image key. Either image falls back to "default".
        if (appCfgProvider.get(this).getThemeMode() == 1) {
            ThemeManager.setMode(2);
            AppState.themeImage = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("darkImage", "default");
        } else {
            ThemeManager.setMode(1);
            AppState.themeImage = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("lightImage", "default");
        }

        LayoutHelper.applyLayout(layout);

        AppConfig appCfg = appCfgProvider.get(getApplicationContext());
        // Remote images are loaded only when URLs are configured. Both logo views use the bundled
        // logo as placeholder and on error, and also when no logo URL exists.
        if (!appCfg.getThemeBackground().isEmpty()) {
            ImageLoader.instance.with(this).load(appCfg.getThemeBackground()).into(backgroundImage);
        }

        if (!appCfg.getLogoUrl().isEmpty()) {
            ImageLoader loader = ImageLoader.instance;
            ImageRequestBuilder logoRequest = loader.with(this).load(appCfg.getLogoUrl());
            logoRequest.placeholderResId = R.drawable.logo;
            logoRequest.errorResId = R.drawable.logo;
            logoRequest.into(logoImage);
            ImageRequestBuilder centerLogoRequest = loader.with(this).load(appCfg.getLogoUrl());
            centerLogoRequest.placeholderResId = R.drawable.logo;
            centerLogoRequest.errorResId = R.drawable.logo;
            centerLogoRequest.into(centerLogoImage);
        } else {
            logoImage.setImageResource(R.drawable.logo);
            centerLogoImage.setImageResource(R.drawable.logo);
        }

        fromLogin = false;

        // isFromLogin is read from the intent extras and defaults to false.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("isFromLogin")) {
                fromLogin = getIntent().getExtras().getBoolean("isFromLogin");
            }
        }

        SharedPreferences loginPrefs = PreferenceHelper.get(this).prefs;
        username = loginPrefs.getString("username", "");
        password = loginPrefs.getString("password", "");
        panelBaseUrl = appCfg.getPanelUrl();

        // Tablets get sticky immersive mode, so the system bars hide again after they appear;
        // other devices get plain immersive mode with the same hiding flags.
        int uiOptions = AppState.isTablet
                ? (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE)
                : (View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        ((RelativeLayout) findViewById(R.id.main_layout)).setSystemUiVisibility(uiOptions);

        // Creating the Play update manager can throw when Play Services are missing. In that case
        // the update check is skipped and the network and config step runs directly.
        try {
            appUpdateManager = AppUpdateManagerFactory.create(this);
            checkForAppUpdate();
        } catch (Throwable t) {
            Log.w("SplashActivity", "Play Services unavailable, skipping update check: " + t);
            playServicesUnavailable.set(true);
            checkNetworkAndProceed();
        }


        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ColorResolver.resolveColor(this, R.color.colorPrimaryDark));
    }

    /**
     * Consumes the one-shot resumePending flag and routes again.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (resumePending) {
            resumePending = false;
            routeAfterSplash();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Stops the ladder's value animator and the spinner animations before destruction, so they do
     * not keep running on views that are going away.
     */
    @Override
    public final void onDestroy() {
        SplashProgressView progress = this.splashProgress;
        if (progress != null) {
            ValueAnimator animator = progress.animator;
            if (animator != null) {
                animator.cancel();
                progress.animator = null;
            }
            for (View rung : progress.rungs) {
                if (rung != null) {
                    View spinner = rung.findViewById(R.id.splash_spinner);
                    if (spinner != null) {
                        spinner.clearAnimation();
                    }
                }
            }
        }
        super.onDestroy();
    }

    /**
     * Request 3701 resumes routing whether the permission was granted or not, unless the activity
     * is closing. localNetworkAsked prevents asking a second time.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3701 && !isFinishing() && !isDestroyed()) {
            routeAfterSplash();
        }
    }

    /**
     * Runs requests one after another, starting at the given index. An index past the end,
     * including an empty list, posts onAllDone to the UI thread. The same SplashLoader type, with
     * the list and current index, serves as both success and error listener for each request. When
     * queuing throws, the next index starts at once.
     */
    public final void loadChainedRequests(final List<String[]> requests, final int index, final Runnable onAllDone) {
        if (index >= requests.size()) {
            runOnUiThread(onAllDone);
            return;
        }

        final String[] req = requests.get(index);
        final String url = req[0];
        final String cacheKey = req[1];

        // Each step shows the label for its cache key, and the progress ladder watches this text.
        statusText.setText(getString(R.string.splash_loading_format, labelForType(cacheKey)));

        final int nextIndex = index + 1;

        LiveStreamsRequest request = new LiveStreamsRequest(
                Request.Method.GET,
                url,
                new SplashLoader(this, cacheKey, url, requests, index, onAllDone),
                new SplashLoader(this, cacheKey, url, requests, index, onAllDone));
        StringUtils2.applyRetryPolicy(120000, 1, 1.0f, request);

        try {
            RequestQueueProvider.getQueue(getApplicationContext()).add(request);
        } catch (Exception e) {
            StringUtils2.logError(e, StringUtils2.newBuilder3("Error queuing ", cacheKey, ": "), "SplashActivity");
            loadChainedRequests(requests, nextIndex, onAllDone);
        }
    }

    /**
     * Removes FLAG_NOT_TOUCHABLE from the window, so touch input works again; it does not change
     * the fullscreen flags.
     */
    public final void clearFullscreenFlag() {
        try {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception ignored) {}
    }

    /**
     * Loads the startup data on ExecutorHolder's executor. LoadStreamsTask receives a one-element
     * holder for its result and the current playlist-mode flag.
     */
    public final void loadStartupConfig() {
        statusText.setText(getString(R.string.splash_getting_ready));
        final boolean isPlaylistMode =
                AppConfig.provider.get(this).isPlaylistMode();
        final CatalogueResult[] resultRef = new CatalogueResult[1];
        ExecutorHolder.executor.execute(new LoadStreamsTask(this, resultRef, isPlaylistMode));
    }

    /**
     * Firebase Remote Config fallback for the startup config. Play Services are checked first; any
     * non-zero status or a failed check tries a backoff retry, then the cached config, then shows
     * a connection error. Fetch success, fetch failure and a 25-second watchdog all share the done
     * flag, so each can tell whether another path already finished.
     */
    public final void fetchRemoteConfig() {
        try {
            int status = PlayServicesAvailability.availability
                    .checkGooglePlayServices(this, PlayServicesStatusCode.successCode);
            if (status != 0) {
                Log.w("SplashActivity", "GMS unavailable (status=" + status
                        + ") — retrying REST primary, then cached config");
                if (scheduleRetry()) return;
                if (useCachedConfig()) return;
                showConnectionError(new Exception(
                        "Config server unreachable, and Google Play Services unavailable (status=" + status + ")"));
                return;
            }
        } catch (Throwable t) {
            if (scheduleRetry()) return;
            if (useCachedConfig()) return;
            showConnectionError(new Exception(
                    "Config server unreachable, and cannot verify Google Play Services"));
            return;
        }

        statusText.setText(getString(R.string.splash_fetching_dns));
        statusText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        centerLogoImage.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);

        final FirebaseRemoteConfig firebaseConfig;
        try {
            if (FirebaseApp.getApps(this).isEmpty()) {
                FirebaseApp.initializeApp(this);
            }
            firebaseConfig = FirebaseRemoteConfig.getInstance();
        } catch (Exception e) {
            Log.w("SplashActivity", "Firebase unavailable (no Play Services?): " + e.getMessage());
            if (scheduleRetry()) return;
            if (useCachedConfig()) return;
            showConnectionError(e);
            return;
        }
        // A minimum fetch interval of 0 and fetch(0) ask for fresh values each time instead of
        // cached ones, within a 15-second fetch timeout.
        FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setFetchTimeoutInSeconds(15L)
                .setMinimumFetchIntervalInSeconds(0L)
                .build();
        firebaseConfig.setConfigSettingsAsync(remoteConfigSettings);
        HashMap<String, Object> defaults = new HashMap<>();
        defaults.put("vlc_engine_enabled", Boolean.TRUE);
        firebaseConfig.setDefaultsAsync(defaults);

        AtomicBoolean done = new AtomicBoolean(false);
        ErrorRunnable hangWatchdog = new ErrorRunnable(2, this, done);
        new Handler(getMainLooper()).postDelayed(hangWatchdog, 25000L);

        Task<Void> task = firebaseConfig.fetch(0L);
        DispatchAction successListener = new DispatchAction(this, done, 11, firebaseConfig);
        Executor executor = TaskExecutors.MAIN_THREAD;
        task.addOnSuccessListener(executor, successListener);
        task.addOnFailureListener(executor, new CallbackRouter(20, this, done));
    }

    /**
     * Fetches the six config sections from the REST endpoint in parallel, each with a 5000 ms
     * timeout and no retries. An empty or undecryptable base URL goes straight to
     * fetchRemoteConfig. The success listeners fill the shared map, and every callback lowers the
     * pending count from 6.
     */
    public final void fetchRestConfig() {
        statusText.setText(getString(R.string.splash_fetching_dns));
        statusText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        centerLogoImage.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        configServerUrl = null;

        String restBaseUrl;
        try {
            String plainRest = NativeCrypto.decryptSafe("oDj7J+pR3rJOvINpB7jeK85IE434pEwxN0CbLbayQrXPa+2aLmUVyJQPIYiWR4oxyWPA2k0NVvOIFuSnbwBVa7uvI8bz/y6s/8qHh4rR2Vk=",
                    decodeBase64(CipherKeys.secondaryKey));
            if (plainRest == null || plainRest.isEmpty()) {
                Log.w("SplashActivity", "REST base URL empty — going straight to Firebase");
                fetchRemoteConfig();
                return;
            }
            restBaseUrl = plainRest.concat("LIC-XXXXXXXXXXXX");
        } catch (Throwable t) {
            Log.w("SplashActivity", "REST base URL decrypt failed — going straight to Firebase: " + t.getMessage());
            fetchRemoteConfig();
            return;
        }

        final String[] dataTypes = {"app_data", "vpn_profiles", "wireguard_profiles", "proxies_profiles", "ikev2_profiles", "version_history"};
        final ConcurrentHashMap<String, String> results = new ConcurrentHashMap<>();
        final AtomicInteger pending = new AtomicInteger(6);
        final AtomicBoolean finished = new AtomicBoolean(false);

        // A single finish runnable with its finished flag serves both as completion handler and as
        // the 5500 ms deadline, so config processing starts even when some section never answers.
        SubtitleTask finishRunnable = new SubtitleTask(this, finished, 20, results);

        for (int i = 0; i < 6; i++) {
            String dt = dataTypes[i];
            // Each request adds "&data_type=" and the section name to the decrypted base URL.
            String url = StringUtils2.buildUrl(restBaseUrl, "&data_type=", dt);
            LiveStreamsRequest req = new LiveStreamsRequest(
                    Request.Method.GET, url,
                    new ConfigSectionListener(results, dt, pending, finishRunnable),
                    new ConfigSectionListener(this, dt, pending, finishRunnable));
            req.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
            RequestQueueProvider.getQueue(getApplicationContext()).add(req);
        }

        new Handler(getMainLooper()).postDelayed(finishRunnable, 5500L);
    }

    /**
     * Decides how a catalogue load ends. If at least one category list is non-empty, a partial
     * catalogue is accepted and the dashboard opens. If all are empty, the next host is tried. If
     * no host is left, the error shows the refusal message, otherwise the failure message,
     * otherwise a generic line, and adds " · 3 hosts tried" style text when more than one host was
     * used.
     */
    public final void finishCatalogueLoad() {
        AllData catalogue = AppState.catalogue;
        if (catalogue != null && (!catalogue.getLiveCategoryGetterSetters(this, false).isEmpty()
                || !AppState.catalogue.getMovieCategoryGetterSetters(this, false).isEmpty()
                || !AppState.catalogue.getSeriesCategoryGetterSetters(this, false).isEmpty())) {
            if (cacheRefusalMessage != null) {
                Log.w("SplashActivity", "continuing with a partial catalogue — " + cacheRefusalMessage);
            }
            markAtOnceLoaded();
            openDashboard();
            return;
        }
        if (tryNextHost()) {
            return;
        }
        StringBuilder detail = new StringBuilder();
        if (cacheRefusalMessage != null) {
            detail.append(cacheRefusalMessage);
        } else if (requestFailureMessage != null) {
            detail.append(requestFailureMessage);
        } else {
            detail.append("the panel returned no categories at all");
        }
        if (triedHosts.size() > 1) {
            detail.append(" · ");
            detail.append(triedHosts.size());
            detail.append(" hosts tried");
        }
        String detailText = detail.toString();
        String message = getString(R.string.splash_err_catalogue_bad_response);
        // The error is shown on the UI thread with code E-CAT-01, the detail line and the
        // localized message.
        runOnUiThread(new ActionRunnable(this, "E-CAT-01", detailText, message, 10));
    }

    /**
     * Queues every request at once. Each request's callbacks share one counter started at the
     * request count, so whichever finishes last can run onAllDone. A null or empty list runs
     * onAllDone at once on the calling thread, unlike loadChainedRequests, which posts to the UI
     * thread.
     */
    public final void loadParallel(final List<String[]> requests, final Runnable onAllDone) {
        if (requests == null || requests.isEmpty()) {
            onAllDone.run();
            return;
        }

        final AtomicInteger pendingCount = new AtomicInteger(requests.size());

        for (String[] req : requests) {
            final String url = req[0];
            final String cacheKey = req[1];

            LiveStreamsRequest request = new LiveStreamsRequest(
                    Request.Method.GET,
                    url,
                    new ParallelRequestCallback(this, cacheKey, url, pendingCount,
                            onAllDone),
                    new ParallelRequestCallback(this, cacheKey, url, pendingCount,
                            onAllDone));
            StringUtils2.applyRetryPolicy(120000, 1, 1f, request);

            try {
                RequestQueueProvider.getQueue(getApplicationContext()).add(request);
            } catch (Exception e) {
                Log.e("SplashActivity", StringUtils2.newBuilder3("Error adding parallel request for ", cacheKey, ": ")
                        .append(e.getMessage()).toString());
                // A request that could not be queued counts as finished, so the counter still
                // reaches zero and onAllDone still runs.
                if (pendingCount.decrementAndGet() == 0) {
                    onAllDone.run();
                }
            }
        }
    }

    /**
     * Returns the one shared editor for LPTV_PREF, creating it on first use. Because it is shared,
     * each apply() also saves edits queued earlier by other callers.
     */
    public final SharedPreferences.Editor getPrefsEditor() {
        if (prefsEditor == null) {
            prefsEditor = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).edit();
        }
        return prefsEditor;
    }

    /**
     * Maps a cache key to the label shown in "loading …" status text. Unknown keys, such as the
     * latest-items keys, get the generic data label.
     */
    public final String labelForType(String cacheKey) {
        switch (cacheKey) {
            case "liveCategories":    return getString(R.string.label_live_categories);
            case "movieCategories":   return getString(R.string.label_movie_categories);
            case "seriesCategories":  return getString(R.string.label_series_categories);
            case "liveStreams":        return getString(R.string.label_live_tv);
            case "movieStreams":       return getString(R.string.label_movies);
            case "seriesStreams":      return getString(R.string.label_series);
            case "liveEpg":           return getString(R.string.label_epg);
            default:                  return getString(R.string.label_data);
        }
    }

    /**
     * Fallback when the parallel start throws. After the VPN check, the response cache is reset
     * and only get_live_categories is queued. A queuing error is ignored, so no listener runs in
     * that case.
     */
    public final void loadLiveCategoriesOnly() {
        AppConfig appConfig = AppConfig.provider.get(this);
        boolean vpnDetected = DisplayUtils.isVpnBlocked(this, appConfig.isVpnDetectionEnabled(), appConfig.getBlockedPackageList());
        if (vpnDetected) {
            showVpnAlert();
            return;
        }
        statusText.setText(getString(R.string.splash_loading_live_tv));
        AppState.cache = new HashMap<>();
        String url = panelBaseUrl + "/player_api.php?username=" + AppState.urlEncode(username) + "&password=" + AppState.urlEncode(password)
                + "&action=get_live_categories" + AppState.buildQueryParams(this);
        LiveStreamsRequest req = new LiveStreamsRequest(
                Request.Method.GET, url,
                new LiveCategoriesListener(this),
                new LiveCategoriesErrorListener(this));
        StringUtils2.applyRetryPolicy(120000, 1, 1f, req);
        try { RequestQueueProvider.getQueue(getApplicationContext()).add(req); } catch (Exception ignored) {}
    }

}
