/*
 * Runs one of several deferred jobs chosen by caseId, with the three Object fields and index read
 * differently in each case. The download-list jobs scan a folder and then post a second task to
 * the UI thread, carrying the same index so stale results can be dropped. Other cases apply a
 * loaded catalogue page, show download progress, step through batched or chained splash requests,
 * fetch cast credits, or hand the work to a transport uploader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.Activities.SplashActivity;
import com.evlalin.player.Fragments.DownloadedMoviesFragment;
import com.evlalin.player.Fragments.DownloadedSeriesFragment;
import com.evlalin.player.GetterSetter.MovieQuery;
import com.evlalin.player.GetterSetter.MovieStreamsGetterSetter;
import com.evlalin.player.R;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * The constructors set every field once and differ only in argument order and declared types; the
 * caller must pass the types the chosen case casts to, or run throws ClassCastException.
 */
public final class BackgroundTask implements Runnable {
    public final int caseId;
    public final Object context;
    public final Object target;
    /**
     * index is a load token in cases 0 to 2, a page number in 3, a percent in 4, the last finished
     * position in 5 and 6, a movie id in 7, and an int handed to the uploader otherwise.
     */
    public final int index;
    public final Object extra;

    public BackgroundTask(Object target, int index, Object context, Object extra, int caseId) {
        this.caseId = caseId;
        this.target = target;
        this.index = index;
        this.context = context;
        this.extra = extra;
    }

    public BackgroundTask(Fragment fragment, Context context, HashSet hashSet, int index, int caseId) {
        this.caseId = caseId;
        this.target = fragment;
        this.context = context;
        this.extra = hashSet;
        this.index = index;
    }

    public BackgroundTask(Object target, Object context, int index, Runnable runnable, int caseId) {
        this.caseId = caseId;
        this.target = target;
        this.context = context;
        this.index = index;
        this.extra = runnable;
    }

    @Override
    public final void run() {
        // Case 1 switches it to GONE when there are no downloads.
        int visibility = View.VISIBLE;
        int mode = this.caseId;
        int position = this.index;
        Object extraValue = this.extra;
        Object contextValue = this.context;
        Object targetValue = this.target;
        switch (mode) {
            case 0:
                Fragment moviesFragment = (DownloadedMoviesFragment) targetValue;
                Context context = (Context) contextValue;
                HashSet hashSet = (HashSet) extraValue;
                // Case 0 reads disk and database, then hands its results over through
                // runOnUiThread; it uses the fragment only to check isAdded and to reach its
                // activity.
                File moviesDir = DownloadFolders.getFolder(context, "Movies");
                ArrayList movieFiles = FileListUtils.listMovieFiles(moviesDir, hashSet);
                HashMap map = new HashMap();
                Iterator it = movieFiles.iterator();
                while (it.hasNext()) {
                    MediaFileEntry mediaFileEntry = (MediaFileEntry) it.next();
                    String baseName = mediaFileEntry.baseName;
                    // Numeric file names are stream ids; resolve them to titles
                    if (baseName.matches("[0-9]+") && baseName.length() > 2) {
                        try {
                            MovieCatalogDb movieCatalogDbInstance = MovieCatalogDb.getInstance(context);
                            // A value past Integer.MAX_VALUE, such as 99999999999, throws here,
                            // and that file simply gets no title.
                            int streamId = Integer.parseInt(baseName);
                            MovieStreamsGetterSetter movieStreamsGetterSetterGetStreamById = movieCatalogDbInstance.getStreamById(streamId);
                            // When the catalogue has no stream with that id, the id text becomes
                            // the title, so file 12345 maps to "12345"; one- or two-digit names
                            // like 42 never enter the map.
                            String name = movieStreamsGetterSetterGetStreamById != null ? movieStreamsGetterSetterGetStreamById.getName() : String.valueOf(streamId);
                            if (name != null && !name.isEmpty()) {
                                map.put(mediaFileEntry.file.getAbsolutePath(), name);
                            }
                        } catch (Exception unused) {
                        }
                    }
                }
                if (moviesFragment.isAdded()) {
                    // The map travels as context and the file list as extra, matching the casts in
                    // case 1; nothing is posted if the fragment was detached in the meantime.
                    moviesFragment.requireActivity().runOnUiThread(new BackgroundTask(moviesFragment, position, (Object) map, (Object) movieFiles, 1));
                    break;
                }
                break;
            case 1:
                DownloadedMoviesFragment downloadedMoviesFragment = (DownloadedMoviesFragment) targetValue;
                HashMap titles = (HashMap) contextValue;
                ArrayList entries = (ArrayList) extraValue;
                HashMap titleMap = downloadedMoviesFragment.titlesByPath;
                // Only apply results of the most recent load
                if (downloadedMoviesFragment.isAdded() && position == downloadedMoviesFragment.loadToken) {
                    // Clearing before putAll leaves the title map holding only this load's titles,
                    // not those of files removed since the last load.
                    titleMap.clear();
                    titleMap.putAll(titles);
                    ArrayList listItems = new ArrayList();
                    Iterator entryIterator = entries.iterator();
                    long totalBytes = 0;
                    while (entryIterator.hasNext()) {
                        MediaFileEntry mediaFileEntry2 = (MediaFileEntry) entryIterator.next();
                        listItems.add(new MediaListItem(mediaFileEntry2, null, null));
                        // Two files of 1000 and 2500 bytes give a total of 3500, which formatBytes
                        // renders for the summary line.
                        totalBytes += mediaFileEntry2.sizeBytes;
                    }
                    MediaListAdapter mediaListAdapter = downloadedMoviesFragment.adapter;
                    ArrayList adapterItems = (ArrayList) mediaListAdapter.items;
                    adapterItems.clear();
                    adapterItems.addAll(listItems);
                    mediaListAdapter.notifyDataSetChanged();
                    boolean isEmpty = entries.isEmpty();
                    // With no entries, the empty view shows while the header and list hide;
                    // otherwise the reverse.
                    downloadedMoviesFragment.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                    downloadedMoviesFragment.headerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                    RecyclerView recyclerView = downloadedMoviesFragment.recyclerView;
                    if (isEmpty) {
                        visibility = View.GONE;
                    }
                    recyclerView.setVisibility(visibility);
                    downloadedMoviesFragment.summaryText.setText(downloadedMoviesFragment.getResources().getQuantityString(R.plurals.download_videos_count, entries.size(), Integer.valueOf(entries.size())) + " · " + CatalogueCache.formatBytes(totalBytes));
                    break;
                }
                break;
            case 2:
                Fragment seriesFragment = (DownloadedSeriesFragment) targetValue;
                Context context2 = (Context) contextValue;
                HashSet hashSet2 = (HashSet) extraValue;
                File seriesDir = DownloadFolders.getFolder(context2, "Series");
                ArrayList seriesFiles = FileListUtils.listSeriesFiles(seriesDir, hashSet2);
                if (seriesFragment.isAdded()) {
                    // Series results go to MultiTaskRunnable case 4 with the same token, not to a
                    // BackgroundTask.
                    seriesFragment.requireActivity().runOnUiThread(new MultiTaskRunnable(seriesFragment, position, seriesFiles, 4));
                    break;
                }
                break;
            case 3:
                MovieListAdapter movieListAdapter = (MovieListAdapter) targetValue;
                MovieQuery movieQuery = (MovieQuery) contextValue;
                ArrayList page = (ArrayList) extraValue;
                // The page leaves loadingPages in every outcome, so it can be requested again even
                // when its result is discarded.
                movieListAdapter.loadingPages.remove(position);
                // This is a reference comparison: a page fetched for an earlier MovieQuery object
                // is dropped even if the new query has the same content.
                if (movieQuery == movieListAdapter.currentQuery) {
                    movieListAdapter.pages.put(position, page);
                    movieListAdapter.hasLoaded = true;
                    // After a reset or query switch, range updates would not match the old rows,
                    // so the whole list is rebound and both flags are cleared.
                    if (movieListAdapter.resetPending || movieListAdapter.querySwitched) {
                        movieListAdapter.resetPending = false;
                        movieListAdapter.querySwitched = false;
                        movieListAdapter.notifyDataSetChanged();
                        break;
                    } else {
                        // Pages hold 200 rows, so page 2 with 150 items refreshes adapter
                        // positions 400 to 549.
                        movieListAdapter.notifyItemRangeChanged(position * 200, page.size());
                        break;
                    }
                }
                break;
            case 4:
                ProgressBar progressBar = (ProgressBar) targetValue;
                TextView textView = (TextView) contextValue;
                Activity activity = (Activity) extraValue;
                progressBar.setIndeterminate(false);
                progressBar.setProgress(position);
                textView.setText(activity.getString(R.string.update_downloading_percent, Integer.valueOf(position)));
                break;
            case 5:
                SplashActivity splashActivity = (SplashActivity) targetValue;
                ArrayList batches = (ArrayList) contextValue;
                CompletionCallback completionCallback = (CompletionCallback) extraValue;
                // position is the batch that just finished. With three batches, finishing batch 2
                // gives nextIndex 3 and runs the callback, while earlier ones start the next batch
                // with a new case-5 task as its continuation, so batches run one after another.
                int nextIndex = position + 1;
                if (nextIndex >= batches.size()) {
                    completionCallback.run();
                    break;
                } else {
                    splashActivity.loadParallel((List) batches.get(nextIndex), new BackgroundTask(splashActivity, batches, nextIndex, completionCallback, 5));
                    break;
                }
            case 6:
                SplashActivity splashActivity2 = (SplashActivity) targetValue;
                splashActivity2.loadChainedRequests((List) contextValue, position + 1, (Runnable) extraValue);
                break;
            case 7:
                TmdbCastFetcher tmdbCastFetcher = (TmdbCastFetcher) targetValue;
                String apiKey = (String) contextValue;
                MovieDetailCallback movieDetailCallback = (MovieDetailCallback) extraValue;
                try {
                    // position is the movie id in the credits path, so 550 gives
                    // .../3/movie/550/credits?api_key=...
                    String url = AppConfig.provider.get(tmdbCastFetcher.context).getTmdbBaseUrl() + "/3/movie/" + position + "/credits?api_key=" + apiKey;
                    ArrayList cast = TmdbCastFetcher.fetchCast(url);
                    (cast == null ? "null" : cast.size()).toString();
                    // Only a non-empty cast list is posted through the handler; a null or empty
                    // result, or an exception, leaves the callback uncalled.
                    if (cast != null && !cast.isEmpty()) {
                        tmdbCastFetcher.handler.post(new CastUpdateTask(movieDetailCallback, cast, 1));
                        break;
                    }
                } catch (Exception e) {
                    StringUtils2.logError(e, new StringBuilder("fetchMovieCastById error: "), "CastRow");
                    break;
                }
                break;
            default:
                ((Uploader) targetValue).upload((TransportContext) contextValue, position, (Runnable) extraValue);
        }
    }
}
