/*
 * Packs one deferred action into four untyped slots plus a kind code. run() switches on kind,
 * casts the slots back to the types that action expects, and calls one private helper, or for
 * kinds 7 and 14 a listener or activity method directly. Each constructor fixes a slot layout that
 * must match the casts in run: the typed ones set kinds 4, 8 and 12 to 14, and the generic ones
 * take any kind. Most helpers move data between an EPG source manager, settings or catalogue store
 * and the screen, and hand results back through runOnUiThread or a main-looper Handler. Others
 * drive the login, splash, update, cast and WireGuard profile screens.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evlalin.player.Activities.ChannelLiveActivity;
import com.evlalin.player.Activities.EpgCategoryActivity;
import com.evlalin.player.Activities.LoginUsernamePasswordActivity;
import com.evlalin.player.Activities.SplashActivity;
import com.evlalin.player.Fragments.MainDashboardFragment;
import com.evlalin.player.GetterSetter.EpgSource;
import com.evlalin.player.GetterSetter.LiveEpg;
import com.evlalin.player.GetterSetter.StreamDetailsGetterSetter;
import com.evlalin.player.GetterSetter.XMLTVProgrammePojo;
import com.evlalin.player.R;
import com.evlalin.player.vpnFiles.WgProfile;
import com.evlalin.player.vpnFiles.WireGuardActivity;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.logging.Logger;

/** Runs one of several deferred UI or background actions, selected by {@code kind}. */
public final class ActionRunnable implements Runnable {

    /**
     * The four slots have no fixed meaning; each case in run reads them as its own types, so a
     * slot filled with the wrong type throws ClassCastException only when run executes.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;
    public final int kind;

    /**
     * Stores the source in primary and the manager in secondary, the reverse of the parameter
     * order, because case 4 casts them that way round.
     */
    public ActionRunnable(
            EpgSourceManager sourceManager,
            EpgSource source,
            Uri uri,
            ByteFetcher callback) {
        kind = 4;
        primary = source;
        secondary = sourceManager;
        tertiary = uri;
        quaternary = callback;
    }

    /**
     * The message goes to tertiary and the activity to quaternary, matching the argument order
     * case 8 uses for showUpdateProgress.
     */
    public ActionRunnable(
            ProgressBar progressBar,
            TextView progressText,
            Activity activity,
            String message) {
        kind = 8;
        primary = progressBar;
        secondary = progressText;
        quaternary = activity;
        tertiary = message;
    }

    /**
     * Generic layout: the caller picks kind and must place each argument in the slot that run's
     * case for that kind casts.
     */
    public ActionRunnable(
            Object primary,
            Object secondary,
            Object tertiary,
            Object quaternary,
            int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
    }

    /**
     * Puts its second and third arguments in tertiary and quaternary and its fourth in secondary.
     * This fits kinds whose tertiary and quaternary hold strings, such as 10, 11 and the profile
     * install.
     */
    public ActionRunnable(
            Object primary,
            String tertiary,
            String quaternary,
            Object secondary,
            int kind) {
        this.kind = kind;
        this.primary = primary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.secondary = secondary;
    }

    /**
     * The login screen's steps: 0 shows the activation-code form, 1 the username form (each once
     * the other has faded out), 2 sends the filled-in form. Stored as kinds 12 to 14.
     */
    public ActionRunnable(LoginUsernamePasswordActivity login, int step) {
        // A step above 2 gives a kind above 14, which run routes to the profile install branch.
        this(login, null, null, null, 12 + step);
    }

    @Override
    public void run() {
        // The casts happen here, so a mismatched slot fails before the helper starts.
        switch (kind) {
            case 0:
                loadChannelSchedule(
                        (ChannelLiveActivity) primary,
                        (EpgSourceManager) secondary,
                        (String) tertiary,
                        (String) quaternary);
                break;
            case 1:
                scheduleExchangeEvent(
                        (EventRouter) primary,
                        (ItemRef) secondary,
                        (TransportScheduleCallback) tertiary,
                        (EncodedEvent) quaternary);
                break;
            case 2:
                loadCatchUpGuide(
                        (EpgCategoryActivity) primary,
                        (EpgSourceManager) secondary,
                        (String) tertiary,
                        (String) quaternary);
                break;
            case 3:
                refreshEpgSource(
                        (SettingsHelper) primary,
                        (EpgSourceManager) secondary,
                        (EpgSource) tertiary,
                        (ProgressDialog) quaternary);
                break;
            case 4:
                importEpgSource(
                        (EpgSourceManager) secondary,
                        (EpgSource) primary,
                        (Uri) tertiary,
                        (ByteFetcher) quaternary);
                break;
            case 5:
                showEpgError(
                        (ChannelListAdapter) primary,
                        (ProgressBar) secondary,
                        (TextView) tertiary,
                        (Exception) quaternary);
                break;
            case 6:
                cacheMovieCatalog(
                        (DashboardTask) primary,
                        (Context) secondary,
                        (String) tertiary,
                        (String) quaternary);
                break;
            // Kind 7 reads windowIndex from the dispatcher in primary and forwards it, with the
            // period id and load data, to the listener in secondary.
            case 7:
                ((MediaSourceEventListener) secondary).onUpstreamDiscarded(
                        ((MediaSourceEventListener.EventDispatcher) primary).windowIndex,
                        (MediaSource.MediaPeriodId) tertiary,
                        (MediaLoadData) quaternary);
                break;
            case 8:
                showUpdateProgress(
                        (ProgressBar) primary,
                        (TextView) secondary,
                        (Activity) quaternary,
                        (String) tertiary);
                break;
            case 9:
                handleInvalidUpdate(
                        (SelfUpdater) primary,
                        (AlertDialog) secondary,
                        (Activity) tertiary,
                        (UpdateCallback) quaternary);
                break;
            case 10:
                stopForUpdateError(
                        (SplashActivity) primary,
                        (String) tertiary,
                        (String) quaternary,
                        (String) secondary);
                break;
            case 11:
                fetchMovieCast(
                        (TmdbCastFetcher) primary,
                        (String) quaternary,
                        (String) tertiary,
                        (MovieDetailCallback) secondary);
                break;
            case 12:
            case 13:
                // Kinds 12 and 13 share one helper; kind 12 selects the activation-code layout and
                // 13 the username layout.
                showLoginForm((LoginUsernamePasswordActivity) primary, kind == 12);
                break;
            case 14:
                ((LoginUsernamePasswordActivity) primary).submitUsernamePassword();
                break;
            // Any kind outside 0 to 14 falls through to the profile install.
            default:
                installDownloadedProfile(
                        (WireGuardActivity) primary,
                        (String) tertiary,
                        (String) quaternary,
                        (String) secondary);
                break;
        }
    }

    /**
     * Builds the live schedule for one channel and hands the outcome back to the activity on its
     * UI thread. An empty result posts ChannelMessageTask code 1, a failure posts code 2, and
     * success posts the sorted list through SubtitleTask code 3.
     */
    private static void loadChannelSchedule(
            ChannelLiveActivity activity,
            EpgSourceManager sourceManager,
            String cacheKey,
            String channelId) {
        try {
            ArrayList<XMLTVProgrammePojo> raw = sourceManager.getChannelPrograms(cacheKey, channelId);
            if (raw.isEmpty()) {
                activity.runOnUiThread(new ChannelMessageTask(activity, cacheKey, 1));
                return;
            }

            long now = System.currentTimeMillis();
            ArrayList<LiveEpg> schedule = new ArrayList<>();
            for (XMLTVProgrammePojo program : raw) {
                long stop = TimeParser.parseTimestamp(program.stop);
                // Drops programmes that have already ended. A stop time that parses to a negative
                // value is kept. Example with now = 1000: stop 900 or 1000 is dropped, stop 1001
                // is kept, stop -1 is kept.
                if (stop >= 0L && stop <= now) {
                    continue;
                }
                schedule.add(new LiveEpg(
                        program.title,
                        program.desc,
                        program.start,
                        program.stop,
                        program.channel));
            }
            // Sorting happens off the list handed over, so the UI task receives it already ordered
            // by SortComparator mode 1.
            Collections.sort(schedule, new SortComparator(1));
            activity.runOnUiThread(new SubtitleTask(activity, schedule, cacheKey, 3));
        } catch (Exception exception) {
            Log.e("ChannelLiveActivity", "Error loading EPG: " + exception.getMessage());
            activity.runOnUiThread(new ChannelMessageTask(activity, cacheKey, 2));
        }
    }

    /**
     * Looks up the backend named by topic.id, encodes the event with it, and enqueues a
     * DispatchAction of type 2 on the router's queue. Each outcome is reported through
     * completion.onSchedule, where a null argument means success.
     */
    private static void scheduleExchangeEvent(
            EventRouter router,
            ItemRef topic,
            TransportScheduleCallback completion,
            EncodedEvent event) {
        String backendId = topic.id;
        Logger logger = EventRouter.log;

        try {
            Backend backend = router.backends.find(backendId);
            // An unknown backend id is reported as an IllegalArgumentException instead of being
            // thrown, so the caller hears about it only through the callback.
            if (backend == null) {
                String message = "Transport backend '" + backendId + "' is not registered";
                logger.warning(message);
                completion.onSchedule(new IllegalArgumentException(message));
                return;
            }

            // The backend and queue are cast to EncodingBackend and EventStore; a
            // ClassCastException here lands in the catch and is passed to the callback like any
            // other failure.
            EncodedEvent encodedEvent = ((EncodingBackend) backend).encode(event);
            ((EventStore) router.queue).enqueue(new DispatchAction(router, topic, 2, encodedEvent));
            completion.onSchedule(null);
        } catch (Exception exception) {
            logger.warning("Error scheduling event " + exception.getMessage());
            completion.onSchedule(exception);
        }
    }

    /**
     * Loads a catch-up guide for one channel and converts each programme into display strings for
     * day, time range, duration and a now-playing flag. The list, possibly empty, is posted
     * through SubtitleTask code 8; an outer failure posts TaskRunnable code 11.
     */
    private static void loadCatchUpGuide(
            EpgCategoryActivity activity,
            EpgSourceManager sourceManager,
            String cacheKey,
            String channelId) {
        try {
            long now = System.currentTimeMillis();
            // The window runs from one hour back (3,600,000 ms) to eight days ahead (8 ×
            // 86,400,000 = 691,200,000 ms).
            long retentionStart = now - 3_600_000L;
            long futureEnd = now + 691_200_000L;
            ArrayList<XMLTVProgrammePojo> raw =
                    sourceManager.getProgramsBetween(cacheKey, channelId, retentionStart, futureEnd);
            ArrayList<StreamDetailsGetterSetter> schedule = new ArrayList<>();

            if (!raw.isEmpty()) {
                Date nowDate = Calendar.getInstance().getTime();
                TimeZone timeZone = SettingsHelper.getTimeZone(activity);
                // Programme times carry their own zone offset in this pattern, so only the display
                // formats below are set to the configured time zone.
                SimpleDateFormat epgFormat = new SimpleDateFormat("yyyyMMddHHmmss Z");
                SimpleDateFormat timeFormat =
                        new SimpleDateFormat(AppState.getDatePattern(activity));
                timeFormat.setTimeZone(timeZone);
                SimpleDateFormat dayFormat = new SimpleDateFormat("MMM dd");
                dayFormat.setTimeZone(timeZone);

                for (XMLTVProgrammePojo program : raw) {
                    String day = "";
                    String time = "";
                    String duration = "";
                    String rawTime = "";
                    // 1 while the programme is on air, 0 otherwise
                    int nowPlaying = 0;
                    // A parse failure affects only this programme: it is still added, with empty
                    // day, time, duration and raw-time strings and a now-playing flag of "0".
                    try {
                        Date start = epgFormat.parse(program.start);
                        Date stop = epgFormat.parse(program.stop);
                        day = dayFormat.format(start);
                        time = timeFormat.format(start) + " - " + timeFormat.format(stop);
                        duration = EpgCategoryActivity.formatDurationMinutes(start, stop);
                        rawTime = EpgCategoryActivity.EPG_TIME_FORMAT.format(start);
                        // Both comparisons are strict, so a programme whose start or stop equals
                        // the current instant is not marked as playing.
                        nowPlaying = nowDate.after(start) && nowDate.before(stop) ? 1 : 0;
                    } catch (Exception exception) {
                        Log.e("EpgCategoryActivity", "Date parse error: " + exception.getMessage());
                    }
                    schedule.add(new StreamDetailsGetterSetter(
                            0,
                            program.title,
                            program.desc,
                            day,
                            time,
                            String.valueOf(nowPlaying),
                            duration,
                            rawTime));
                }
            }

            // An empty list is still posted, so the activity always gets a result on success.
            activity.runOnUiThread(new SubtitleTask(activity, schedule, cacheKey, 8));
        } catch (Exception exception) {
            Log.e("EpgCategoryActivity", "Error loading EPG: " + exception.getMessage());
            activity.runOnUiThread(new TaskRunnable(11, activity, cacheKey));
        }
    }

    /**
     * Stamps the matching source's last-updated text with the current time as "dd/MM/yyyy HH:mm",
     * persists the list, marks the source updated in the manager, then posts SubtitleTask code 9
     * on the host activity's UI thread.
     */
    private static void refreshEpgSource(
            SettingsHelper host,
            EpgSourceManager sourceManager,
            EpgSource source,
            ProgressDialog progressDialog) {
        SimpleDateFormat dateFormat =
                new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
        ArrayList<EpgSource> sources = sourceManager.getSources();
        for (EpgSource listedSource : sources) {
            // Names are compared ignoring case and only the first match is stamped.
            if (listedSource.getName().equalsIgnoreCase(source.getName())) {
                listedSource.setLastUpdated(dateFormat.format(new Date()));
                break;
            }
        }
        // The list is saved and markUpdated called even if no source matched the name.
        sourceManager.saveSources(sources);
        sourceManager.markUpdated(source.getName());
        ((EpgCategoryActivity) host.activity).runOnUiThread(
                new SubtitleTask(host, progressDialog, 9, source));
    }

    /**
     * Copies the picked document into a ".part" file beside the source's cache file, checks it is
     * XMLTV, then moves it into place. Progress and success go to the callback through the
     * manager's main handler; errors go through notifyImportError.
     */
    private static void importEpgSource(
            EpgSourceManager sourceManager,
            EpgSource source,
            Uri uri,
            ByteFetcher callback) {
        Handler mainHandler = EpgSourceManager.mainHandler;
        File targetFile = sourceManager.cacheFile(source.getKey());
        // Writing to a separate temp file leaves the existing cache file untouched until the new
        // data has been copied and validated.
        File tempFile = new File(targetFile.getAbsolutePath() + ".part");
        InputStream inputStream = null;
        BufferedOutputStream outputStream = null;

        try {
            inputStream = sourceManager.context.getContentResolver().openInputStream(uri);
            if (inputStream == null) {
                EpgSourceManager.notifyImportError(callback, "Cannot open the selected file");
                return;
            }

            inputStream = new BufferedInputStream(inputStream, 65536);
            outputStream = new BufferedOutputStream(new FileOutputStream(tempFile), 65536);
            byte[] buffer = new byte[65536];
            long copied = 0L;
            long lastProgressAt = 0L;
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
                copied += read;
                // Progress is posted at most once per 1,048,576 bytes copied. With full
                // 65,536-byte reads that is every 16 reads, for example at 1 MiB, then at 2 MiB.
                if (copied - lastProgressAt >= 1_048_576L) {
                    lastProgressAt = copied;
                    long currentCopied = copied;
                    mainHandler.post(new ProgressRunnable(callback, currentCopied, 2));
                }
            }
            // Both streams are flushed, closed and set to null before validation, so the temp file
            // is complete on disk when it is read and the finally block does not close them again.
            outputStream.flush();
            EpgSourceManager.closeQuietly(outputStream);
            outputStream = null;
            EpgSourceManager.closeQuietly(inputStream);
            inputStream = null;

            // A file that fails the XMLTV check is deleted and never replaces the current cache
            // file.
            if (!EpgSourceManager.isValidXmltv(tempFile)) {
                tempFile.delete();
                EpgSourceManager.notifyImportError(
                        callback, "Selected file is not a valid XMLTV EPG");
                return;
            }

            // The old file is removed first so the rename can take its name; if renameTo still
            // fails, the data is copied over and the temp file removed.
            targetFile.delete();
            if (!tempFile.renameTo(targetFile)) {
                EpgSourceManager.copyFile(tempFile, targetFile);
                tempFile.delete();
            }
            mainHandler.post(new SourceImportedRunnable(callback, source, 0));
        } catch (Exception exception) {
            Log.e("EpgSourceManager", "EPG import failed: " + exception.getMessage());
            tempFile.delete();
            // Exceptions with a null message are reported as "Import failed", so the callback
            // always gets text.
            String message = exception.getMessage() == null
                    ? "Import failed"
                    : exception.getMessage();
            EpgSourceManager.notifyImportError(callback, message);
        } finally {
            EpgSourceManager.closeQuietly(outputStream);
            EpgSourceManager.closeQuietly(inputStream);
        }
    }

    /**
     * Swaps the spinner for an error line that embeds the exception message; a null message shows
     * as "null" through the string formatting.
     */
    private static void showEpgError(
            ChannelListAdapter adapter,
            ProgressBar progress,
            TextView errorText,
            Exception error) {
        progress.setVisibility(View.GONE);
        errorText.setText(adapter.context.getString(
                R.string.epg_source_error_loading,
                new Object[] { error.getMessage() }));
        errorText.setVisibility(View.VISIBLE);
    }

    /**
     * Imports the movie catalogue JSON into the database and records several counts in the
     * fragment's preferences. It then posts ResultRunnable with the distinct-stream total, or
     * PostRunnable code 21 on any failure, to the main looper.
     */
    private static void cacheMovieCatalog(
            DashboardTask task,
            Context context,
            String fileName,
            String playlistUrl) {
        LiveCategoriesResponseListener holder = task.holder;
        try {
            MovieCatalogDb catalog = MovieCatalogDb.getInstance(context);
            catalog.importFromJson(fileName);
            MainDashboardFragment fragment = holder.fragment;
            // Per-category counts are stored against the playlist URL, pairing the catalogue's
            // category list with the database's per-category totals.
            StreamHelper.saveMovieCategoryCounts(
                    MainDashboardFragment.getEditor(fragment),
                    playlistUrl,
                    AppState.catalogue.getMovieCategoryGetterSetters(context),
                    catalog.countByCategory());

            int totalMovies = catalog.countDistinctStreams();
            // Each preference write calls apply on its own, so a failure after this point leaves
            // the earlier counts already stored.
            MainDashboardFragment.getEditor(fragment).putString("moviesCount", String.valueOf(totalMovies)).apply();

            ArrayList latestMovies = catalog.getRecentStreams();
            AppState.catalogue.setLatestMovieStreamsGetterSetters(latestMovies);
            MainDashboardFragment.getEditor(fragment).putString("latestMoviesCount", String.valueOf(latestMovies.size())).apply();

            // Results go through a main-looper Handler rather than an activity, so the completion
            // step runs on the UI thread.
            new Handler(Looper.getMainLooper()).post(new ResultRunnable(totalMovies, 5, task));
        } catch (Exception saveError) {
            new Handler(Looper.getMainLooper()).post(new PostRunnable(21, task));
        }
    }

    /**
     * Switches the bar to indeterminate, since only a size text is known, and shows that size in
     * the downloading message.
     */
    private static void showUpdateProgress(
            ProgressBar progression,
            TextView status,
            Activity activity,
            String sizeText) {
        progression.setIndeterminate(true);
        status.setText(activity.getString(R.string.update_downloading_size, new Object[] { sizeText }));
    }

    /**
     * Closes the update dialog, tells the user the link cannot be installed, and reports that
     * through the updater to the callback.
     */
    private static void handleInvalidUpdate(
            SelfUpdater updater,
            AlertDialog dialog,
            Activity activity,
            UpdateCallback callback) {
        // Dismiss errors are swallowed so the toast and report still happen.
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        Toast.makeText(activity, activity.getString(R.string.update_link_not_installable), Toast.LENGTH_LONG).show();
        updater.reportNotInstallable(callback);
    }

    /**
     * Hides the other form at once, then fades the chosen one in over 200 ms.
     */
    private static void showLoginForm(LoginUsernamePasswordActivity login, boolean activationCode) {
        LinearLayout hidden = activationCode ? login.userLoginLayout : login.activeCodeLayout;
        LinearLayout shown = activationCode ? login.activeCodeLayout : login.userLoginLayout;
        hidden.setVisibility(View.GONE);
        // Alpha is zeroed before the layout becomes visible, so it never shows at full opacity
        // before the fade starts.
        shown.setAlpha(0f);
        shown.setVisibility(View.VISIBLE);
        shown.animate().alpha(1f).setDuration(200).start();
    }

    /**
     * Stops the splash flow: it flags the activity cancelled, hides status, progress and logo, and
     * shows the error title, detail, reload button and progress stop where those views exist.
     * Finally it clears the fullscreen flag.
     */
    private static void stopForUpdateError(
            SplashActivity activity,
            String reason,
            String detail,
            String title) {
        // A finishing or destroyed activity is left alone, so no views are touched after teardown.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.cancelled = true;
        Log.e("SplashActivity", "STOP " + reason + " \u2014 " + detail);
        activity.statusText.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.GONE);
        activity.centerLogoImage.setVisibility(View.GONE);
        if (activity.errorText != null) {
            activity.errorText.setText(title);
            activity.errorText.setVisibility(View.VISIBLE);
        }
        if (activity.errorDetailText != null) {
            // The detail line joins reason and detail with a middle dot when detail is non-empty.
            // Example: reason "X", detail "Y" gives "X · Y"; an empty or null detail shows just
            // "X".
            activity.errorDetailText.setText(detail != null && !detail.isEmpty()
                    ? StringUtils2.join(reason, " \u00b7 ", detail)
                    : reason);
            activity.errorDetailText.setVisibility(View.VISIBLE);
        }
        if (activity.splashProgress != null) {
            activity.splashProgress.stop();
        }
        if (activity.reloadButton != null) {
            activity.reloadButton.setVisibility(View.VISIBLE);
        }
        activity.clearFullscreenFlag();
    }

    /**
     * Makes two requests: a title search to get a movie id, then a credits lookup for that id. A
     * non-empty cast list is posted to the fetcher's main handler through CastUpdateTask code 0.
     * No result and errors produce no callback; errors are only logged.
     */
    private static void fetchMovieCast(
            TmdbCastFetcher fetcher,
            String safeTitle,
            String apiKey,
            MovieDetailCallback callback) {
        try {
            // The title is URL-encoded as UTF-8 before it is added to the query; for example "A B"
            // becomes "A+B".
            String searchUrl = AppConfig.provider.get(fetcher.context).getTmdbBaseUrl() + "/3/search/movie?api_key="
                    + apiKey + "&query=" + URLEncoder.encode(safeTitle, "UTF-8");
            int movieId = TmdbCastFetcher.fetchMovieId(searchUrl);
            // An id of zero or below means the search gave nothing usable, so the credits request
            // is skipped.
            if (movieId <= 0) {
                return;
            }

            String creditsUrl = AppConfig.provider.get(fetcher.context).getTmdbBaseUrl() + "/3/movie/"
                    + movieId + "/credits?api_key=" + apiKey;
            ArrayList credits = TmdbCastFetcher.fetchCredits(creditsUrl);
            if (credits != null && !credits.isEmpty()) {
                fetcher.mainHandler.post(new CastUpdateTask(callback, credits, 0));
            }
        } catch (Exception fetchError) {
            StringUtils2.logError(fetchError, new StringBuilder("fetchMovieCast error: "), "CastRow");
        }
    }

    /**
     * Stores a downloaded WireGuard config as a new "local" profile unless one with the same name
     * is already listed. It then hides the loading view and shows the downloaded toast in either
     * case.
     */
    private static void installDownloadedProfile(
            WireGuardActivity activity,
            String config,
            String fileName,
            String rawData) {
        int activeProfileId = WireGuardActivity.activeProfileId;
        // Nothing is saved or shown once the activity is finishing or destroyed.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        boolean exists = false;
        for (WgProfile profile : activity.profiles) {
            // The name match is exact and case-sensitive.
            if (config.equals(profile.getProfileName())) {
                exists = true;
                break;
            }
        }
        // Only store the profile when no profile with the same name exists yet
        if (!exists) {
            WgProfile newProfile = new WgProfile(
                    0,
                    config,
                    fileName,
                    "local",
                    "",
                    "",
                    rawData,
                    false,
                    System.currentTimeMillis());
            activity.profileStore.save(newProfile);
            activity.refreshProfiles();
        }
        // These two steps run whether or not a profile was saved, so a duplicate download still
        // ends the loading state.
        activity.loadingView.setVisibility(View.GONE);
        Toast.makeText(activity, activity.getString(R.string.wg_downloaded), Toast.LENGTH_SHORT).show();
    }
}
