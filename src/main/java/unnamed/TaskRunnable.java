/*
 * Runs one of thirty small actions chosen by a type code, each kept in a single Runnable class.
 * The target and argument slots are untyped, and each branch casts them to what it needs, so a
 * wrong pairing fails with ClassCastException when run, not when built. Some branches read a
 * database, count items or open a socket, then post a follow-up runnable to the UI thread or a
 * handler. Others only forward a callback or update views. Codes 0 to 28 have their own cases, and
 * every other code sets a typeface.
 */
package unnamed;

import android.app.job.JobParameters;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.evlalin.player.Activities.ChannelLiveActivity;
import com.evlalin.player.Activities.EpgCategoryActivity;
import com.evlalin.player.Activities.EpgSourcesActivity;
import com.evlalin.player.Activities.MovieStreamActivity;
import com.evlalin.player.CustomPlayerUI.PlayerActivity;
import com.evlalin.player.GetterSetter.EpgChannelItem;
import com.evlalin.player.GetterSetter.EpgSource;
import com.evlalin.player.GetterSetter.MovieQuery;
import com.evlalin.player.R;
import com.evlalin.player.fetch.fetch2.fetch.FetchHandlerImpl;
import com.evlalin.player.vpnFiles.IKEv2ConnectionActivity;
import com.evlalin.player.vpnFiles.ProxyManagerActivity;
import com.evlalin.player.vpnFiles.ProxyProfile;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadHelperCallbacks;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.util.NetworkTypeObserver;
import com.tonyodev.fetch2.database.DownloadInfo;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class TaskRunnable implements Runnable {
   /**
    * Selects the branch in run(); 0 to 28 are handled explicitly and any other value reaches the
    * default typeface branch.
    */
   public final int type;
   /**
    * The object acted on; its type depends on the branch.
    */
   public final Object target;
   /**
    * Input for the action, such as a drawable, query text, source or exception, depending on the
    * branch.
    */
   public final Object argument;

   @Override // java.lang.Runnable
   public final void run() {
      int type = this.type;
      // Only the proxy test branch uses this flag; it starts true and turns false when the
      // connection attempt throws.
      boolean reachable = true;
      Object argument = this.argument;
      Object target = this.target;
      switch (type) {
         case 0:
            // The view is held weakly so a pending task does not keep it alive. A cleared
            // reference or a detached view turns the background change into a no-op.
            Reference reference = (WeakReference) target;
            BitmapDrawable drawable = (BitmapDrawable) argument;
            View view = (View) reference.get();
            if (view != null && view.isAttachedToWindow()) {
               view.setBackground(drawable);
               return;
            }
            return;
         case 1:
            RunGuard runGuard = (RunGuard) target;
            Runnable runnable = (Runnable) argument;
            // getClass() throws NullPointerException here if the guard is null, before the wrapped
            // runnable starts.
            runGuard.getClass();
            try {
               runnable.run();
               return;
            } finally {
               // The guard is released in finally, so it is freed even when the wrapped runnable
               // throws.
               runGuard.release();
            }
         case 2:
            ((AudioRendererEventListener.EventDispatcher) target).decoderReleased((String) argument);
            return;
         case 3:
            ChannelSearchTask channelSearchTask = (ChannelSearchTask) target;
            String query = (String) argument;
            ChannelLiveActivity channelLiveActivity = channelSearchTask.activity;
            // Each search raises the activity's counter and passes the new value to both
            // listeners, so every request carries the number of the search that sent it.
            int searchId = channelLiveActivity.selectedCategoryIndex + 1;
            channelLiveActivity.selectedCategoryIndex = searchId;
            try {
               // The query is form-encoded, so a space becomes '+', while the credentials use
               // Uri.encode. If encoding fails, the raw text is sent.
               query = URLEncoder.encode(query, "UTF-8");
            } catch (Exception ignored) {
            }
            channelLiveActivity.showChannelList();
            channelLiveActivity.noStreamText.setVisibility(View.GONE);
            StringBuilder sb = new StringBuilder();
            sb.append(channelLiveActivity.baseUrl);
            sb.append("/player_api.php?username=");
            sb.append(Uri.encode(channelLiveActivity.username));
            sb.append("&password=");
            sb.append(Uri.encode(channelLiveActivity.password));
            sb.append("&action=search&type=live&context=");
            sb.append(query);
            sb.append(AppState.getUserSuffix(channelLiveActivity));
            LiveStreamsRequest liveStreamsRequest = new LiveStreamsRequest(0, sb.toString(), new SearchResponseListener(channelLiveActivity, searchId), new SearchErrorListener(channelLiveActivity, searchId));
            StringUtils2.applyRetryPolicy(30000, 1, 1.0f, liveStreamsRequest);
            try {
               // An exception while queuing the request is ignored.
               RequestQueueProvider.getInstance(channelLiveActivity.getApplicationContext()).add(liveStreamsRequest);
               return;
            } catch (Exception ignored) {
               return;
            }
         case 4:
            RequestQueueProvider requestQueueProvider = (RequestQueueProvider) target;
            String searchText = (String) argument;
            ChannelLiveActivity searchActivity = (ChannelLiveActivity) requestQueueProvider.target;
            String lastUrl = ChannelLiveActivity.lastUrl;
            // Starts a search from position 0 for the given text on the activity held by the
            // provider.
            searchActivity.runSearch(0, searchText);
            return;
         case 5:
            ActivityRef activityRef = (ActivityRef) target;
            EpgSource epgSource = (EpgSource) argument;
            ChannelLiveActivity epgActivity = (ChannelLiveActivity) activityRef.activity;
            ChannelLiveActivity.clearEpgLoading(epgActivity, epgSource.getName());
            android.widget.Toast.makeText(epgActivity, epgActivity.getString(R.string.player_epg_reloaded), android.widget.Toast.LENGTH_SHORT).show();
            String reloadSource = epgActivity.epgReloadSource;
            // The channel guide is fetched again only when a reload is pending for this same
            // source, its stream id is not -1 and a channel id exists. Otherwise only the loading
            // state is cleared and the toast shown.
            if (reloadSource != null && reloadSource.equals(epgSource.getName()) && epgActivity.epgReloadStreamId != -1 && epgActivity.epgReloadChannelId != null) {
               epgActivity.epgReloadButton.setVisibility(View.GONE);
               epgActivity.fetchEpgForChannel(epgSource.getName(), epgActivity.epgReloadChannelId);
               return;
            }
            return;
         case 6:
            ChannelPlayTask channelPlayTask = (ChannelPlayTask) target;
            String uri = (String) argument;
            channelPlayTask.getClass();
            // The player is prepared again only while the static player exists and still points at
            // the URI this task was built for. A task left over from an earlier channel does
            // nothing.
            if (ChannelLiveActivity.player != null && uri.equals(channelPlayTask.activity.currentUriString())) {
               try {
                  ChannelLiveActivity.player.prepare();
                  return;
               } catch (Exception e) {
                  // Failures of prepare are printed and not rethrown.
                  e.printStackTrace();
                  return;
               }
            }
            return;
         case 7:
            ((ComponentActivity) target).getOnBackPressedDispatcher();
            return;
         case 8:
            // Forwards a preparation failure to the helper's callbacks; code 9 forwards success.
            DownloadHelperCallbacks.onPrepareError((DownloadHelper) target, (IOException) argument);
            return;
         case 9:
            ((DownloadHelper.Callback) argument).onPrepared((DownloadHelper) target);
            return;
         case 10:
            ((InputMethodManager) target).showSoftInput((View) argument, 2);
            return;
         case 11:
            EpgCategoryActivity epgCategoryActivity = (EpgCategoryActivity) target;
            String sourceName = (String) argument;
            // The progress view is hidden and an empty list is shown. The stale notice is then
            // shown or hidden.
            epgCategoryActivity.loader.setVisibility(View.GONE);
            GridFocusHelper.attachFocus(epgCategoryActivity.streamsDetailsRecycler, epgCategoryActivity.epgRowAdapter);
            epgCategoryActivity.showEpgRows(new java.util.ArrayList());
            // The reload button appears only when the source is reported stale.
            if (epgCategoryActivity.isEpgSourceStale(sourceName)) {
               epgCategoryActivity.reloadEpgButton.setVisibility(View.VISIBLE);
               return;
            } else {
               epgCategoryActivity.reloadEpgButton.setVisibility(View.GONE);
               return;
            }
         case 12:
            ((EpgDownloadCallback) target).setEpgSource((EpgSource) argument);
            return;
         case 13:
            ((EpgDownloadCallback) target).selectEpgSource((String) argument);
            return;
         case 14:
            EpgSourcesActivity epgSourcesActivity = (EpgSourcesActivity) target;
            EpgSource selectedSource = (EpgSource) argument;
            EpgSourceManager epgSourceManager = epgSourcesActivity.manager;
            String name = selectedSource.getName();
            epgSourceManager.getClass();
            ArrayList channels = new java.util.ArrayList();
            // An unknown source name gives a null id, and then an empty channel list is posted.
            String sourceId = epgSourceManager.getSourceId(name);
            if (sourceId != null) {
               EpgDatabase database = EpgDatabase.getInstance(epgSourceManager.context);
               // When the database holds nothing for the source but its file still exists, the
               // source is cleared before its channels are read.
               if (!database.hasSource(sourceId) && epgSourceManager.getSourceFile(sourceId).exists()) {
                  epgSourceManager.clearSource(name);
               }
               HashMap displayNames = new HashMap();
               Iterator channelIterator = epgSourceManager.readChannels(sourceId).iterator();
               while (channelIterator.hasNext()) {
                  EpgChannelItem epgChannelItem = (EpgChannelItem) channelIterator.next();
                  if (epgChannelItem.getChannelId() != null) {
                     // Names are keyed by the lower-cased channel id, while the lookup below uses
                     // the database key as stored, so a key with capitals finds no name and shows
                     // the id instead.
                     displayNames.put(epgChannelItem.getChannelId().toLowerCase(), epgChannelItem.getDisplayText());
                  }
               }
               LinkedHashMap programmeCounts = new LinkedHashMap();
               Cursor cursor = null;
               try {
                  try {
                     // Counts programmes per channel for this source, largest first; the
                     // LinkedHashMap keeps that order for the list.
                     cursor = database.getReadableDatabase().rawQuery("SELECT ch, COUNT(*) FROM programme WHERE src=? GROUP BY ch ORDER BY COUNT(*) DESC", new String[]{sourceId});
                     while (cursor.moveToNext()) {
                        programmeCounts.put(cursor.getString(0), Integer.valueOf(cursor.getInt(1)));
                     }
                  } catch (Exception e) {
                     // A query failure is logged, and the channels counted up to that point are
                     // still used.
                     android.util.Log.e("EpgDb", "getChannelCounts failed: " + e.getMessage());
                  }
                  if (cursor != null) {
                     cursor.close();
                  }
               } catch (Throwable throwable) {
                  if (cursor != null) {
                     cursor.close();
                  }
                  throw throwable;
               }
               Iterator entryIterator = programmeCounts.entrySet().iterator();
               while (entryIterator.hasNext()) {
                  java.util.Map.Entry entry = (java.util.Map.Entry) entryIterator.next();
                  String channelId = (String) entry.getKey();
                  String displayText = (String) displayNames.get(channelId);
                  // Example: rows ("a", 12) and ("b", 3), with the name "News" stored for "a",
                  // give the items News with 12 and b with 3.
                  if (displayText == null || displayText.isEmpty()) {
                     displayText = channelId;
                  }
                  EpgChannelItem countedItem = new EpgChannelItem(channelId, displayText);
                  countedItem.setProgrammeCount(((Integer) entry.getValue()).intValue());
                  channels.add(countedItem);
               }
            }
            // The list goes back to the UI thread in a type-11 SubtitleTask, together with the
            // selected source.
            epgSourcesActivity.runOnUiThread(new SubtitleTask(epgSourcesActivity, channels, 11, selectedSource));
            return;
         case 15:
            EpgSourceDeleteTask epgSourceDeleteTask = (EpgSourceDeleteTask) target;
            EpgSource deletedSource = (EpgSource) argument;
            EpgSourcesActivity deleteActivity = (EpgSourcesActivity) epgSourceDeleteTask.activity;
            // The source is cleared and then counted again. The result runnable is posted to the
            // UI thread only when programmes remain, so a count of zero ends quietly.
            deleteActivity.manager.clearSource(deletedSource.getName());
            int programmeCount = deleteActivity.manager.countProgrammes(deletedSource.getName());
            if (programmeCount > 0) {
               deleteActivity.runOnUiThread(new ResultRunnable(programmeCount, 3, epgSourceDeleteTask));
               return;
            }
            return;
         case 16:
            FeatureAdapter featureAdapter = (FeatureAdapter) target;
            EpgSource featureSource = (EpgSource) argument;
            EpgSourcesActivity featureActivity = (EpgSourcesActivity) featureAdapter.target;
            // Same clear-then-count step as code 15, reporting through the adapter with result
            // type 4.
            featureActivity.manager.clearSource(featureSource.getName());
            int featureCount = featureActivity.manager.countProgrammes(featureSource.getName());
            if (featureCount > 0) {
               featureActivity.runOnUiThread(new ResultRunnable(featureCount, 4, featureAdapter));
               return;
            }
            return;
         case 17:
            FetchHandlerImpl.p((DownloadInfo) target, (DownloadInfoCallback) argument);
            return;
         case 18:
            IKEv2ConnectionActivity connectionActivity = (IKEv2ConnectionActivity) target;
            Exception error = (Exception) argument;
            // A closing or destroyed activity is left untouched, so no view is updated after the
            // screen is gone.
            if (connectionActivity.isFinishing() || connectionActivity.isDestroyed()) {
               return;
            }
            // Ends the attempt, shows the error and connect labels, refreshes the state and toasts
            // the exception message.
            connectionActivity.connecting = false;
            connectionActivity.statusView.setText(connectionActivity.getString(R.string.ikev2_error));
            connectionActivity.connectButton.setText(connectionActivity.getString(R.string.ikev2_connect_now));
            connectionActivity.refreshState();
            android.widget.Toast.makeText(connectionActivity, connectionActivity.getString(R.string.vpn_error_prefix, error.getMessage()), android.widget.Toast.LENGTH_SHORT).show();
            return;
         case 19:
            IKEv2ConnectionActivity statusActivity = (IKEv2ConnectionActivity) target;
            String statusText = (String) argument;
            if (statusActivity.isFinishing() || statusActivity.isDestroyed()) {
                return;
            }
             TextView subtitle = statusActivity.subtitleView;
             if (subtitle != null) {
                 // If the subtitle view is absent, the status text is dropped.
                 subtitle.setText(TextFormatter.format(statusText));
            }
            return;
         case 20:
            JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) target;
            JobParameters jobParameters = (JobParameters) argument;
            // Passing false tells the job scheduler the job is done and needs no rescheduling.
            jobInfoSchedulerService.jobFinished(jobParameters, false);
            return;
         case 21:
            TextView firstView = (TextView) target;
            TextView secondView = (TextView) argument;
            // A zero width means a view is not laid out yet, and the task then does nothing.
            if (firstView.getWidth() == 0 || secondView.getWidth() == 0) {
               return;
            }
            // Both views end at the smaller of the two sizes, read before measuring. Unit 0 is
            // pixels, so 14 px and 18 px both become 14 px.
            float min = Math.min(firstView.getTextSize(), secondView.getTextSize());
            for (TextView sizedView : new TextView[]{firstView, secondView}) {
               ViewSizer.measure(sizedView);
               sizedView.setTextSize(0, min);
            }
            return;
         case 22:
            MovieListAdapter movieListAdapter = (MovieListAdapter) target;
            MovieQuery movieQuery = (MovieQuery) argument;
            // The count is taken on the thread running this task, and the result is posted through
            // the adapter's handler with type 1.
            int movieCount = movieListAdapter.repository.countStreams(movieQuery);
            movieListAdapter.handler.post(new MovieResultRunnable(movieListAdapter, movieQuery, movieCount, 1));
            return;
         case 23:
            MovieSearchRequest movieSearchRequest = (MovieSearchRequest) target;
            String movieQueryText = (String) argument;
            MovieStreamActivity movieStreamActivity = movieSearchRequest.activity;
            // Same tagging as the channel search: pageIndex serves as the search number given to
            // both listeners.
            int movieSearchId = movieStreamActivity.pageIndex + 1;
            movieStreamActivity.pageIndex = movieSearchId;
            try {
               movieQueryText = URLEncoder.encode(movieQueryText, "UTF-8");
            } catch (Exception ignored) {
            }
            movieStreamActivity.showSkeleton(false);
            movieStreamActivity.noStreamText.setVisibility(View.GONE);
            StringBuilder movieUrl = new StringBuilder();
            movieUrl.append(movieStreamActivity.serverUrl);
            movieUrl.append("/player_api.php?username=");
            movieUrl.append(Uri.encode(movieStreamActivity.username));
            movieUrl.append("&password=");
            movieUrl.append(Uri.encode(movieStreamActivity.password));
            // Same URL shape as the channel search, but with type=movies.
            movieUrl.append("&action=search&type=movies&context=");
            movieUrl.append(movieQueryText);
            movieUrl.append(AppState.getUserSuffix(movieStreamActivity));
            LiveStreamsRequest movieRequest = new LiveStreamsRequest(0, movieUrl.toString(), new MovieSearchResponseListener(movieStreamActivity, movieSearchId), new MovieSearchErrorListener(movieStreamActivity, movieSearchId));
            StringUtils2.applyRetryPolicy(30000, 1, 1.0f, movieRequest);
            try {
               RequestQueueProvider.getInstance(movieStreamActivity.getApplicationContext()).add(movieRequest);
               return;
            } catch (Exception ignored) {
               return;
            }
         case 24:
            ((NetworkTypeObserver.Listener) argument).onNetworkTypeChanged(((NetworkTypeObserver) target).getNetworkType());
            return;
         case 25:
            DispatchWrapper dispatchWrapper = (DispatchWrapper) target;
            String message = (String) argument;
            // Shows the message as a long toast over the player screen.
            android.widget.Toast.makeText((PlayerActivity) dispatchWrapper.target, message, android.widget.Toast.LENGTH_LONG).show();
            return;
         case 26:
            FragmentDelegate fragmentDelegate = (FragmentDelegate) target;
            String reason = (String) argument;
            PlayerActivity playerActivity = (PlayerActivity) fragmentDelegate.target;
            Handler handler = playerActivity.handler;
            // A finishing player ignores the error.
            if (playerActivity.isFinishing()) {
               return;
            }
            View overlay = playerActivity.overlay;
            if (overlay != null) {
               overlay.setVisibility(View.GONE);
            }
            if (playerActivity.overlayShowing) {
               playerActivity.overlayShowing = false;
               playerActivity.setOverlayVisible(false);
            }
            android.util.Log.e("PLAYER_DEBUG", "VLC onError: reason=" + reason + " code=0 useFallbackUa=" + playerActivity.useFallbackUa + " retry=" + playerActivity.retryCount);
            // On the first failure the player switches to the fallback user agent, zeroes both
            // counters and restarts playback once with it.
            if (!playerActivity.useFallbackUa) {
               playerActivity.useFallbackUa = true;
               playerActivity.errorCount = 0;
               playerActivity.retryCount = 0;
               playerActivity.resetPlayer();
               playerActivity.startPlayback();
               return;
            }
            if (playerActivity.isWarmUpActive()) {
               int retryNumber = playerActivity.warmUpRetries + 1;
               playerActivity.warmUpRetries = retryNumber;
               // During warm-up the delay grows by one second per retry and stops growing at three
               // seconds: retry 1 waits 1000 ms, retry 2 waits 2000 ms, and retry 3 and later wait
               // 3000 ms.
               long delay = Math.min(3000L, Math.max(1, retryNumber) * 1000L);
               android.util.Log.w("PLAYER_DEBUG", "VLC warm-up retry #" + playerActivity.warmUpRetries + " in " + delay + "ms");
               playerActivity.setBuffering(true);
               String currentUrl = playerActivity.getCurrentUrl();
               // Clears every pending callback on the player's handler, so only this retry stays
               // queued.
               handler.removeCallbacksAndMessages(null);
               handler.postDelayed(new PlayerUrlTask(playerActivity, currentUrl, 1), delay);
               return;
            }
            // After fallback and warm-up the error is final. Playback stops, the counters reset,
            // buffering ends and a message is shown, using the described reason when one was
            // given.
            playerActivity.stopPlayback();
            playerActivity.retryCount = 0;
            playerActivity.errorCount = 0;
            playerActivity.setBuffering(false);
            StyledPlayerView styledPlayerView = playerActivity.playerView;
            if (styledPlayerView != null) {
               styledPlayerView.setCustomErrorMessage(null);
            }
            playerActivity.showError(reason != null ? AppState.describeReason(reason) : playerActivity.getString(R.string.player_error_playback));
            return;
         case 27:
            PlayerReadyTask playerReadyTask = (PlayerReadyTask) target;
            String readyUrl = (String) argument;
            PlayerActivity readyActivity = playerReadyTask.activity;
            if (readyActivity.isFinishing()) {
               return;
            }
            // A ready signal for a URL that is no longer current is ignored. A match marks warm-up
            // done and restarts playback.
            if (readyUrl.equals(readyActivity.getCurrentUrl())) {
               readyActivity.warmUpDone = true;
               readyActivity.resetPlayer();
               readyActivity.startPlayback();
            }
            return;
         case 28:
            ProxyManagerActivity proxyManagerActivity = (ProxyManagerActivity) target;
            ProxyProfile proxyProfile = (ProxyProfile) argument;
            proxyManagerActivity.getClass();
            String host = proxyProfile.getHost();
            int port = proxyProfile.getPort();
            // Reachability check: open a TCP connection to the proxy with a 5 s timeout
            try (Socket socket = new Socket()) {
               socket.connect(new InetSocketAddress(host, port), 5000);
            } catch (Exception e) {
               android.util.Log.w("ProxyManager", "Proxy test failed: " + e.getMessage());
               reachable = false;
            }
            // The result is handed back on the UI thread as a type-3 ProxyTestRunnable.
            proxyManagerActivity.runOnUiThread(new ProxyTestRunnable(3, proxyManagerActivity, reachable));
            return;
         default:
            ((CatalogueCache) target).setTypeface((Typeface) argument);
            return;
      }
   }

   /**
    * Nothing checks that target and argument fit the type; a mismatch shows only when run() casts
    * them.
    */
   public TaskRunnable(int type, Object target, Object argument) {
      this.type = type;
      this.target = target;
      this.argument = argument;
   }
}
