/*
 * Runs the splash screen's start-up as a two-stage Runnable chosen by the stage field. Stage 0
 * flattens the host array, races the hosts for the fastest one, saves the candidate order to
 * AppConfig and, if a host answered, posts a stage 1 instance through runOnUiThread. Stage 1
 * writes every setting to preferences, chooses the active base URL from a per-user verified URL or
 * the handed-on host, queues the branding task, loads the logo and background images and calls
 * finishStart. finishStart sets up the shared stores and the theme, then either plays the intro
 * video or runs the version check and routing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.VideoView;

import com.evlalin.player.Activities.SplashActivity;
import com.evlalin.player.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

import kotlin.collections.ArraysKt;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stage 0 picks the fastest host off the UI thread, stage 1 stores the configuration on the UI thread.
 * Both stages share the fields: stage 0 keeps its values in other fields than the ones stage 1 reads
 * and hands them on in stage 1's order. The three Object fields hold JSON arrays in stage 0 and the
 * word lock list, the blocked packages and the version history in stage 1.
 */
public final class SplashInitTask implements Runnable {
    public final SplashActivity activity;
    public final Object hostCandidates;
    public final String fallbackUrl;
    public final String primaryMethod;
    public final boolean showUsernamePassword;
    public final boolean showActivationCode;
    public final boolean allowMethodSwitch;
    public final String vpnAlertTitle;
    public final int authCodeLength;
    public final boolean allowedDownloads;
    public final boolean tvLoadEach;
    public final boolean mobLoadEach;
    public final String logoUrl;
    public final String themeBackground;
    public final String introVideo;
    public final boolean vpnDetectionEnabled;
    public final String vpnAlertMessage;
    public final Object wordsLock;
    public final boolean adultLock;
    public final boolean hideAdult;
    public final String parentalPassword;
    /**
     * Fixed by the constructor used: 0 for the JSON-array constructor, 1 for the String-array one;
     * run treats any value other than 0 as stage 1.
     */
    public final int stage;
    public final Object blockedPackages;
    public final boolean matchShadulesEnabled;
    public final String matchShadulesLink;
    public final String appVersion;
    public final String appLink;
    public final String tmdbFirebaseKey;
    public final boolean tmdbFirebaseActive;

    /**
     * Stage 0 constructor: the host, word and package JSON arrays go into the three Object fields
     * and the other settings are stored as given.
     */
    public SplashInitTask(SplashActivity activity, JSONArray hostCandidates, String logoUrl, String themeBackground, JSONArray wordsLock, JSONArray blockedPackages, boolean allowedDownloads, boolean tvLoadEach, boolean mobLoadEach, String introVideo, String fallbackUrl, String parentalPassword, boolean adultLock, boolean hideAdult, String primaryMethod, boolean showUsernamePassword, boolean showActivationCode, boolean allowMethodSwitch, String vpnAlertTitle, int authCodeLength, boolean vpnDetectionEnabled, String vpnAlertMessage, String matchShadulesLink, boolean matchShadulesEnabled, String appVersion, String appLink, boolean tmdbFirebaseActive, String tmdbFirebaseKey) {
        this.stage = 0;
        this.activity = activity;
        this.hostCandidates = hostCandidates;
        this.logoUrl = logoUrl;
        this.themeBackground = themeBackground;
        this.wordsLock = wordsLock;
        this.blockedPackages = blockedPackages;
        this.allowedDownloads = allowedDownloads;
        this.tvLoadEach = tvLoadEach;
        this.mobLoadEach = mobLoadEach;
        this.introVideo = introVideo;
        this.fallbackUrl = fallbackUrl;
        this.parentalPassword = parentalPassword;
        this.adultLock = adultLock;
        this.hideAdult = hideAdult;
        this.primaryMethod = primaryMethod;
        this.showUsernamePassword = showUsernamePassword;
        this.showActivationCode = showActivationCode;
        this.allowMethodSwitch = allowMethodSwitch;
        this.vpnAlertTitle = vpnAlertTitle;
        this.authCodeLength = authCodeLength;
        this.vpnDetectionEnabled = vpnDetectionEnabled;
        this.vpnAlertMessage = vpnAlertMessage;
        this.matchShadulesLink = matchShadulesLink;
        this.matchShadulesEnabled = matchShadulesEnabled;
        this.appVersion = appVersion;
        this.appLink = appLink;
        this.tmdbFirebaseActive = tmdbFirebaseActive;
        this.tmdbFirebaseKey = tmdbFirebaseKey;
    }

    /**
     * Stage 1 constructor: words are stored in hostCandidates, packages in wordsLock and
     * versionHistory in blockedPackages, matching the casts in run's default branch.
     */
    public SplashInitTask(SplashActivity activity, boolean allowedDownloads, boolean tvLoadEach, boolean mobLoadEach, String logoUrl, String themeBackground, String introVideo, String fallbackUrl, boolean adultLock, boolean hideAdult, String parentalPassword, String[] wordsLock, boolean showUsernamePassword, boolean showActivationCode, boolean allowMethodSwitch, String primaryMethod, int authCodeLength, boolean vpnDetectionEnabled, String vpnAlertTitle, String vpnAlertMessage, String[] blockedPackages, boolean matchShadulesEnabled, String matchShadulesLink, String appVersion, String appLink, String tmdbFirebaseKey, boolean tmdbFirebaseActive, String versionHistory) {
        this.stage = 1;
        this.activity = activity;
        this.allowedDownloads = allowedDownloads;
        this.tvLoadEach = tvLoadEach;
        this.mobLoadEach = mobLoadEach;
        this.logoUrl = logoUrl;
        this.themeBackground = themeBackground;
        this.introVideo = introVideo;
        this.fallbackUrl = fallbackUrl;
        this.adultLock = adultLock;
        this.hideAdult = hideAdult;
        this.parentalPassword = parentalPassword;
        this.hostCandidates = wordsLock;
        this.showUsernamePassword = showUsernamePassword;
        this.showActivationCode = showActivationCode;
        this.allowMethodSwitch = allowMethodSwitch;
        this.primaryMethod = primaryMethod;
        this.authCodeLength = authCodeLength;
        this.vpnDetectionEnabled = vpnDetectionEnabled;
        this.vpnAlertTitle = vpnAlertTitle;
        this.vpnAlertMessage = vpnAlertMessage;
        this.wordsLock = blockedPackages;
        this.matchShadulesEnabled = matchShadulesEnabled;
        this.matchShadulesLink = matchShadulesLink;
        this.appVersion = appVersion;
        this.appLink = appLink;
        this.tmdbFirebaseKey = tmdbFirebaseKey;
        this.tmdbFirebaseActive = tmdbFirebaseActive;
        this.blockedPackages = versionHistory;
    }

    @Override
    public final void run() {
        // The three Object slots are read once here and cast differently in each branch.
        int i = this.stage;
        Object obj = this.blockedPackages;
        Object obj2 = this.wordsLock;
        Object obj3 = this.hostCandidates;
        switch (i) {
            case 0: {
                JSONArray hosts = (JSONArray) obj3;
                JSONArray wordArray = (JSONArray) obj2;
                JSONArray packageArray = (JSONArray) obj;
                int defaultValue = SplashActivity.defaultValue;
                ArrayList hostList = new ArrayList();
                // A host that fails getString is logged and skipped, so hostList can be shorter
                // than the array.
                for (int index = 0; index < hosts.length(); index++) {
                    try {
                        hostList.add(hosts.getString(index));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The shuffled order is what fastestHost receives and what the tail of the saved
                // candidate list keeps.
                Collections.shuffle(hostList);
                SplashActivity splashActivity = this.activity;
                splashActivity.runOnUiThread(new CompletionCallback(splashActivity, 8));
                String username = splashActivity.username;
                String fastestHost;
                // With both username and password stored, the race first runs with true and is
                // rerun with false only when that finds nothing; missing credentials go straight
                // to the false race.
                if (username != null && !username.isEmpty()) {
                    String password = splashActivity.password;
                    if (password != null && !password.isEmpty()) {
                        fastestHost = splashActivity.fastestHost(hostList, true);
                        if (fastestHost.isEmpty()) {
                            Log.w("SplashActivity", "no candidate answered player_api.php — falling back to the reachability race");
                            fastestHost = splashActivity.fastestHost(hostList, false);
                        }
                    } else {
                        fastestHost = splashActivity.fastestHost(hostList, false);
                    }
                } else {
                    fastestHost = splashActivity.fastestHost(hostList, false);
                }
                try {
                    // Fastest host first, then the remaining candidates
                    StringBuilder candidates = new StringBuilder();
                    if (!fastestHost.isEmpty()) {
                        candidates.append(fastestHost);
                    }
                    Iterator it = hostList.iterator();
                    while (it.hasNext()) {
                        String host = (String) it.next();
                        // Example: hosts shuffled to [c, a, b] with a fastest give "a,c,b"; empty
                        // entries and copies of the fastest host are dropped, while other
                        // duplicates are kept.
                        if (host != null && !host.isEmpty() && !host.equals(fastestHost)) {
                            if (candidates.length() > 0) {
                                candidates.append(',');
                            }
                            candidates.append(host);
                        }
                    }
                    // Saving the candidates is best effort: any Throwable is swallowed so the
                    // start-up continues.
                    AppConfig.provider.forContext(splashActivity.getApplicationContext()).setCandidateUrls(candidates.toString());
                } catch (Throwable ignored) {
                }
                // When no host answered, CompletionCallback 9 is posted and no stage 1 runs; the
                // candidate list saved above then holds only the shuffled hosts.
                if (fastestHost.isEmpty()) {
                    splashActivity.runOnUiThread(new CompletionCallback(splashActivity, 9));
                    return;
                }
                // A null array gives an empty String[]; an element that fails getString stays null
                // in the array.
                String[] words = wordArray != null ? new String[wordArray.length()] : new String[0];
                if (wordArray != null) {
                    for (int index = 0; index < wordArray.length(); index++) {
                        try {
                            words[index] = wordArray.getString(index);
                        } catch (JSONException ignored) {
                        }
                    }
                }
                String[] packages = packageArray != null ? new String[packageArray.length()] : new String[0];
                if (packageArray != null) {
                    for (int index = 0; index < packageArray.length(); index++) {
                        try {
                            packages[index] = packageArray.getString(index);
                        } catch (JSONException ignored) {
                        }
                    }
                }
                // Arguments follow stage 1's constructor order: the fastest host lands in its
                // fallbackUrl, the word array in its words slot and the package array in its
                // packages slot.
                splashActivity.runOnUiThread(new SplashInitTask(splashActivity, this.allowedDownloads, this.tvLoadEach, this.mobLoadEach, this.introVideo, this.fallbackUrl, this.parentalPassword, fastestHost, this.adultLock, this.hideAdult, this.primaryMethod, words, this.showUsernamePassword, this.showActivationCode, this.allowMethodSwitch, this.vpnAlertTitle, this.authCodeLength, this.vpnDetectionEnabled, this.vpnAlertMessage, this.matchShadulesLink, packages, this.matchShadulesEnabled, this.appVersion, this.logoUrl, this.themeBackground, this.appLink, this.tmdbFirebaseActive, this.tmdbFirebaseKey));
                return;
            }
            default: {
                String[] words = (String[]) obj3;
                String[] packages = (String[]) obj2;
                String versionHistory = (String) obj;
                int defaultValue = SplashActivity.defaultValue;
                SplashActivity splashActivity = this.activity;
                // The activity may have finished while stage 0 was racing; then nothing is written
                // and no images are loaded.
                if (splashActivity.isFinishing() || splashActivity.isDestroyed()) {
                    return;
                }
                AppConfig config = AppConfig.provider.forContext(splashActivity.getApplicationContext());
                SharedPreferences prefs = (SharedPreferences) config.prefs;
                boolean downloadsAllowed = this.allowedDownloads;
                // Each setting uses its own editor and apply(), which updates the in-memory
                // preferences at once and writes to disk asynchronously.
                SharedPreferences.Editor downloadsEditor = prefs.edit();
                downloadsEditor.putBoolean("allowed_downloads", downloadsAllowed);
                downloadsEditor.apply();
                boolean tvLoad = this.tvLoadEach;
                SharedPreferences.Editor tvEditor = prefs.edit();
                tvEditor.putBoolean("tv_load_each", tvLoad);
                tvEditor.apply();
                boolean mobileLoad = this.mobLoadEach;
                SharedPreferences.Editor mobileEditor = prefs.edit();
                mobileEditor.putBoolean("mob_load_each", mobileLoad);
                mobileEditor.apply();
                String logo = this.logoUrl;
                StreamHelper.checkParameterNotNull(logo, "name");
                // A blank logo or background leaves the previously stored value in place instead
                // of clearing it.
                if (!StringUtils.isBlank(logo)) {
                    SharedPreferences.Editor logoEditor = prefs.edit();
                    logoEditor.putString("logo_url", logo);
                    logoEditor.apply();
                }
                SharedPreferences.Editor themeEditor = prefs.edit();
                // theme_control is set to dark on every run of this stage.
                themeEditor.putString("theme_control", "dark");
                themeEditor.apply();
                String background = this.themeBackground;
                StreamHelper.checkParameterNotNull(background, "token");
                if (!StringUtils.isBlank(background)) {
                    SharedPreferences.Editor backgroundEditor = prefs.edit();
                    backgroundEditor.putString("theme_background", background);
                    backgroundEditor.apply();
                }
                String intro = this.introVideo;
                StreamHelper.checkParameterNotNull(intro, "email");
                // Unlike the logo, intro_video is written even when empty, replacing any earlier
                // value.
                SharedPreferences.Editor introEditor = prefs.edit();
                introEditor.putString("intro_video", intro);
                introEditor.apply();
                // The user name comes from PreferenceHelper's preferences, while the verified
                // owner and URL come from AppConfig's preferences.
                String owner = PreferenceHelper.forContext(splashActivity).prefs.getString("username", "");
                StreamHelper.checkParameterNotNull(owner, "owner");
                String verifiedOwner = prefs.getString("burl_verified_owner", "");
                if (verifiedOwner == null) {
                    verifiedOwner = "";
                }
                // A verified base URL only counts for the user it was verified for
                String verifiedUrl = (StringUtils.isBlank(owner) || !verifiedOwner.equalsIgnoreCase(StringUtils.trimmed(owner).toString())) ? "" : prefs.getString("burl_verified", "");
                if (verifiedUrl == null) {
                    verifiedUrl = "";
                }
                // Example: a stored user "user1 " and burl_verified_owner "USER1" match after
                // trimming and ignoring case, so burl_verified becomes active; a blank user or a
                // mismatch uses fallbackUrl.
                String resolvedUrl = verifiedUrl.isEmpty() ? this.fallbackUrl : verifiedUrl;
                if (!verifiedUrl.isEmpty()) {
                    AppState.setFallbackUrl(this.fallbackUrl);
                    // With a verified URL, the fallback also goes to AppState and the candidates
                    // are rebuilt with that URL first: verified "h2" and stored "h1, h2,h3" give
                    // "h2,h1,h3".
                    config.setActiveUrl(resolvedUrl);
                    try {
                        StringBuilder candidates = new StringBuilder(resolvedUrl);
                        String storedCandidates = prefs.getString("burl_candidates", "");
                        if (storedCandidates == null) {
                            storedCandidates = "";
                        }
                        for (String candidate : storedCandidates.split(",")) {
                            if (candidate != null && !candidate.trim().isEmpty() && !candidate.trim().equals(resolvedUrl)) {
                                candidates.append(',');
                                candidates.append(candidate.trim());
                            }
                        }
                        config.setCandidateUrls(candidates.toString());
                    } catch (Throwable ignored) {
                    }
                } else {
                    // Without one, fallbackUrl becomes active; when this task was built by stage
                    // 0, that is the fastest host, and the candidate list saved there stays as
                    // written.
                    config.setActiveUrl(this.fallbackUrl);
                }
                String scheduleLink = this.matchShadulesLink;
                StreamHelper.checkParameterNotNull(scheduleLink, "matchShadulesLink");
                boolean scheduleEnabled = this.matchShadulesEnabled;
                SharedPreferences.Editor scheduleEditor = prefs.edit();
                scheduleEditor.putBoolean("match_shadules_enabled", scheduleEnabled);
                scheduleEditor.putString("match_shadules_link", scheduleLink);
                scheduleEditor.apply();
                String tmdbKey = this.tmdbFirebaseKey;
                StreamHelper.checkParameterNotNull(tmdbKey, "key");
                boolean tmdbActive = this.tmdbFirebaseActive;
                SharedPreferences.Editor tmdbEditor = prefs.edit();
                tmdbEditor.putString("tmdb_firebase_key", tmdbKey);
                tmdbEditor.putBoolean("tmdb_firebase_active", tmdbActive);
                tmdbEditor.apply();
                // version_history is only overwritten when non-empty, so an empty value keeps the
                // last stored history.
                if (versionHistory != null && !versionHistory.isEmpty()) {
                    SharedPreferences.Editor historyEditor = prefs.edit();
                    historyEditor.putString("version_history", versionHistory);
                    historyEditor.apply();
                }
                // The app version, the app link and the parental password go to the separate
                // LPTV_PREF file in one apply; the same pin is also stored as adult_pin below.
                SharedPreferences.Editor lptvEditor = splashActivity.getSharedPreferences("LPTV_PREF", 0).edit().putString("app_version", this.appVersion).putString("app_link", this.appLink);
                String adultPin = this.parentalPassword;
                lptvEditor.putString("parentalPassword", adultPin).apply();
                StreamHelper.checkParameterNotNull(adultPin, "adultPin");
                SharedPreferences.Editor adultEditor = prefs.edit();
                // ArraysKt.toSet collapses repeated words into a single entry.
                adultEditor.putStringSet("words_lock", ArraysKt.toSet(words));
                adultEditor.putBoolean("adult_lock", this.adultLock);
                adultEditor.putBoolean("hide_adult", this.hideAdult);
                adultEditor.putString("adult_pin", adultPin);
                adultEditor.apply();
                boolean showPassword = this.showUsernamePassword;
                boolean showCode = this.showActivationCode;
                boolean allowSwitch = this.allowMethodSwitch;
                String method = this.primaryMethod;
                StreamHelper.checkParameterNotNull(method, "primaryMethod");
                int codeLength = this.authCodeLength;
                SharedPreferences.Editor authEditor = prefs.edit();
                authEditor.putBoolean("auth_show_username_password", showPassword);
                authEditor.putBoolean("auth_show_activation_code", showCode);
                authEditor.putBoolean("auth_allow_method_switch", allowSwitch);
                authEditor.putString("auth_primary_method", method);
                authEditor.putInt("auth_code_length", codeLength);
                authEditor.apply();
                String alertTitle = this.vpnAlertTitle;
                StreamHelper.checkParameterNotNull(alertTitle, "vpnAlertTitle");
                String alertMessage = this.vpnAlertMessage;
                StreamHelper.checkParameterNotNull(alertMessage, "vpnAlertMessage");
                boolean vpnDetection = this.vpnDetectionEnabled;
                SharedPreferences.Editor vpnEditor = prefs.edit();
                vpnEditor.putBoolean("vpn_detection_enabled", vpnDetection);
                vpnEditor.putString("vpn_alert_title", alertTitle);
                vpnEditor.putString("vpn_alert_message", alertMessage);
                vpnEditor.putStringSet("blocked_packages", ArraysKt.toSet(packages));
                vpnEditor.apply();
                // panelBaseUrl mirrors the URL made active above.
                splashActivity.panelBaseUrl = resolvedUrl;
                Context appContext = splashActivity.getApplicationContext();
                // Logo and background are re-read from preferences, so the branding task gets the
                // stored values even when this run had blank ones.
                String storedLogo = prefs.getString("logo_url", "");
                if (storedLogo == null) {
                    storedLogo = "";
                }
                String storedBackground = "";
                String savedBackground = prefs.getString("theme_background", "");
                if (savedBackground != null) {
                    storedBackground = savedBackground;
                }
                ExecutorService executor = AppExecutors.background;
                if (appContext != null) {
                    Context brandingContext = appContext.getApplicationContext();
                    // The task gets the application context, the stored logo and the stored
                    // background, and runs on the shared background executor.
                    AppExecutors.background.execute(new SubtitleTask(brandingContext, storedLogo, 2, storedBackground));
                }
                // The displayed images come from AppConfig's getters rather than the raw
                // preference strings; an empty value leaves that view untouched.
                String activeLogo = config.getLogoUrl();
                String activeBackground = config.getBackgroundUrl();
                if (!activeLogo.isEmpty()) {
                    ImageLoader.instance.with(splashActivity.getApplicationContext()).load(activeLogo).into(splashActivity.logoImage);
                    ImageLoader.instance.with(splashActivity.getApplicationContext()).load(activeLogo).into(splashActivity.centerLogoImage);
                }
                if (!activeBackground.isEmpty()) {
                    ImageLoader.instance.with(splashActivity.getApplicationContext()).load(activeBackground).into(splashActivity.backgroundImage);
                }
                // finishStart is also used on the cached-configuration path, so code placed before
                // this call runs only after a fresh fetch.
                finishStart(splashActivity, this.introVideo);
                return;
            }
        }
    }

    /**
     * The end of a start, on a fetched configuration (stage 1) or on the cached one (CompletionCallback 3):
     * the stores, the theme, then the intro video or the version check and the routing.
     */
    public static void finishStart(SplashActivity splashActivity, String introVideo) {
        // These singletons are started on every call; only WatchPositionStore is guarded here, by
        // its loaded flag.
        TmdbCastFetcher.getInstance().init(splashActivity);
        EpgSourceDeleteTask.getInstance().start(splashActivity);
        WatchProgressStore.getInstance().bind(splashActivity);
        WatchPositionStore positionStore = WatchPositionStore.getInstance();
        // The audio delay map is loaded once per store instance: a missing object gives an empty
        // map, and setting loaded stops later starts from reloading it.
        if (!positionStore.loaded) {
            Context storeContext = splashActivity.getApplicationContext();
            positionStore.context = storeContext;
            HashMap delays = (HashMap) EpgSourceUtils.loadObject(storeContext, "audio_delay");
            if (delays == null) {
                delays = new HashMap();
            }
            positionStore.delays = delays;
            positionStore.loaded = true;
            delays.size();
        }
        // Theme style 1 applies mode 2 and reads darkImage; any other style applies mode 1 and
        // reads lightImage, each defaulting to "default" when the key is absent.
        if (AppConfig.provider.forContext(splashActivity).getThemeStyle() == 1) {
            ThemeManager.apply(2);
            AppState.themeImage = splashActivity.getSharedPreferences("LPTV_PREF", 0).getString("darkImage", "default");
        } else {
            ThemeManager.apply(1);
            AppState.themeImage = splashActivity.getSharedPreferences("LPTV_PREF", 0).getString("lightImage", "default");
        }
        // An empty intro runs the version check and routing at once; otherwise this method returns
        // after starting the video and setting its listeners.
        if (introVideo.isEmpty()) {
            splashActivity.checkAppVersion();
            splashActivity.routeAfterSplash();
            return;
        }
        VideoView videoView = (VideoView) splashActivity.findViewById(R.id.video_splash);
        videoView.setVideoURI(Uri.parse(introVideo));
        videoView.start();
        videoView.setOnPreparedListener(new VideoPreparedListener(splashActivity));
        videoView.setOnCompletionListener(new VideoCompletionListener(splashActivity, videoView));
        videoView.setOnErrorListener(new VideoErrorListener(splashActivity, videoView));
    }
}
