/*
 * Routes many unrelated callbacks through one class: each instance fixes kind, target and payload
 * when it is built, and most interface methods switch on kind and cast target and payload to the
 * types that branch expects. Category confirmations clear cached streams and reload a category.
 * Database functions either purge events retried too often or load a batch of events with their
 * metadata. Download listeners either pick a pager page or start a scan, and remote-config
 * callbacks drive the splash screen or chain fetch tasks. The kind must match the method that will
 * be called, because any value that matches no case runs that method's default branch and its
 * casts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.evlalin.player.Activities.ChannelLiveActivity;
import com.evlalin.player.Activities.DownloadedMoviesActivity;
import com.evlalin.player.Activities.DownloadedSeriesActivity;
import com.evlalin.player.Activities.DownloadsActivity;
import com.evlalin.player.Activities.MovieStreamActivity;
import com.evlalin.player.Activities.SeriesCategoryActivity;
import com.evlalin.player.Activities.SplashActivity;
import com.evlalin.player.CustomPlayerUI.PlayerActivity;
import com.evlalin.player.Fragments.DownloadedMoviesFragment;
import com.evlalin.player.Fragments.DownloadedSeriesFragment;
import com.evlalin.player.GetterSetter.LiveCategoryGetterSetter;
import com.evlalin.player.GetterSetter.LiveStreamGetterSetter;
import com.evlalin.player.GetterSetter.MovieCategoryGetterSetter;
import com.evlalin.player.GetterSetter.MovieStreamsGetterSetter;
import com.evlalin.player.GetterSetter.SeriesCategoryGetterSetter;
import com.evlalin.player.GetterSetter.SeriesStreamsGetterSetter;
import com.evlalin.player.R;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsCollectorCallbacks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ExoFlags;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;

import java.io.File;
import java.io.FilterInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shared implementation of several callback interfaces; {@code kind} selects the branch each callback runs.
 */
public final class CallbackRouter implements ListenerSet.IterationFinishedEvent, ItemChoiceListener, DatabaseFunction, DownloadsCallback, ConfirmListener, CompletionListener, OnFailureListener, CriticalSection, EpgIngestAction, TaskContinuation, SyncAction, DeferredAction, LevelTarget {
    /**
     * Selects the branch. onCategoryConfirmed uses 12 and 13, apply uses 16, onItemSelected 1,
     * execute 22, onDownloadsLoaded 5 and 7, run 6 and 8, and then 2 and 3; any other value runs
     * the default branch. The second constructor sets 11.
     */
    public final int kind;
    /**
     * Object the branch acts on, cast per branch: an activity, fragment, view holder, queue sink,
     * sync job, file, collector or config handler.
     */
    public final Object target;
    /**
     * Second argument of the branch, such as the confirmed category, an SQL statement, a speed
     * table, a view pager, a file entry to delete or a flag shared between callbacks.
     */
    public final Object payload;

    public CallbackRouter(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /** An options menu's choice (FeatureAdapter mode 21): the category refresh's confirmation. */
    @Override
    public final void setLevel(int level) {
        // Passes the menu index on unchanged, so the choice at index 0 triggers the refresh and
        // any other index does nothing.
        onCategoryConfirmed(level);
    }

    @Override
    public final void onCategoryConfirmed(int n) {
        // Only choice 0 acts; in every branch any other n just breaks out. Kind 12 refreshes a
        // live category, 13 a movie category, and any other kind a series category.
        switch (this.kind) {
            case 12: {
                final StreamMenuLongClickListener viewHolder = (StreamMenuLongClickListener)this.target;
                final LiveCategoryGetterSetter liveCategoryGetterSetter = (LiveCategoryGetterSetter)this.payload;
                if (n == 0) {
                    // The activity is reached through the long-click holder's owning adapter.
                    final ChannelLiveActivity channelActivity = ((CategoryListAdapter)viewHolder.owner).channelActivity;
                    final int categoryId = liveCategoryGetterSetter.getCategory_id();
                    final ArrayList<LiveStreamGetterSetter> streams = (ArrayList)AppState.catalogue.getLiveStreamGetterSetters();
                    // drop the cached streams of this category before it is loaded again
                    for (int i = streams.size() - 1; i >= 0; i--) {
                        // Walking from the end keeps the indices of unvisited items valid after
                        // remove(i). For example, with categories [5, 7, 5] and id 5, index 2 and
                        // then index 0 are removed, leaving [7].
                        if (streams.get(i).getCategory_id() == categoryId) {
                            streams.remove(i);
                        }
                    }
                    // Order matters: the activity's list is replaced by a new empty one, then
                    // refreshStreamList runs, then loadCategory runs for the same id whose cached
                    // streams were just removed.
                    channelActivity.streamList = new ArrayList<>();
                    channelActivity.refreshStreamList();
                    channelActivity.loadCategory(categoryId);
                    break;
                }
                break;
            }
            case 13: {
                final CategoryLongClickListener viewHolder = (CategoryLongClickListener)this.target;
                final MovieCategoryGetterSetter movieCategoryGetterSetter = (MovieCategoryGetterSetter)this.payload;
                if (n == 0) {
                    final MovieStreamActivity movieActivity = ((MovieCategoryAdapter)viewHolder.host).activity;
                    final int categoryId = movieCategoryGetterSetter.getCategory_id();
                    // Same backward removal as the live branch, applied to the movie streams of
                    // the catalogue.
                    final ArrayList<MovieStreamsGetterSetter> streams = (ArrayList)AppState.catalogue.getMovieStreamsGetterSetters();
                    for (int i = streams.size() - 1; i >= 0; i--) {
                        if (streams.get(i).getCategory_id() == categoryId) {
                            streams.remove(i);
                        }
                    }
                    // On demand the category's stored rows go too, so that it is fetched again.
                    if (movieActivity.useCache) {
                        // The bound argument passes categoryId as text, and one statement removes
                        // every movie_streams row of that category.
                        MovieCatalogDb.getInstance(movieActivity).getWritableDatabase().delete("movie_streams", "category_id=?", new String[]{String.valueOf(categoryId)});
                    }
                    movieActivity.streams = new ArrayList<>();
                    // selectedCategory is set before showSkeleton(false) and loadCategory run, so
                    // both see the refreshed category as selected.
                    movieActivity.selectedCategory = categoryId;
                    movieActivity.showSkeleton(false);
                    movieActivity.loadCategory(categoryId);
                    break;
                }
                break;
            }
            default: {
                final CategoryLongClickListener viewHolder = (CategoryLongClickListener)this.target;
                final SeriesCategoryGetterSetter seriesCategoryGetterSetter = (SeriesCategoryGetterSetter)this.payload;
                if (n == 0) {
                    final SeriesCategoryActivity seriesActivity = ((SeriesCategoryAdapter)viewHolder.host).activity;
                    final int categoryId = seriesCategoryGetterSetter.getCategory_id();
                    // Unlike the movie branch, this series branch touches no stored rows; only the
                    // in-memory streams are dropped.
                    final ArrayList<SeriesStreamsGetterSetter> streams = (ArrayList)AppState.catalogue.getSeriesStreamsGetterSetters();
                    for (int i = streams.size() - 1; i >= 0; i--) {
                        if (streams.get(i).getCategory_id() == categoryId) {
                            streams.remove(i);
                        }
                    }
                    seriesActivity.streams = new ArrayList<>();
                    seriesActivity.selectedCategoryId = categoryId;
                    seriesActivity.showSkeleton(false);
                    // The second argument is read from the LPTV_PREF preferences under
                    // isSeriesAllLoaded and is false when the key is absent.
                    seriesActivity.loadSeries(categoryId, seriesActivity.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getBoolean("isSeriesAllLoaded", false));
                    break;
                }
                break;
            }
        }
    }

    @Override
    public final Object apply(final Object o) {
        // Kind 16 runs a given statement and then purges events retried 16 or more times; any
        // other kind loads a batch of events for one item.
        switch (this.kind) {
            case 16: {
                final QueueSink queueSink = (QueueSink)this.target;
                final String s = (String)this.payload;
                final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase)o;
                // The payload statement runs first, before the over-retried events are counted and
                // deleted.
                sqLiteDatabase.compileStatement(s).execute();
                // Groups by transport_name, so each transport's drops are reported once with their
                // own count. For example, 3 rows for one transport give a single record with count
                // 3.
                final Cursor rawQuery = sqLiteDatabase.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", (String[])null);
                try {
                    while (rawQuery.moveToNext()) {
                        queueSink.recordLogEventDropped(rawQuery.getInt(0), LogEventDropped.Reason.MAX_RETRIES_REACHED, rawQuery.getString(1));
                    }
                }
                finally {
                    // Closed in finally, so the cursor is released even when recording a drop
                    // throws.
                    rawQuery.close();
                }
                // The delete uses the same num_attempts threshold as the count above; it returns
                // null because the function has no result.
                sqLiteDatabase.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                return null;
            }
            default: {
                final QueueSink queueSink2 = (QueueSink)this.target;
                final ItemRef itemRef = (ItemRef)this.payload;
                final SQLiteDatabase sqLiteDatabase2 = (SQLiteDatabase)o;
                final StoreConfig config = queueSink2.config;
                // First loads up to loadBatchSize events at the item's own priority.
                final ArrayList events = queueSink2.loadEvents(sqLiteDatabase2, itemRef, config.loadBatchSize);
                // Fills the remaining room from the other priorities in Priority.values() order.
                // For example, a batch of 50 with 30 loaded leaves 20 for the next priority, and
                // the loop stops once nothing remains.
                for (final Priority priority : Priority.values()) {
                    if (priority != itemRef.priority) {
                        final int remaining = config.loadBatchSize - events.size();
                        if (remaining <= 0) {
                            break;
                        }
                        events.addAll(queueSink2.loadEvents(sqLiteDatabase2, itemRef.withPriority(priority), remaining));
                    }
                }
                final HashMap<Long, Set<MetadataEntry>> metadata = new HashMap<>();
                // Builds an IN list of the loaded ids; ids 4, 9 and 12 give event_id IN (4,9,12).
                final StringBuilder sb = new StringBuilder("event_id IN (");
                for (int j = 0; j < events.size(); ++j) {
                    sb.append(((StoredEvent)events.get(j)).id);
                    if (j < events.size() - 1) {
                        sb.append(',');
                    }
                }
                sb.append(')');
                // One query fetches the metadata of the whole batch instead of one query per
                // event.
                final Cursor query = sqLiteDatabase2.query("event_metadata", new String[] { "event_id", "name", "value" }, sb.toString(), (String[])null, (String)null, (String)null, (String)null);
                try {
                    while (query.moveToNext()) {
                        final long eventId = query.getLong(0);
                        // Groups name/value rows by event id, creating the set when the first row
                        // for an id arrives.
                        Set<MetadataEntry> entries = metadata.get(eventId);
                        if (entries == null) {
                            entries = new HashSet<>();
                            metadata.put(eventId, entries);
                        }
                        entries.add(new MetadataEntry(query.getString(1), query.getString(2)));
                    }
                }
                finally {
                    query.close();
                }
                // A ListIterator lets each event be replaced in place, keeping the batch order.
                final ListIterator iterator = events.listIterator();
                while (iterator.hasNext()) {
                    final StoredEvent storedEvent = (StoredEvent)iterator.next();
                    final long id = storedEvent.id;
                    // Events with no metadata rows stay exactly as loaded.
                    if (!metadata.containsKey(id)) {
                        continue;
                    }
                    final VpnDaoImpl builder = storedEvent.event.toBuilder();
                    for (final MetadataEntry entry : metadata.get(id)) {
                        builder.putMetadata(entry.name, entry.value);
                    }
                    // The rebuilt event keeps the original id and context; only the metadata
                    // entries are added to it.
                    iterator.set(new StoredEvent(id, storedEvent.context, builder.build()));
                }
                // The list can hold fewer than loadBatchSize events when all priorities together
                // have fewer.
                return events;
            }
        }
    }

    @Override
    public final void onItemSelected(final int n) {
        // Kind 1 picks a video track from the payload list; any other kind sets the playback speed
        // from the payload array. Both use the chosen position n as the index.
        final int kind = this.kind;
        final Object payload = this.payload;
        final Object target = this.target;
        switch (kind) {
            case 1: {
                final ChannelLiveActivity channelLiveActivity = (ChannelLiveActivity)target;
                final ArrayList tracks = (ArrayList)payload;
                // n must be a valid index into the track list; the Integer at n is passed to
                // setVideoTrackOverride.
                channelLiveActivity.setVideoTrackOverride((Integer)tracks.get(n));
                break;
            }
            default: {
                final PlayerActivity playerActivity = (PlayerActivity)target;
                final float[] speeds = (float[])payload;
                // The speed is stored in the static PlayerActivity.playbackSpeed before it is
                // applied, so it is kept even when no player exists yet.
                final float speed = PlayerActivity.playbackSpeed = speeds[n];
                final SimpleExoPlayer exoPlayer = PlayerActivity.exoPlayer;
                // The static ExoPlayer wins. The activity's engine is used only when that player
                // is null, and with neither player the speed is only stored.
                if (exoPlayer != null) {
                    exoPlayer.setPlaybackParameters(new PlaybackParameters(speeds[n]));
                    break;
                }
                final PlayerEngine engine = playerActivity.playerEngine;
                if (engine != null) {
                    engine.player.setPlaybackParameters(new PlaybackParameters(speed));
                    break;
                }
                break;
            }
        }
    }

    /**
     * Kind 11 work: opens the EPG file held in target and feeds the parsed content to consumer
     * through a FeatureAdapter of mode 3; payload appears only in the log message.
     */
    public final void ingestEpgFile(EpgConsumer consumer) {
        final File file = (File)this.target;
        final String str = (String)this.payload;
        FilterInputStream stream = null;
        try {
            stream = EpgParser.open(file);
            EpgParser.parse(stream, new FeatureAdapter(3, consumer));
        } catch (final Exception ex) {
            // Any failure to open or parse is logged and swallowed, so the exception never reaches
            // the caller.
            Log.e("EpgSourceManager", "ingest parse failed for " + str + ": " + ex.getMessage());
        } finally {
            // stream stays null when open throws and is passed to closeQuietly as it is.
            EpgSourceManager.closeQuietly(stream);
        }
    }

    @Override
    public final Object execute() {
        // Kind 22 deletes events by id; any other kind records invalid-payload drops.
        switch (this.kind) {
            case 22: {
                final StreamSyncJob streamSyncJob = (StreamSyncJob)this.target;
                final Iterable iterable = (Iterable)this.payload;
                final QueueSink queueSink = (QueueSink)streamSyncJob.eventStore;
                // The delete is skipped when the id collection is empty.
                if (iterable.iterator().hasNext()) {
                    queueSink.getDatabase().compileStatement("DELETE FROM events WHERE _id in " + QueueSink.toIdList(iterable)).execute();
                }
                return null;
            }
            default: {
                final StreamSyncJob streamSyncJob2 = (StreamSyncJob)this.target;
                // The payload maps a transport name to an Integer count. Each entry is recorded as
                // an INVALID_PAYLOD drop, with the count widened to long.
                for (final Map.Entry entry : (Set<Map.Entry>)((HashMap)this.payload).entrySet()) {
                    final MetricsStore dropCounter = streamSyncJob2.dropCounter;
                    final long count = ((Integer)entry.getValue()).intValue();
                    ((QueueSink)dropCounter).recordLogEventDropped(count, LogEventDropped.Reason.INVALID_PAYLOD, (String)entry.getKey());
                }
                return null;
            }
        }
    }

    @Override
    public final void invoke(final Object o, final ExoFlags exoFlags) {
        // Forwards the per-listener iteration event of ListenerSet to the collector's onEvents.
        // The player is fixed at construction and the listener arrives as o.
        AnalyticsCollectorCallbacks.onEvents((AnalyticsCollector)this.target, (Player)this.payload, (AnalyticsListener)o, exoFlags);
    }

    @Override
    public final void onDownloadsLoaded(final Object o) {
        // These five statuses count as unfinished, and COMPLETED is not among them. Kinds 5 and 7
        // pick a pager page; any other kind gathers file paths and starts a scan.
        final DownloadStatus failed = DownloadStatus.FAILED;
        final DownloadStatus added = DownloadStatus.ADDED;
        final DownloadStatus paused = DownloadStatus.PAUSED;
        final DownloadStatus downloading = DownloadStatus.DOWNLOADING;
        final DownloadStatus queued = DownloadStatus.QUEUED;
        final int kind = this.kind;
        final Object payload = this.payload;
        final Object target = this.target;
        switch (kind) {
            case 5: {
                final Activity downloadedMoviesActivity = (DownloadedMoviesActivity)target;
                final ViewPager viewPager = (ViewPager)payload;
                final List list = (List)o;
                final int initialPage = DownloadedMoviesActivity.initialPage;
                for (final DownloadItem downloadItem : (List<DownloadItem>)list) {
                    final DownloadStatus status = downloadItem.getStatus();
                    // A download counts only when its status is one of the five and its URL
                    // contains /movie/; a null URL never matches.
                    if ((status == queued || status == downloading || status == paused || status == added || status == failed)
                            && downloadItem.getUrl() != null && downloadItem.getUrl().contains("/movie/")) {
                        // an unfinished movie download keeps the current page
                        return;
                    }
                }
                // With no unfinished movie download, the pager jumps to page 1 without animation,
                // unless the activity is already finishing.
                if (!downloadedMoviesActivity.isFinishing()) {
                    viewPager.setCurrentItem(1, false);
                }
                break;
            }
            case 7: {
                final Activity downloadedSeriesActivity = (DownloadedSeriesActivity)target;
                final ViewPager viewPager2 = (ViewPager)payload;
                final List list2 = (List)o;
                for (final DownloadItem downloadItem2 : (List<DownloadItem>)list2) {
                    final DownloadStatus status2 = downloadItem2.getStatus();
                    // Same test as kind 5, but for URLs containing /series/.
                    if ((status2 == queued || status2 == downloading || status2 == paused || status2 == added || status2 == failed)
                            && downloadItem2.getUrl() != null && downloadItem2.getUrl().contains("/series/")) {
                        return;
                    }
                }
                if (!downloadedSeriesActivity.isFinishing()) {
                    viewPager2.setCurrentItem(1, false);
                }
                break;
            }
            default: {
                final DownloadsActivity downloadsActivity = (DownloadsActivity)target;
                final File file = (File)payload;
                final List list3 = (List)o;
                final int requestCode = DownloadsActivity.requestCode;
                // Collects the absolute path of every download that is not complete and has a
                // file, failed ones included.
                final HashSet set = new HashSet();
                final String string = downloadsActivity.getString(R.string.app_name);
                final Iterator iterator3 = list3.iterator();
                int otherCount = 0;
                int movieCount = 0;
                while (iterator3.hasNext()) {
                    final DownloadItem downloadItem3 = (DownloadItem)iterator3.next();
                    if (downloadItem3.getStatus() == DownloadStatus.COMPLETED || downloadItem3.getFile() == null) {
                        continue;
                    }
                    set.add(DownloadFileUtils.toAbsolutePath(downloadItem3.getFile()));
                    // Only files whose path contains the app name or the name of the payload
                    // directory go on to be counted.
                    if (!downloadItem3.getFile().contains(string) && !downloadItem3.getFile().contains(file.getName())) {
                        continue;
                    }
                    // Failed downloads are left out of the counts here, even though their paths
                    // stay in the set.
                    if (downloadItem3.getStatus() != queued && downloadItem3.getStatus() != downloading && downloadItem3.getStatus() != paused && downloadItem3.getStatus() != added) {
                        continue;
                    }
                    // A download counts as a movie only when its URL contains /movie/; a null URL
                    // or any other URL counts as other.
                    if (downloadItem3.getUrl() != null && downloadItem3.getUrl().contains("/movie/")) {
                        ++movieCount;
                    }
                    else {
                        ++otherCount;
                    }
                }
                // The scan runs on a new thread named downloads-scan with the collected paths and
                // both counts, so this callback returns at once.
                new Thread(new DownloadsScanTask(downloadsActivity, downloadsActivity.getApplicationContext(), set, movieCount, otherCount), "downloads-scan").start();
            }
        }
    }

    @Override
    public final void onComplete(final PendingTask task) {
        // When the task completes, the splash views are reset to the loading state and six
        // remote-config strings are handed on.
        final SplashActivity splashActivity = (SplashActivity)this.target;
        final FirebaseRemoteConfig firebaseRemoteConfig = (FirebaseRemoteConfig)this.payload;
        splashActivity.statusText.setVisibility(View.VISIBLE);
        splashActivity.progressBar.setVisibility(View.VISIBLE);
        splashActivity.centerLogoImage.setVisibility(View.VISIBLE);
        splashActivity.errorText.setVisibility(View.GONE);
        splashActivity.retryButton.setVisibility(View.GONE);
        // The six keys are read from the payload config in this fixed order, which must match the
        // parameter order of decryptAndApplyConfig.
        splashActivity.decryptAndApplyConfig(firebaseRemoteConfig.getString("app_data"), firebaseRemoteConfig.getString("vpn_profiles"), firebaseRemoteConfig.getString("wireguard_profiles"), firebaseRemoteConfig.getString("proxies_profiles"), firebaseRemoteConfig.getString("ikev2_profiles"), firebaseRemoteConfig.getString("version_history"));
    }

    @Override
    public final void onFailure(final Exception ex) {
        final SplashActivity splashActivity = (SplashActivity)this.target;
        final AtomicBoolean atomicBoolean = (AtomicBoolean)this.payload;
        final int defaultValue = SplashActivity.defaultValue;
        // compareAndSet lets only the first failure reported through this shared flag act; later
        // calls that share the same AtomicBoolean do nothing.
        if (atomicBoolean.compareAndSet(false, true)) {
            // The attempt shown is retryCount plus one; retryCount 0 logs attempt 1.
            Log.w("SplashActivity", "Firebase fetch failed (attempt " + (splashActivity.retryCount + 1) + "): " + ex.getMessage());
            // Fallback order: schedule a retry, else use the cached config, else show the
            // connection error.
            if (!splashActivity.scheduleRetry()) {
                if (!splashActivity.useCachedConfig()) {
                    splashActivity.showConnectionError(ex);
                }
            }
        }
    }

    @Override
    public final void run() {
        // Kind 6 deletes one movie file and kind 8 one series file; any other kind deletes every
        // file of a series across its seasons. Each branch then shows a toast and reloads the
        // fragment's list.
        switch (this.kind) {
            case 6: {
                final DownloadedMoviesFragment downloadedMoviesFragment = (DownloadedMoviesFragment)this.target;
                // The entry's path is deleted against the Movies download folders, and the result
                // picks the toast message.
                final boolean deleteFileAndEmptyParents = DownloadFileUtils.deleteFileAndEmptyParents(((MediaFileEntry)this.payload).path, DownloadFolderLister.getDownloadFolders(downloadedMoviesFragment.requireContext(), "Movies"));
                Toast.makeText(downloadedMoviesFragment.requireContext(), deleteFileAndEmptyParents ? R.string.download_deleted_successfully : R.string.download_unable_to_delete, Toast.LENGTH_SHORT).show();
                downloadedMoviesFragment.reloadDownloads();
                break;
            }
            case 8: {
                final DownloadedSeriesFragment downloadedSeriesFragment = (DownloadedSeriesFragment)this.target;
                // Same as kind 6 but within the Series download folders.
                final boolean deleteFileAndEmptyParents2 = DownloadFileUtils.deleteFileAndEmptyParents(((MediaFileEntry)this.payload).path, DownloadFolderLister.getDownloadFolders(downloadedSeriesFragment.requireContext(), "Series"));
                Toast.makeText(downloadedSeriesFragment.requireContext(), deleteFileAndEmptyParents2 ? R.string.download_deleted_successfully : R.string.download_unable_to_delete, Toast.LENGTH_SHORT).show();
                downloadedSeriesFragment.reloadDownloads();
                break;
            }
            default: {
                final DownloadedSeriesFragment downloadedSeriesFragment2 = (DownloadedSeriesFragment)this.target;
                final DownloadedSeries series = (DownloadedSeries)this.payload;
                final ArrayList folders = DownloadFolderLister.getDownloadFolders(downloadedSeriesFragment2.requireContext(), "Series");
                final Iterator seasons = series.seasons.iterator();
                // Starts true and is ANDed with each result, so one failed deletion shows the
                // failure toast. The non-short-circuit &= still runs the deletion for every
                // remaining file, and with no files the flag stays true.
                boolean allDeleted = true;
                while (seasons.hasNext()) {
                    for (final MediaFileEntry mediaFileEntry : (ArrayList<MediaFileEntry>)((DownloadedSeason)seasons.next()).files) {
                        allDeleted &= DownloadFileUtils.deleteFileAndEmptyParents(mediaFileEntry.path, folders);
                    }
                }
                Toast.makeText(downloadedSeriesFragment2.requireContext(), allDeleted ? R.string.download_deleted_successfully : R.string.download_unable_to_delete, Toast.LENGTH_SHORT).show();
                downloadedSeriesFragment2.reloadDownloads();
                break;
            }
        }
    }

    @Override
    public final Object then(final PendingTask task) {
        // Chains remote-config work, passing the previous task on in each case. Kind 2 gives a
        // date to fetchIfCacheExpired, kind 3 gives a header map to fetchWithHeaders, and any
        // other kind creates a realtime connection with the payload task.
        switch (this.kind) {
            case 2: {
                return ConfigFetchHandler.fetchIfCacheExpired((ConfigFetchHandler)this.target, (Date)this.payload, task);
            }
            case 3: {
                return ConfigFetchHandler.fetchWithHeaders((ConfigFetchHandler)this.target, (HashMap)this.payload, task);
            }
            default: {
                return ConfigRealtimeHttpClient.createConnection((ConfigRealtimeHttpClient)this.target, (PendingTask)this.payload, task);
            }
        }
    }

    /**
     * Constructor for EPG ingestion that fixes kind 11; manager is not stored.
     */
    public CallbackRouter(final EpgSourceManager manager, final File target, final String payload) {
        this.kind = 11;
        this.target = target;
        this.payload = payload;
    }
}
