/*
 * Runs one of many small jobs, picked by an integer kind, so that each can be handed to a Handler,
 * an executor or runOnUiThread as a plain Runnable. The constructors only store the kind and up to
 * three payload objects; run() switches on the kind and casts each payload to the type that branch
 * expects, so the kind and the payload types must match or a ClassCastException follows. The
 * branches forward player and library callbacks, decode and cache a screen-sized background
 * bitmap, download and check an EPG file, queue movie and episode downloads, fetch a subtitle from
 * OpenSubtitles, show a tooltip for cut-off text and apply splash-screen config. Branches that
 * download or decode send their outcome back through a main-thread Handler or runOnUiThread as
 * another small runnable, while branches that touch views must already be running on the main
 * thread.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Layout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evlalin.player.Activities.ChannelLiveActivity;
import com.evlalin.player.Activities.EpgCategoryActivity;
import com.evlalin.player.Activities.EpgSourcesActivity;
import com.evlalin.player.Activities.MovieDetailActivity;
import com.evlalin.player.Activities.SeasonActivity;
import com.evlalin.player.Activities.SplashActivity;
import com.evlalin.player.Fragments.LatestMoviesFragment;
import com.evlalin.player.GetterSetter.EpgChannelItem;
import com.evlalin.player.GetterSetter.EpgSource;
import com.evlalin.player.GetterSetter.SeasonEpisodeGetterSetter;
import com.evlalin.player.GetterSetter.MovieCategoryGetterSetter;
import com.evlalin.player.GetterSetter.MovieStreamsGetterSetter;
import com.evlalin.player.GetterSetter.SeriesCategoryGetterSetter;
import com.evlalin.player.R;
import com.evlalin.player.fetch.fetch2.Fetch;
import com.evlalin.player.fetch.fetch2.FetchConfiguration;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.android.gms.common.util.BiConsumer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import androidx.emoji2.text.BackgroundLoaderCalls;
import androidx.emoji2.text.EmojiCompat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class SubtitleTask implements Runnable {
    /**
     * Picks the switch branch in run(). Values 0 to 22 have their own case, and any other value
     * falls through to the video-renderer forwarding in the default branch.
     */
    public final int taskKind;
    /**
     * The three payload slots have no fixed type. Each branch of run() casts them in its own way,
     * so their meaning depends entirely on taskKind.
     */
    public final Object payload1;
    public final Object payload2;
    public final Object payload3;

    public SubtitleTask(Object payload1, Object payload2, int taskKind, Object payload3) {
        this.taskKind = taskKind;
        this.payload1 = payload1;
        this.payload2 = payload2;
        this.payload3 = payload3;
    }

    /**
     * Keeps payload1, stores the third argument as payload2 and the fourth as payload3, and does
     * not store the second String argument.
     */
    public SubtitleTask(View.OnClickListener payload1, String payload2, String payload3, Object payload4, int taskKind) {
        this.taskKind = taskKind;
        this.payload1 = payload1;
        this.payload2 = payload3;
        this.payload3 = payload4;
    }

    /**
     * Swaps slots on the way in: the String argument goes to payload2 and the Object argument goes
     * to payload3.
     */
    public SubtitleTask(KeyEvent.Callback payload1, Object payload2, String payload3, int taskKind) {
        this.taskKind = taskKind;
        this.payload1 = payload1;
        this.payload3 = payload2;
        this.payload2 = payload3;
    }

    /**
     * Builds a kind-13 task whatever int is passed, which matches case 13 casting its payloads to
     * ChannelListAdapter, EpgSource and EpgChannelItem.
     */
    public SubtitleTask(ChannelListAdapter payload1, int taskKind, EpgSource payload2, EpgChannelItem payload3) {
        this.taskKind = 13;
        this.payload1 = payload1;
        this.payload2 = payload2;
        this.payload3 = payload3;
    }

    /**
     * Runs the OpenSubtitles flow in order: cache lookup, token reuse or login, search,
     * download-link request, file download. Each step that fails calls notifyFailure and returns,
     * so a later step never runs with missing data. Success, including a cache hit, posts a kind-9
     * MultiTaskRunnable carrying the file Uri and the remaining-download count to the main
     * handler. It does blocking network IO, so it must not run on the main thread.
     */
    private void downloadSubtitle() {
        final EpgSourceDeleteTask me = (EpgSourceDeleteTask) payload1;
        final SubtitleItem item = (SubtitleItem) payload2;
        final DispatchWrapper ctx = (DispatchWrapper) payload3;

        AppConfig raw = AppConfig.instance.getAppConfig(me.context);
        SharedPreferences sp = (SharedPreferences) raw.prefs;
        String langCode = raw.getLanguageCode();
        String fileName = item.fileName;

        //  Cache hit 
        File cached = me.findCachedFile(fileName, langCode);
        // A cache file counts only if it exists and is non-empty, so an empty file left by a
        // failed earlier write is downloaded again. A hit reports -1 as the remaining count
        // because no download call was made.
        if (cached != null && cached.exists() && cached.length() > 0) {
            final Uri cachedUri = Uri.fromFile(cached);
            ((Handler) me.mainHandler).post(new MultiTaskRunnable(ctx, cachedUri, -1, 9));
            return;
        }

        String apiKey = raw.getApiKey();
        long now = System.currentTimeMillis();

        //  Acquire token
        String token;
        // The null check guards against a stored null string value. Without it, an empty or
        // missing token would have length 0 and force a login.
        String storedToken = sp.getString("os_token", "");
        int tokenLen = (storedToken != null ? storedToken : "").length();
        // A stored token is reused for 82,800,000 ms, which is 23 hours, after os_token_time. For
        // example, a token saved 24 hours ago fails this test and causes a new login.
        boolean tokenValid = tokenLen > 0
                && (now - sp.getLong("os_token_time", 0L)) < 82_800_000L;

        if (tokenValid) {
            token = sp.getString("os_token", "");
            if (token == null) token = "";
        } else {
            // Perform login
            token = null;
            try {
                JSONObject loginBody = new JSONObject()
                        .put("username", sp.getString("os_username", "") != null ? sp.getString("os_username", "") : "")
                        .put("password", sp.getString("os_password", "") != null ? sp.getString("os_password", "") : "");

                // Login sends only the API key, with a null token, because no session exists yet.
                // Credentials come from os_username and os_password and fall back to empty
                // strings.
                CatalogueResult lr = me.sendRequest(
                        "POST", "https://api.opensubtitles.com/api/v1/login",
                        apiKey, null, loginBody.toString());

                if (lr.code == 200) {
                    JSONObject lj = new JSONObject(lr.body);
                    String newToken = lj.optString("token", "");
                    // Token, base URL and save time are written together, so the next call's age
                    // check and base-URL lookup always match the same login. A 200 response with
                    // an empty token saves nothing and leaves token null.
                    if (!TextUtils.isEmpty(newToken)) {
                        String newBase = lj.optString("base_url", "");
                        String t = newToken;
                        Assertions.checkNotNullArgument(t, "token");
                        Assertions.checkNotNullArgument(newBase, "baseUrl");
                        SharedPreferences.Editor e = sp.edit();
                        e.putString("os_token", t);
                        e.putString("os_base_url", newBase);
                        e.putLong("os_token_time", now);
                        e.apply();
                        token = newToken;
                    }
                } else {
                    Log.w("OpenSubtitlesManager", "login HTTP " + lr.code + ": " + lr.body);
                }
            } catch (Exception e) {
                Log.e("OpenSubtitlesManager", "login error", e);
            }
        }

        // Reached with null when the login HTTP code is not 200, when the token is empty, or when
        // parsing throws. A reused stored token is never null at this point.
        if (token == null) {
            me.notifyFailure(ctx,
                    "OpenSubtitles login failed — check credentials in Settings");
            return;
        }

        //  Search for subtitle
        String baseUrl = sp.getString("os_base_url", "");
        if (baseUrl == null) baseUrl = "";
        // Default API host when no base URL has been stored
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "api.opensubtitles.com";
        }

        // Stays 0 if parsing finds nothing. The check below treats any value of 0 or less as no
        // match.
        int fileId = 0;
        {
            try {
                // Search is sent without the user token: only the API key goes with it. The query
                // string is built from the subtitle item and the language code.
                CatalogueResult sr = me.sendRequest(
                        "GET",
                        "https://" + baseUrl + "/api/v1/subtitles?"
                                + EpgSourceDeleteTask.buildSearchQuery(item, langCode),
                        apiKey, null, null);

                if (sr.code != 200) {
                    Log.w("OpenSubtitlesManager", "search HTTP " + sr.code + ": " + sr.body);
                    me.notifyFailure(ctx, "No subtitles found");
                    return;
                }
                fileId = EpgSourceDeleteTask.parseFirstFileId(sr.body, langCode);
            } catch (Exception e) {
                Log.e("OpenSubtitlesManager", "search error", e);
                me.notifyFailure(ctx, "Couldn't reach OpenSubtitles");
                return;
            }
        }

        if (fileId <= 0) {
            me.notifyFailure(ctx, "No subtitles found");
            return;
        }

        //  Get download link
        String downloadLink;
        // The count of downloads left that the server reports, or -1 when the field is missing. It
        // is passed on to the success runnable unchanged.
        int remaining;
        try {
            JSONObject body = new JSONObject();
            body.put("file_id", fileId);

            // Only this request carries the login token, which is why the flow stops earlier if
            // login failed.
            CatalogueResult dr = me.sendRequest(
                    "POST", "https://" + baseUrl + "/api/v1/download",
                    apiKey, token, body.toString());

            // HTTP 406 and 429 are both reported as the daily quota being used up, and are kept
            // apart from other non-200 codes that produce a generic failure.
            if (dr.code == 406 || dr.code == 429) {
                me.notifyFailure(ctx, "Daily subtitle download limit reached");
                return;
            }
            if (dr.code != 200) {
                Log.w("OpenSubtitlesManager", "download HTTP " + dr.code + ": " + dr.body);
                me.notifyFailure(ctx, "Couldn't download subtitle");
                return;
            }

            JSONObject dj = new JSONObject(dr.body);
            downloadLink = dj.optString("link", "");
            remaining = dj.optInt("remaining", -1);
        } catch (Exception e) {
            Log.e("OpenSubtitlesManager", "download-link error", e);
            me.notifyFailure(ctx, "Couldn't download subtitle");
            return;
        }

        if (TextUtils.isEmpty(downloadLink)) {
            me.notifyFailure(ctx, "Couldn't download subtitle");
            return;
        }

        //  Download file to cache dir
        File out = me.findCachedFile(fileName, langCode);
        // The same lookup used for the cache check also names the download target, so a successful
        // download becomes the cache hit on the next request for the same file and language.
        if (out == null) {
            me.notifyFailure(ctx, "Couldn't save subtitle");
            return;
        }

        // Becomes true only for a 200 response whose written file is non-empty. A non-200
        // response, an exception or zero bytes all leave it false and lead to the "Couldn't save
        // subtitle" message.
        boolean saved = false;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(downloadLink).openConnection();
            // Timeouts of 15 s to connect and 20 s per read keep a stalled host from blocking this
            // worker forever.
            conn.setConnectTimeout(15_000);
            conn.setReadTimeout(20_000);
            conn.setRequestProperty("User-Agent", (String) me.userAgent);
            if (conn.getResponseCode() == 200) {
                try (InputStream in = conn.getInputStream();
                     FileOutputStream fos = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    int read;
                    while ((read = in.read(buf)) != -1) fos.write(buf, 0, read);
                    fos.flush();
                    fos.close();
                    in.close();
                }
                saved = out.length() > 0;
            }
        } catch (Exception e) {
            Log.e("OpenSubtitlesManager", "downloadToFile error", e);
        } finally {
            if (conn != null) conn.disconnect();
        }

        if (!saved) {
            me.notifyFailure(ctx, "Couldn't save subtitle");
            return;
        }

        // Posted to the main handler so the caller's context receives the Uri on the UI thread,
        // together with the remaining count from the download-link step.
        final Uri resultUri = Uri.fromFile(out);
        ((Handler) me.mainHandler).post(new MultiTaskRunnable(ctx, resultUri, remaining, 9));
    }

    /**
     * Dispatches on taskKind. Each case casts the payloads to its own types, does its work and
     * returns. Kinds 12, 16 and 19 share a download pattern, and several single-line cases only
     * forward an event to a listener.
     */
    @Override
    public final void run() {
        switch (taskKind) {
            case 0: {
                Context ctx        = (Context)           payload1;
                String  key        = (String)            payload2;
                WeakReference<?> ref = (WeakReference<?>) payload3;
                BitmapDrawable result;
                // Locking on the LayoutHelper class keeps the four static cache fields consistent
                // when several kind-0 tasks run at once, so one task never reads a path that
                // belongs to another task's bitmap.
                synchronized (LayoutHelper.class) {
                    DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
                    // The cached drawable is reused only when both the file path and the current
                    // screen size match. A rotation or a new image path forces a fresh decode.
                    if (LayoutHelper.cachedDrawable == null
                            || !key.equals(LayoutHelper.cachedPath)
                            || LayoutHelper.cachedWidth  != dm.widthPixels
                            || LayoutHelper.cachedHeight != dm.heightPixels) {
                        try {
                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            // With inJustDecodeBounds set, this first decode only reads the image
                            // size into outWidth and outHeight and allocates no pixels. A size of
                            // 0 or less means the file could not be read as an image.
                            opts.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(key, opts);
                            if (opts.outWidth <= 0 || opts.outHeight <= 0) {
                                result = null;
                            } else {
                                int sample = 1;
                                // Doubles the sample size while the image halved once more would
                                // still cover the screen in both dimensions. Example: a 4000x3000
                                // image on a 1920x1080 screen gives sample 2, because 2000x1500
                                // still covers the screen but 1000x750 does not.
                                while (opts.outWidth  / (sample * 2) >= dm.widthPixels
                                        && opts.outHeight / (sample * 2) >= dm.heightPixels) {
                                    sample *= 2;
                                }
                                BitmapFactory.Options decodeOpts = new BitmapFactory.Options();
                                decodeOpts.inSampleSize      = sample;
                                // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha
                                // channel, which halves memory for this full-screen bitmap.
                                decodeOpts.inPreferredConfig = Bitmap.Config.RGB_565;
                                Bitmap bmp = BitmapFactory.decodeFile(key, decodeOpts);
                                if (bmp == null) {
                                    result = null;
                                } else {
                                    BitmapDrawable bd = new BitmapDrawable(ctx.getResources(), bmp);
                                    LayoutHelper.cachedDrawable = bd;
                                    LayoutHelper.cachedPath     = key;
                                    LayoutHelper.cachedWidth    = dm.widthPixels;
                                    LayoutHelper.cachedHeight   = dm.heightPixels;
                                    result = bd;
                                }
                            }
                        } catch (OutOfMemoryError e) {
                            // After an OutOfMemoryError the cache is cleared so the large drawable
                            // can be reclaimed. Other exceptions leave any earlier cache entry in
                            // place.
                            LayoutHelper.cachedDrawable = null;
                            LayoutHelper.cachedPath     = null;
                            result = null;
                        } catch (Exception e) {
                            result = null;
                        }
                    } else {
                        result = LayoutHelper.cachedDrawable;
                    }
                }
                // Nothing is posted when decoding fails. The target, held only through the
                // WeakReference, keeps whatever it had before.
                if (result != null) {
                    LayoutHelper.mainHandler.post(
                            new TaskRunnable(0, ref, result));
                }
                return;
            }
            // Forwards an audio input-format change, with its decoder reuse evaluation, to the
            // listener dispatcher held in payload1.
            case 1: {
                ((AudioRendererEventListener.EventDispatcher) payload1).inputFormatChanged(
                        (Format) payload2, (DecoderReuseEvaluation) payload3);
                return;
            }

            case 2: {
                Context ctx    = (Context) payload1;
                String  logo   = (String)  payload2;
                String  bg     = (String)  payload3;
                // Branding save errors are logged and swallowed, so a storage failure never
                // reaches the executor running this task.
                try {
                    BrandingStore.save(ctx, "logo",       logo);
                    BrandingStore.save(ctx, "background", bg);
                } catch (Throwable t) {
                    Log.w("BrandingCache", "sync failed: " + t.getMessage());
                }
                return;
            }
            case 3: {
                final ChannelLiveActivity a = (ChannelLiveActivity)  payload1;
                String                    u = (String)               payload2;
                ArrayList                 e = (ArrayList)            payload3;
                // The list is drawn first, then the reload button is set to one of three states:
                // disabled with a reloading label while this source is loading, enabled when an
                // update is due, or hidden otherwise.
                a.renderEpgList(e);
                if (a.epgLoadingSources.contains(u)) {
                    a.epgReloadButton.setVisibility(View.VISIBLE);
                    a.epgReloadButton.setText(a.getString(R.string.player_reloading));
                    a.epgReloadButton.setEnabled(false);
                } else if (a.isEpgUpdateDue(u)) {
                    a.epgReloadButton.setVisibility(View.VISIBLE);
                    a.epgReloadButton.setText(a.getString(R.string.player_reload_epg));
                    a.epgReloadButton.setEnabled(true);
                } else {
                    a.epgReloadButton.setVisibility(View.GONE);
                }
                return;
            }
            case 4: {
                ActivityRef      ref     = (ActivityRef)     payload1;
                EpgSourceManager manager = (EpgSourceManager) payload2;
                EpgSource        source  = (EpgSource)        payload3;
                // Uses the device's default locale with a day/month/year and 24-hour time pattern
                // for the stored timestamp.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
                ArrayList<EpgSource> sourceList = manager.loadSources();
                // Only the first source whose name matches, ignoring case, is stamped. If nothing
                // matches, the list is saved back unchanged.
                for (EpgSource s : sourceList) {
                    if (s.getName().equalsIgnoreCase(source.getName())) {
                        s.setLastUpdated(sdf.format(new Date()));
                        break;
                    }
                }
                manager.saveSources(sourceList);
                // Saves the list first and then updates the last-updated record by name, before
                // the kind-5 TaskRunnable is posted to the activity's UI thread.
                manager.updateLastUpdated(source.getName());
                ((ChannelLiveActivity) ref.activity)
                        .runOnUiThread(new TaskRunnable(5, ref, source));
                return;
            }
            // Hands a key and config container to a BiConsumer. The payload order here follows the
            // cast order: the String key is payload2 and the container is payload3.
            case 5: {
                ((BiConsumer<String, ConfigContainer>) payload1).accept(
                        (String)                  payload2,
                        (ConfigContainer) payload3);
                return;
            }
            // Reports a DRM session manager error to the listener, taking the window index and
            // media period from the dispatcher in payload1.
            case 6: {
                DrmSessionEventListener.EventDispatcher d6 = (DrmSessionEventListener.EventDispatcher) payload1;
                ((DrmSessionEventListener) payload2).onDrmSessionManagerError(d6.windowIndex, d6.mediaPeriodId, (Exception) payload3);
                return;
            }
            // Starts emoji metadata loading on the given thread pool, with the loader and callback
            // passed through unchanged.
            case 7: {
                BackgroundLoaderCalls.doLoad((EmojiCompat.MetadataRepoLoader) payload1,
                        (EmojiCompat.MetadataRepoLoaderCallback) payload2, (ThreadPoolExecutor) payload3);
                return;
            }
            case 8: {
                EpgCategoryActivity        self  = (EpgCategoryActivity)     payload1;
                ArrayList                  rows  = (ArrayList)               payload3;
                String                     src   = (String)                  payload2;

                // The loader is hidden before either the empty view or the rows are shown, so it
                // never stays visible over a finished result.
                self.loader.setVisibility(View.GONE);

                if (rows.isEmpty()) {
                    GridFocusHelper.showEmptyView(
                            self.streamsDetailsRecycler,
                            self.noRecordFoundText);
                } else {
                    self.noRecordFoundText.setVisibility(View.GONE);
                }

                self.showEpgRows(rows);

                // The reload button shows only while the source for this guide is stale.
                if (self.isEpgSourceStale(src)) {
                    self.reloadEpgButton.setVisibility(View.VISIBLE);
                } else {
                    self.reloadEpgButton.setVisibility(View.GONE);
                }

                // On TV devices, focus goes back to the last focused guide channel view so that
                // D-pad navigation continues from where it was.
                if (AppState.isTv && GuideChannelAdapter.focusedView != null) {
                    GuideChannelAdapter.focusedView.setFocusableInTouchMode(true);
                    GuideChannelAdapter.focusedView.requestFocus();
                }
                return;
            }
            case 9: {
                SettingsHelper             binder   = (SettingsHelper)         payload1;
                ProgressDialog             dialog   = (ProgressDialog)         payload2;
                EpgSource                  source   = (EpgSource)              payload3;
                EpgCategoryActivity me       = (EpgCategoryActivity) binder.activity;
                // Dismisses only a dialog that is still showing, then tells the user the reload is
                // done.
                if (dialog.isShowing()) dialog.dismiss();
                Toast.makeText(me, me.getString(R.string.player_epg_reloaded), Toast.LENGTH_SHORT).show();
                me.reloadEpgButton.setVisibility(View.GONE);
                // The guide is reloaded only when a stream is assigned (an id other than -1) and
                // an EPG channel is set. Otherwise the toast is the only visible effect.
                if (me.assignedStreamId != -1 && me.assignedEpgChannel != null) {
                    me.loadEpgFromSource(source.getName(), me.assignedEpgChannel);
                }
                return;
            }
            case 10: {
                EpgSourceManager mgr     = (EpgSourceManager)     payload1;
                EpgSource        src     = (EpgSource)            payload2;
                EpgDownloadCallback helper = (EpgDownloadCallback) payload3;
                final Handler h = EpgSourceManager.mainHandler;
                File dest = mgr.cacheFile(src.getKey());
                // The download is written to a ".part" file next to the cache file, so a partial
                // or invalid download never replaces a good cache file.
                File tmp  = new File(dest.getAbsolutePath() + ".part");

                HttpURLConnection connection = null;
                InputStream  in  = null;
                BufferedOutputStream out = null;

                try {
                    connection = (HttpURLConnection) new URL(src.getUrl()).openConnection();
                    connection.setConnectTimeout(30_000);
                    connection.setReadTimeout(60_000);
                    connection.setInstanceFollowRedirects(true);
                    // Asking for the identity encoding keeps the server from compressing the
                    // response, so the bytes written to disk are the raw EPG file that the XMLTV
                    // check reads.
                    connection.setRequestProperty("Accept-Encoding", "identity");
                    connection.connect();

                    int code = connection.getResponseCode();
                    // Any status other than 200, redirects included, is a failure. Redirects are
                    // followed first because instance redirects are turned on above. The finally
                    // block still disconnects after this return.
                    if (code != HttpURLConnection.HTTP_OK) {
                        EpgSourceManager.notifyFailure(helper, "HTTP " + code);
                        return;
                    }

                    in  = new BufferedInputStream(connection.getInputStream(), 65536);
                    // Both streams use 64 KiB buffers to match the read buffer, which cuts down
                    // system calls on large guide files.
                    out = new BufferedOutputStream(new FileOutputStream(tmp), 65536);

                    byte[] buf  = new byte[65536];
                    long total  = 0;
                    long lastReport = 0;
                    int  n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        total += n;
                        // Report progress every 1 MB
                        if (total - lastReport >= 1_048_576L) {
                            h.post(new ProgressRunnable(helper, total, 1));
                            lastReport = total;
                        }
                    }
                    out.flush();
                    // Each stream is closed and its variable set to null before validation, so the
                    // file is complete on disk when it is checked and the finally block does not
                    // close these streams a second time.
                    EpgSourceManager.closeQuietly(out); out = null;
                    EpgSourceManager.closeQuietly(in);  in  = null;

                    // Only proceed if it parses as XMLTV
                    if (!EpgSourceManager.isValidXmltv(tmp)) {
                        tmp.delete();
                        EpgSourceManager.notifyFailure(helper, "Downloaded file is not a valid XMLTV EPG");
                        return;
                    }

                    // Promote temp → real cache file
                    dest.delete();
                    // The old cache file is deleted first so the rename can take its place. If the
                    // rename still fails, the data is copied across and the temp file removed.
                    if (!tmp.renameTo(dest)) {
                        EpgSourceManager.copyFile(tmp, dest);
                        tmp.delete();
                    }

                    // Success is posted to the main handler as a kind-12 TaskRunnable with the
                    // callback and the source.
                    h.post(new TaskRunnable(12, helper, src));

                } catch (Exception e) {
                    Log.e("EpgSourceManager", "EPG download failed: " + e.getMessage());
                    // Any exception removes the partial temp file. The exception message becomes
                    // the failure text, or "Download failed" when the message is null.
                    tmp.delete();
                    EpgSourceManager.notifyFailure(helper,
                            e.getMessage() != null ? e.getMessage() : "Download failed");
                } finally {
                    EpgSourceManager.closeQuietly(out);
                    EpgSourceManager.closeQuietly(in);
                    if (connection != null) connection.disconnect();
                }
                return;
            }
            case 11: {
                EpgSourcesActivity       self     = (EpgSourcesActivity)       payload1;
                ArrayList<EpgChannelItem> channels = (ArrayList<EpgChannelItem>) payload2;
                EpgSource                source   = (EpgSource)               payload3;
                // Stops if the activity is finishing or destroyed, because showing a toast or
                // dialog on a dead activity is not allowed.
                if (self.isFinishing() || self.isDestroyed()) return;

                if (channels.isEmpty()) {
                    Toast.makeText(self,
                            self.getString(R.string.epg_assign_no_channels),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // Builds one formatted row per channel from its display text and programme count.
                // The title shows the source name and the channel total.
                CharSequence[] items = new CharSequence[channels.size()];
                for (int i = 0; i < channels.size(); i++) {
                    EpgChannelItem ch = channels.get(i);
                    items[i] = self.getString(R.string.epg_channel_programmes_fmt,
                            ch.getDisplayText(), ch.getProgrammeCount());
                }
                new AlertDialog.Builder(self)
                        .setTitle(self.getString(R.string.epg_source_channels_title,
                                source.getName(), channels.size()))
                        .setItems(items, null)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                return;
            }
            case 12: {
                // Queues a movie download from the list fragment. It stops with a toast once three
                // or more downloads are counted, and otherwise shows progress, builds the target
                // path and queues the request on the shared Fetch instance.
                DialogButtonClickHandler        v  = (DialogButtonClickHandler)        payload1;
                String               dl = (String)               payload2;
                MovieStreamsGetterSetter movie  = (MovieStreamsGetterSetter) payload3;
                LatestMoviesFragment        d2   = (LatestMoviesFragment)        v.fragment;
                SettingsHelper               mu   = SettingsHelper.getInstance(d2.requireContext());
                if (mu.getDownloadCount() >= 3) {
                    Toast.makeText(d2.requireContext(), d2.getString(R.string.msg_download_limit_reached), Toast.LENGTH_LONG).show();
                    return;
                }
                d2.progressBar.setVisibility(View.VISIBLE);
                int catId = movie.getCategory_id();
                List<MovieCategoryGetterSetter> cats = AppState.catalogue.getMovieCategoryGetterSetters(d2.requireContext());
                Assertions.checkNotNullArgument(cats, "movieCats");
                MovieCategoryGetterSetter cat = null;
                // Finds the movie's category by id. When no category matches, the numeric id
                // itself becomes the folder name, for example "12".
                for (MovieCategoryGetterSetter c : (Iterable<MovieCategoryGetterSetter>) cats) {
                    if (c.getCategory_id() == catId) { cat = c; break; }
                }
                String catName = cat != null ? cat.getCategory_name().toString() : String.valueOf(catId);
                d2.getString(R.string.app_name);
                // The file goes under Movies, then the normalised extension, then the category
                // name, and is named from the movie name and stream id.
                String ext = DownloadPaths.normalizeExtension(movie.getContainer_extension());
                final String dest = DownloadPaths.buildFile(
                        DownloadPaths.buildDirectory(d2.requireContext(), "Movies", ext, catName),
                        DownloadPaths.buildFileName(movie.getName(), String.valueOf(movie.getStream_id())),
                        ext, String.valueOf(movie.getStream_id())).getAbsolutePath();
                DownloadRequest req = new DownloadRequest(dl.trim(), dest);
                req.setPriority(Priority.HIGH);
                req.setNetworkType(NetworkType.ALL);
                // The shared Fetch instance is created once, with logging on and at most 3
                // downloads at a time, and later downloads from any of the three download kinds
                // reuse it.
                if (AppState.fetch == null) {
                    FetchConfiguration cfg = StringUtils2.buildConfiguration(
                            new FetchConfiguration.Builder(d2.requireContext())
                                    .enableLogging(true).setDownloadConcurrentLimit(3), 1000L);
                    AppState.fetch = Fetch.Impl.getInstance(cfg);
                }
                // The download time is recorded before the request is queued, so it is set even if
                // queuing later fails.
                mu.setLastDownloadTime(System.currentTimeMillis());
                AppState.fetch.enqueue(req,
                        new MovieDownloadListener(d2, 0),
                        new MovieDownloadListener(d2, 1));
                return;
            }
            case 13: {
                // Records a new last-updated time for the source by name, using the adapter's
                // context to get the manager.
                ChannelListAdapter adapter = (ChannelListAdapter) payload1;
                EpgSource           src     = (EpgSource)           payload2;
                EpgChannelItem      ch      = (EpgChannelItem)      payload3;
                EpgSourceManager mgr     = EpgSourceManager.getInstance(adapter.context);
                String srcName = src.getName();
                ch.getChannelId();
                mgr.updateLastUpdated(srcName);
                return;
            }
            case 14: {
                ChannelListAdapter adapter = (ChannelListAdapter) payload1;
                ProgressBar         pb      = (ProgressBar)         payload2;
                TextView            tv      = (TextView)            payload3;
                // Replaces the spinner with a "no channels" message.
                pb.setVisibility(View.GONE);
                tv.setText(adapter.context.getString(R.string.epg_assign_no_channels));
                tv.setVisibility(View.VISIBLE);
                return;
            }
            case 15: {
                MediaSourceEventListener.EventDispatcher d15 = (MediaSourceEventListener.EventDispatcher) payload1;
                ((MediaSourceEventListener) payload2).onDownstreamFormatChanged(d15.windowIndex, d15.mediaPeriodId, (MediaLoadData) payload3);
                return;
            }
            case 16: {
                // Does the same work as kind 12 for the movie detail screen. When it is the first
                // to create the shared Fetch instance, it also stores the fragment manager and
                // whether the device is a TV.
                DialogButtonClickHandler         v     = (DialogButtonClickHandler)         payload1;
        String                dl    = (String)                payload2;
        MovieStreamsGetterSetter movie = (MovieStreamsGetterSetter) payload3;
        MovieDetailActivity d2        = (MovieDetailActivity)    v.fragment;
        SettingsHelper        mu      = SettingsHelper.getInstance(d2);
        if (mu.getDownloadCount() >= 3) {
            Toast.makeText(d2, d2.getString(R.string.msg_download_limit_reached), Toast.LENGTH_LONG).show();
            return;
        }
        d2.detailProgress.setVisibility(View.VISIBLE);
        int catId = movie.getCategory_id();
        List<MovieCategoryGetterSetter> cats = AppState.catalogue.getMovieCategoryGetterSetters(d2);
        Assertions.checkNotNullArgument(cats, "movieCats");
        MovieCategoryGetterSetter cat = null;
        for (MovieCategoryGetterSetter c : (Iterable<MovieCategoryGetterSetter>) cats) {
            if (c.getCategory_id() == catId) { cat = c; break; }
        }
        String catName = cat != null ? cat.getCategory_name().toString() : String.valueOf(catId);
        d2.getString(R.string.app_name);
        String ext = DownloadPaths.normalizeExtension(movie.getContainer_extension());
        final String dest = DownloadPaths.buildFile(
                DownloadPaths.buildDirectory(d2, "Movies", ext, catName),
                DownloadPaths.buildFileName(movie.getName(), String.valueOf(movie.getStream_id())),
                ext, String.valueOf(movie.getStream_id())).getAbsolutePath();
        DownloadRequest req = new DownloadRequest(dl.trim(), dest);
        req.setPriority(Priority.HIGH);
        req.setNetworkType(NetworkType.ALL);
        if (AppState.fetch == null) {
            AppState.fragmentManager = d2.getSupportFragmentManager();
            AppState.isTv = AppState.isTvDevice(d2);
            FetchConfiguration cfg = StringUtils2.buildConfiguration(
                    new FetchConfiguration.Builder(d2).enableLogging(true).setDownloadConcurrentLimit(3), 1000L);
            AppState.fetch = Fetch.Impl.getInstance(cfg);
        }
        mu.setLastDownloadTime(System.currentTimeMillis());
        AppState.fetch.enqueue(req,
                new MovieDetailCallback(d2, 1),
                new MovieDetailCallback(d2, 2));
        return;
            }
            case 17: {
                downloadSubtitle();
                return;
            }
            // Shows a tooltip with the full text next to an anchor, but only when the TextView's
            // text is cut off. Any tooltip already open is closed first, so at most one is tracked
            // in TooltipManager.activePopup.
            case 18: {
                TextView    tv       = (TextView)    payload1;
                String      fullText = (String)         payload2;
                View        anchor   = (View)       payload3;
                if (tv == null) return;
                Layout layout = tv.getLayout();
                // Without a layout the truncation check is skipped and the tooltip is shown
                if (layout != null) {
                    int lines = layout.getLineCount();
                    if (lines == 0) return;
                    boolean truncated = false;
                    for (int i = 0; i < lines; i++) {
                        if (layout.getEllipsisCount(i) > 0) { truncated = true; break; }
                    }
                    if (!truncated && lines == 1) {
                        int availW = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
                        if (availW > 0) {
                            float lineWidth = layout.getLineWidth(0);
                            if (lineWidth > availW) truncated = true;
                        }
                    }
                    if (!truncated) return;
                }
                // Dismiss errors are ignored and the reference is cleared either way, so a broken
                // earlier popup never blocks a new one.
                if (TooltipManager.activePopup != null) {
        try { TooltipManager.activePopup.dismiss(); } catch (Exception ig) {}
        TooltipManager.activePopup = null;
    }
    // An anchor with no window token is not attached to a window, and showing a popup on it would
    // fail, so no tooltip is shown.
    if (anchor == null || anchor.getWindowToken() == null) return;
    Context ctx = anchor.getContext();
    View view = LayoutInflater.from(ctx).inflate(R.layout.tooltip_poster, null);
    View root = view.findViewById(R.id.tooltip_root);
    TextView txt = view.findViewById(R.id.tooltip_text);
    txt.setText(fullText);
    DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
    float density = dm.density;
    int sw = dm.widthPixels;
    int sh = dm.heightPixels;
    // Tooltip width is capped at 42% of the screen width, for example 806 px on a 1920 px screen.
    int maxW = (int) (sw * 0.42f);
    txt.setMaxWidth(maxW);
    float rdp = 8f * density;
    int radius = (int) rdp;
    float arrowW = 12f * density;
    float arrowH = 6f * density;
    float arrowPos = 18f * density;
    float shd = 2.5f * density;
    TooltipDrawable bg = new TooltipDrawable(shd, arrowH, arrowW, arrowPos, rdp);
    root.setBackground(bg);
    int hp = (int)(16f * density);
    // Vertical padding adds the corner radius so the text stays clear of the arrow and the rounded
    // corners drawn by the background.
    int vp = (int)(12f * density) + radius;
    root.setPadding(hp, vp, hp, vp);
    // Measured against the width cap and an unlimited height before it is shown, so the size is
    // known in advance for placement.
    view.measure(View.MeasureSpec.makeMeasureSpec(maxW, View.MeasureSpec.AT_MOST),
                 View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    int tW = view.getMeasuredWidth();
    int tH = view.getMeasuredHeight();
    int[] loc = new int[2];
    anchor.getLocationOnScreen(loc);
    int aLeft = loc[0];
    int aCX   = aLeft + anchor.getWidth() / 2;
    int aTop  = loc[1];
    int aBot  = aTop + anchor.getHeight();
    int gap   = (int)(2f * density);
    // Space above and below the anchor each keep a margin equal to the corner radius from the
    // screen edges.
    int spaceA = aTop  - radius;
    int spaceB = sh - aBot - radius;
    // Goes below when it fits there. Otherwise it still goes below if it doesn't fit above either
    // and the space below is at least as large.
    boolean below = (spaceB >= tH + gap) || (spaceA < tH + gap && spaceB >= spaceA);
    // Centres the tooltip on the anchor, then clamps it inside radius-sized margins. For example,
    // an anchor centred at x=50 with a 200 px tooltip and 16 px radius gives x=16 rather than -50.
    int tX = aCX - tW / 2;
    if (tX < radius) tX = radius;
    if (tX + tW > sw - radius) tX = sw - radius - tW;
    // The arrow position is measured from the tooltip's own left edge, so it still points at the
    // anchor after clamping.
    float arrowCX = aCX - tX;
    bg.showBelow = below;
    bg.arrowX = arrowCX;
    bg.updatePath(bg.getBounds());
    bg.invalidateSelf();
    int popH = tH;
    // Height is cut down to the space on the chosen side, minus the gap. A space of 0 or less
    // leaves the measured height as it is.
    int maxH = (below ? spaceB : spaceA) - gap;
    if (maxH > 0 && popH > maxH) popH = maxH;
    int tY = below ? aBot + gap : aTop - gap - popH;
    // The popup is not focusable, so it does not take key or touch focus from the screen
    // underneath. Clipping is turned off so it can be placed exactly at the computed coordinates.
    PopupWindow popup = new PopupWindow(view, tW, popH, false);
    popup.setClippingEnabled(false);
    popup.setElevation(rdp);
    TooltipManager.activePopup = popup;
    // If showing throws, the tracked reference is cleared so the next call does not try to dismiss
    // a popup that was never shown.
    try { popup.showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, tX, tY); }
    catch (Exception ig) { TooltipManager.activePopup = null; }
                return;
            }
            case 19: {
                // Does the same work as kind 16 for a series episode. It hides the download
                // action, and the path adds the series name and a season folder such as "S2". The
                // file is named from the title and "Episode N".
                ActionClickListener       v        = (ActionClickListener)       payload1;
                String                dl       = (String)                payload2;
                SeasonEpisodeGetterSetter ep       = (SeasonEpisodeGetterSetter) payload3;
                SeasonActivity    activity = (SeasonActivity)    v.context;
                SettingsHelper mu = SettingsHelper.getInstance(activity);
                if (mu.getDownloadCount() >= 3) {
                    Toast.makeText(activity, activity.getString(R.string.msg_download_limit_reached), Toast.LENGTH_LONG).show();
                    return;
                }
                GridFocusHelper.resetFocus(activity.downloadProgressView);
                activity.downloadActionView.setVisibility(View.GONE);
                int catId = activity.categoryId;
                List<SeriesCategoryGetterSetter> cats = AppState.catalogue.getSeriesCategoryGetterSetters(activity);
                Assertions.checkNotNullArgument(cats, "seriesCats");
                SeriesCategoryGetterSetter cat = null;
                for (SeriesCategoryGetterSetter c : (Iterable<SeriesCategoryGetterSetter>) cats) {
                    if (c.getCategory_id() == catId) { cat = c; break; }
                }
                String catName = cat != null ? cat.getCategory_name().toString() : String.valueOf(catId);
                String ext = DownloadPaths.normalizeExtension(ep.getContainer_extension());
                final String dest = DownloadPaths.buildFile(
                        DownloadPaths.buildDirectory(activity, "Series", ext, catName, activity.seriesName, "S" + ep.getSeason()),
                        DownloadPaths.buildFileName(ep.getTitle(), "Episode " + ep.getEpisodeNum()),
                        ext, String.valueOf(ep.getEpisodeID())).getAbsolutePath();
                DownloadRequest req = new DownloadRequest(dl.trim(), dest);
                req.setPriority(Priority.HIGH);
                req.setNetworkType(NetworkType.ALL);
                if (AppState.fetch == null) {
                    AppState.fragmentManager = activity.getSupportFragmentManager();
                    AppState.isTv = AppState.isTvDevice(activity);
                    FetchConfiguration cfg = StringUtils2.buildConfiguration(
                            new FetchConfiguration.Builder(activity).enableLogging(true).setDownloadConcurrentLimit(3), 1000L);
                    AppState.fetch = Fetch.Impl.getInstance(cfg);
                }
                mu.setLastDownloadTime(System.currentTimeMillis());
                AppState.fetch.enqueue(req,
                        new SeasonDownloadListener(activity, 0),
                        new SeasonDownloadListener(activity, 1));
                return;
            }
            case 20: {
                SplashActivity         activity  = (SplashActivity)         payload1;
                AtomicBoolean          completed = (AtomicBoolean)          payload2;
                ConcurrentHashMap<String, String> values = (ConcurrentHashMap<String, String>) payload3;
                // The compare-and-set lets only the first caller pass, so config is applied once
                // even if several callbacks, such as a response and a timeout, both run this task.
                if (!completed.compareAndSet(false, true)) return;
                if (activity.isFinishing() || activity.isDestroyed()) return;
                String appData = values.get("app_data");
                // Profile and history entries that are missing become empty strings. Only app_data
                // decides whether the server result is used.
                if (appData != null && !appData.isEmpty()) {
                    activity.decryptAndApplyConfig(
                            appData,
                            values.getOrDefault("vpn_profiles",     ""),
                            values.getOrDefault("wireguard_profiles", ""),
                            values.getOrDefault("proxies_profiles", ""),
                            values.getOrDefault("ikev2_profiles",   ""),
                            values.getOrDefault("version_history",   "")
                    );
                } else {
                    // Server returned empty or timed out — fall back to Firebase
                    if (activity.cacheRefusalMessage == null)
                        activity.cacheRefusalMessage = "no response within 5500ms";
                    // An existing refusal message is kept and only an unset one gets the timeout
                    // text, so an earlier, more specific reason is not overwritten.
                    Log.w("SplashActivity", "REST app_data empty/timeout within 5500ms — falling back to Firebase");
                    activity.fetchRemoteConfig();
                }
                return;
            }
            case 21: {
                SplashActivity              activity = (SplashActivity)         payload1;
                ArrayList                   urls     = (ArrayList)              payload2;
                CompletionCallback       cb       = (CompletionCallback) payload3;
                // Updates the status text before the parallel loads start, so the message is
                // visible while they run.
                activity.statusText.setText(activity.getString(R.string.splash_loading_latest));
                activity.loadParallel(urls, cb);
                return;
            }
            case 22: {
                TaskCompletionSource<Object> tcs = (TaskCompletionSource<Object>) payload3;
                try {
                    ((Callable<Task<Object>>) payload1).call().continueWith((Executor) payload2, t -> {
                        // Copies the inner task's result or exception into the completion source.
                        // A task that ends neither successfully nor with an exception, such as a
                        // cancelled one, sets nothing here.
                        if (t.isSuccessful()) tcs.setResult(t.getResult());
                        else if (t.getException() != null) tcs.setException(t.getException());
                        return null;
                    });
                } catch (Exception e) {
                    // An exception thrown by call() itself, before any task exists, fails the
                    // completion source directly.
                    tcs.setException(e);
                }
                return;
            }
            // Any kind not listed above forwards a video input-format change to the renderer
            // listener dispatcher held in payload1.
            default: {
                ((VideoRendererEventListener.EventDispatcher) payload1).inputFormatChanged(
                        (Format) payload2, (DecoderReuseEvaluation) payload3);
                return;
            }
        }
    }
}
