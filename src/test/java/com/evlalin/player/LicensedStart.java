/*
 * Two static helpers for tests: newProcess clears the app's static singletons and flags so the
 * next test starts as a fresh process would, and seed writes the app_config and LPTV_PREF values a
 * licensed start leaves behind.
 */
package com.evlalin.player;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

/**
 * What a licensed start leaves behind in AppConfig's preferences ("app_config"): the panel URL
 * and the settings SplashInitTask stores from the configuration. Runs and tests write it with
 * this code; nothing in the app does.
 */
public final class LicensedStart {

    /** A new process: the app's singletons forget the previous test's application. */
    public static void newProcess() {
        // Each instance is nulled so its next use builds one against the current test's
        // application instead of the previous one.
        unnamed.AppConfig.provider.config = null;
        unnamed.PreferenceHelper.instance = null;
        unnamed.SettingsHelper.instance = null;
        unnamed.RequestQueueProvider.instance = null;
        com.evlalin.player.fetch.fetch2.Fetch.Impl.instance = null;
        unnamed.AppState.fetch = null;
        unnamed.CrashHandler.installed = false;
        unnamed.AppState.routed = false;
        unnamed.AppState.contentLoaded = false;
        // Reset to an empty string, not null.
        unnamed.AppState.verifiedPassword = "";
        unnamed.ByteFetcher.Companion.instance = null;
        unnamed.TextFormatter.instance = null;
        unnamed.ActivityRef.instance = null;
        unnamed.TunnelManager.instance = null;
        unnamed.EpgSourceManager.instance = null;
        unnamed.EpgDatabase.instance = null;
        // The FileProvider's folders, read once per process (here the previous test's temporary ones).
        try {
            // FileProvider keeps its folders in the private static map sCache; reflection clears
            // it so the next lookup reads the current test's folders.
            java.lang.reflect.Field folders = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            folders.setAccessible(true);
            ((java.util.Map<?, ?>) folders.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field stops the run instead of letting tests continue with
            // the previous folders.
            throw new IllegalStateException(e);
        }
        unnamed.TmdbCastFetcher.instance = null;
        unnamed.EpgSourceDeleteTask.instance = null;
        // These two stores keep their instances; only a field of the object getInstance returns is
        // reset.
        unnamed.WatchProgressStore.getInstance().prefs = null;
        unnamed.WatchPositionStore.getInstance().loaded = false;
    }

    public static void seed(Context context, String panelUrl) {
        // Committed synchronously, so the values are on disk before any screen reads them.
        SharedPreferences.Editor e = context.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit();
        e.putString("active_url", panelUrl);
        // The panel URL serves as both the active URL and the only candidate.
        e.putString("burl_candidates", panelUrl);
        e.putBoolean("allowed_downloads", true);
        // Both load-each flags off gives the at-once load GuideTest relies on; its on-demand test
        // turns mob_load_each on itself.
        e.putBoolean("tv_load_each", false);
        e.putBoolean("mob_load_each", false);
        e.putString("theme_control", "dark");
        e.putString("intro_video", "");
        e.putBoolean("match_shadules_enabled", false);
        e.putStringSet("words_lock", new HashSet<>());
        e.putBoolean("adult_lock", false);
        e.putBoolean("hide_adult", false);
        e.putString("adult_pin", "0000");
        e.putBoolean("auth_show_username_password", true);
        e.putBoolean("auth_show_activation_code", true);
        e.putBoolean("auth_allow_method_switch", true);
        e.putString("auth_primary_method", "username_password");
        e.putInt("auth_code_length", 0);
        e.putBoolean("vpn_detection_enabled", false);
        e.putStringSet("blocked_packages", new HashSet<>());
        e.commit();
        // A second preferences file, LPTV_PREF, gets the app version and parental password.
        context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit()
                .putString("app_version", "1.6.5").putString("parentalPassword", "0000").commit();
    }
}
