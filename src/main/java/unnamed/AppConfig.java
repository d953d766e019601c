package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The configuration a licensed start caches: the active panel URL and its candidates, and the
 * settings SplashInitTask stores from the app_data section. Kept in the "app_config" preferences.
 */
public final class AppConfig {

    public static final AppConfigProvider provider = new AppConfigProvider();
    public static final AppConfigProvider instance = provider;
    public static final AppConfigProvider Companion = provider;
    public static final ProfileStore profiles = new ProfileStore(null);

    public final Object prefs;

    public AppConfig(Context context) {
        this.prefs = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public final SharedPreferences preferences() {
        return (SharedPreferences) prefs;
    }

    /** The active panel host, without a trailing slash. */
    public final String getPanelUrl() {
        String url = preferences().getString("active_url", "");
        return url == null ? "" : url;
    }

    public final String getBaseUrl() {
        return getPanelUrl();
    }

    public final String getServerUrl() {
        return getPanelUrl();
    }

    public final void setActiveUrl(String url) {
        String value = url == null ? "" : url.trim();
        while (value.endsWith("/")) {
            value = value.substring(0, value.length() - 1);
        }
        preferences().edit().putString("active_url", value).apply();
    }

    public final void setCandidateUrls(String csv) {
        preferences().edit().putString("burl_candidates", csv == null ? "" : csv).apply();
    }

    public final String getLogoUrl() {
        return preferences().getString("logo_url", "");
    }

    public final String getThemeBackground() {
        return preferences().getString("theme_background", "");
    }

    public final String getBackgroundUrl() {
        return getThemeBackground();
    }

    /** 1 when the theme control is "dark", 0 otherwise. */
    public final int getThemeMode() {
        return "dark".equalsIgnoreCase(preferences().getString("theme_control", "")) ? 1 : 0;
    }

    public final int getThemeStyle() {
        return getThemeMode();
    }

    public final int getThemeType() {
        return getThemeMode();
    }

    /** "each category on demand": tv_load_each on TV devices, mob_load_each elsewhere. */
    public final boolean isPlaylistMode() {
        return preferences().getBoolean(AppState.isTv ? "tv_load_each" : "mob_load_each", false);
    }

    public final boolean isVpnDetectionEnabled() {
        return preferences().getBoolean("vpn_detection_enabled", false);
    }

    public final List<String> getBlockedPackageList() {
        return new ArrayList<>(preferences().getStringSet("blocked_packages", new HashSet<>()));
    }

    public final String getVpnAlertTitle() {
        return preferences().getString("vpn_alert_title", "");
    }

    public final String getVpnAlertMessage() {
        return preferences().getString("vpn_alert_message", "");
    }

    /** Whether the configuration allows downloads. */
    public final boolean hasDownloads() {
        return preferences().getBoolean("allowed_downloads", false);
    }

    /**
     * Whether the VPN screens are offered: always, since they also hold the user's own profiles (the
     * login screen shows its VPN button whatever the configuration says).
     */
    public final boolean hasVpn() {
        return true;
    }

    /** The parental PIN the configuration sets. */
    public final String getParentalPin() {
        return preferences().getString("adult_pin", "");
    }

    public final boolean isHideAdult() {
        return preferences().getBoolean("hide_adult", false);
    }

    /** TMDB cast lookups: on unless the user switched them off. */
    public final boolean isTmdbEnabled() {
        return !preferences().getBoolean("tmdb_user_has_set", false) || preferences().getBoolean("tmdb_user_enabled", false);
    }

    public final String getOsLanguage() {
        return preferences().getString("os_language", "en");
    }

    /** The user's OpenSubtitles account, key and language. */
    public final void saveSettings(String username, String password, String apiKey, String language, boolean enabled) {
        preferences().edit().putString("os_username", username).putString("os_password", password)
                .putString("os_user_key", apiKey).putString("os_language", language).putBoolean("os_enabled", enabled).apply();
    }

    public final void setOpenSubtitles(String key, boolean active) {
        preferences().edit().putString("opensubtitles_key", key).putBoolean("opensubtitles_active", active).apply();
    }

    /** The OpenSubtitles API key: the user's own, else the panel's. */
    public final String getApiKey() {
        String key = preferences().getString("os_user_key", "");
        return key == null || key.isEmpty() ? preferences().getString("opensubtitles_key", "") : key;
    }

    public final String getLanguageCode() {
        return getOsLanguage();
    }

    /** The TMDB API key: the user's own (TMDB settings), else the configuration's. */
    public final String getTmdbApiKey() {
        String key = preferences().getString("tmdb_user_key", "");
        return key == null || key.isEmpty() ? preferences().getString("tmdb_firebase_key", "") : key;
    }

    /** Where the TMDB calls go: the real host unless the "tmdb_base_url" setting names another. */
    public final String getTmdbBaseUrl() {
        return preferences().getString("tmdb_base_url", "https://api.themoviedb.org");
    }
}
