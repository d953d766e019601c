/*
 * Handles clicks for several unrelated screens, with the type code choosing what a click does and
 * the host and item slots holding whatever that branch casts them to. Codes 0 and 1 remove a
 * download, lower a count label and close the confirm dialog. Code 2 prepares an episode download
 * on the season screen, code 3 opens a live stream in a chosen external app, code 4 deletes a
 * recording file and its row, and code 5 forwards a choice and closes a dialog. Any other code
 * opens the season screen for a series. A host or item of the wrong type for the code throws
 * ClassCastException on click.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.evlalin.player.Activities.RecordingActivity;
import com.evlalin.player.Activities.SeasonActivity;
import com.evlalin.player.Activities.SeriesCategoryActivity;
import com.evlalin.player.Fragments.DownloadingMoviesFragment;
import com.evlalin.player.Fragments.DownloadingSeriesFragment;
import com.evlalin.player.GetterSetter.AppInfo;
import com.evlalin.player.GetterSetter.SeasonEpisodeGetterSetter;
import com.evlalin.player.GetterSetter.ModelStatus;
import com.evlalin.player.GetterSetter.SeriesStreamsGetterSetter;
import com.evlalin.player.R;
import com.evlalin.player.fetch.fetch2.Fetch;
import com.evlalin.player.fetch.fetch2.FetchConfiguration;

import java.io.File;
import java.util.ArrayList;

public final class ClickHandler2 implements View.OnClickListener {
   /**
    * Branch selector read on every click; 0 to 5 have their own cases and every other value takes
    * the default series branch.
    */
   public final int type;
   /**
    * Owner of the click: a fragment, adapter, holder or dialog array, depending on the type code.
    */
   public final Object host;
   /**
    * Per-branch payload: a dialog for codes 0, 1 and 4, and an episode, app entry, callback or
    * series for the others.
    */
   public final Object item;
   public final int position;

   /**
    * Overloads are picked by argument types: here item comes second and position third, while the
    * constructor further down takes position before item.
    */
   public ClickHandler2(Object adapter, Object item, int position, int type) {
      this.type = type;
      this.host = adapter;
      this.item = item;
      this.position = position;
   }

   @Override // android.view.View.OnClickListener
   public final void onClick(View view) {
      switch (this.type) {
         case 0:
            Fetch fetch = AppState.fetch;
            // In this branch the stored position is the download id passed to delete, not a list
            // index.
            int downloadId = this.position;
            fetch.delete(downloadId);
            DownloadingMoviesFragment downloadingMoviesFragment = (DownloadingMoviesFragment) this.host;
            // The count label's text is the only source of the remaining number. "3" becomes "2"
            // and the list stays shown, "1" becomes "0" and the empty view replaces the list, and
            // "0" leaves the label alone. Text that is not a number makes parseInt throw before
            // the dialog closes.
            int parseInt = Integer.parseInt(downloadingMoviesFragment.countText.getText().toString());
            if (parseInt > 0) {
               downloadingMoviesFragment.countText.setText(String.valueOf(parseInt - 1));
               if (parseInt - 1 == 0) {
                  downloadingMoviesFragment.emptyView.setVisibility(View.VISIBLE);
                  downloadingMoviesFragment.contentView.setVisibility(View.GONE);
               } else {
                  downloadingMoviesFragment.contentView.setVisibility(View.VISIBLE);
                  downloadingMoviesFragment.emptyView.setVisibility(View.GONE);
               }
            }
            ((Dialog) this.item).dismiss();
            return;
         case 1:
            // Same steps as code 0, applied to the series download list and its own count label.
            AppState.fetch.delete(this.position);
            DownloadingSeriesFragment downloadingSeriesFragment = (DownloadingSeriesFragment) this.host;
            int seriesCount = Integer.parseInt(downloadingSeriesFragment.countText.getText().toString());
            if (seriesCount > 0) {
               downloadingSeriesFragment.countText.setText(String.valueOf(seriesCount - 1));
               if (seriesCount - 1 == 0) {
                  downloadingSeriesFragment.emptyView.setVisibility(View.VISIBLE);
                  downloadingSeriesFragment.contentView.setVisibility(View.GONE);
               } else {
                  downloadingSeriesFragment.contentView.setVisibility(View.VISIBLE);
                  downloadingSeriesFragment.emptyView.setVisibility(View.GONE);
               }
            }
            ((Dialog) this.item).dismiss();
            return;
         case 2:
            SeriesEpisodeAdapter seriesEpisodeAdapter = (SeriesEpisodeAdapter) this.host;
            Context context = seriesEpisodeAdapter.context;
            // A stored "0" for isProviderValid stops the download and shows the invalid-provider
            // message; a missing key reads as "1" and lets it go on.
            if (context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getString("isProviderValid", "1").equals("0")) {
               SeriesEpisodeAdapter.showInvalidProvider(seriesEpisodeAdapter);
               return;
            }
            String baseUrl = AppConfig.instance.get(context).getBaseUrl();
            // Credentials are percent-encoded with Uri.encode so a slash or space in them cannot
            // split or break the path segments.
            String username = Uri.encode(PreferenceHelper.getInstance(context).prefs.getString("username", ""));
            String password = Uri.encode(PreferenceHelper.getInstance(context).prefs.getString("password", ""));
            // Builds <base>/series/<user>/<password>/<episodeId><suffix>.<extension>. The episode
            // is read from the static episode list at this.position, while the separately stored
            // item becomes the activity's selected episode.
            String downloadUrl = baseUrl + "/series/" + username + "/" + password + "/" + ((SeasonEpisodeGetterSetter) SeriesEpisodeAdapter.episodes.get(this.position)).getEpisodeID() + seriesEpisodeAdapter.suffix + "." + ((SeasonEpisodeGetterSetter) SeriesEpisodeAdapter.episodes.get(this.position)).getContainer_extension();
            SeasonHost seasonHost = seriesEpisodeAdapter.seasonHost;
            SeasonEpisodeGetterSetter episodeGetterSetter2 = (SeasonEpisodeGetterSetter) this.item;
            SeasonActivity seasonActivity = (SeasonActivity) seasonHost;
            seasonActivity.downloadUrl = downloadUrl;
            seasonActivity.selectedEpisode = episodeGetterSetter2;
            // The shared download client is built on first use. The fragment manager and an
            // activity reference are saved, logging is on and at most three downloads run at once,
            // and the download list is then requested with a different listener than on later
            // clicks.
            if (AppState.fetch == null) {
               AppState.fragmentManager = seasonActivity.getSupportFragmentManager();
               AppState.activityRef = AppState.createActivityRef(seasonActivity);
               FetchConfiguration configuration = new FetchConfiguration.Builder(seasonActivity).enableLogging(true).setDownloadConcurrentLimit(3).setHttpDownloader(new HttpDownloader()).build();
               AppState.fetch = Fetch.Impl.getInstance(configuration);
               AppState.fetch.getDownloads(new AppUpdateFailureListener(0, seasonActivity));
               return;
            }
            AppState.fetch.getDownloads(new DispatchWrapper(16, seasonActivity));
            return;
         case 3:
            AppInfo appInfo = (AppInfo) this.item;
            AppListAdapter appListAdapter = (AppListAdapter) this.host;
            // The stream id comes from the adapter's lastPosition field, not from this row's
            // position.
            int streamId = appListAdapter.lastPosition;
            Context appContext = appListAdapter.activity;
            String appUsername = Uri.encode(PreferenceHelper.getInstance(appContext).prefs.getString("username", ""));
            String appPassword = Uri.encode(PreferenceHelper.getInstance(appContext).prefs.getString("password", ""));
            String appBaseUrl = AppConfig.instance.get(appContext).getBaseUrl();
            String streamFormat = SettingsHelper.getInstance(appContext).prefs.getString("StreamFormat", "");
            // Only ".m3u8" adds the live segment and the extension; "native" and any other value,
            // including the empty default, give the same path without them.
            if (streamFormat.equals("native")) {
               appListAdapter.title = appBaseUrl + "/" + appUsername + "/" + appPassword + "/" + streamId;
            } else {
               if (streamFormat.equals(".m3u8")) {
                  appListAdapter.title = appBaseUrl + "/live/" + appUsername + "/" + appPassword + "/" + streamId + ".m3u8";
               } else {
                  appListAdapter.title = appBaseUrl + "/" + appUsername + "/" + appPassword + "/" + streamId;
               }
            }
            // Mode 3 combines the read (1) and write (2) URI grant flags, matching the two flags
            // added to the intent below.
            appContext.grantUriPermission(appInfo.getPkgName(), Uri.parse(appListAdapter.title), 3);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Setting the package sends the view intent to the chosen app only.
            intent.setPackage(appInfo.getPkgName());
            intent.setDataAndType(Uri.parse(appListAdapter.title), "video/*");
            appContext.startActivity(intent);
            // Clicking the row that already has focus clears focus to -1, and clicking another row
            // moves focus there; the list redraws in both cases.
            if (appListAdapter.focusedPosition == this.position) {
               appListAdapter.focusedPosition = -1;
               appListAdapter.notifyDataSetChanged();
               return;
            } else {
               appListAdapter.focusedPosition = this.position;
               appListAdapter.notifyDataSetChanged();
               return;
            }
        case 4:
            ((Dialog) this.item).dismiss();
            MultiListAdapter multiListAdapter = (MultiListAdapter) this.host;
            Context recordingContext = multiListAdapter.context;
            ArrayList recordings = (ArrayList) multiListAdapter.items;
            int recordingIndex = this.position;
            if (recordingIndex >= 0 && recordingIndex < recordings.size()) {
                // Delete a recording.
                ModelStatus model = (ModelStatus) recordings.get(recordingIndex);
                File file = new File(model.getFull_path());

                // 1. Delete the physical file from the device.
                if (file.exists() && !file.delete()) {
                    Toast.makeText(recordingContext, R.string.recording_delete_failed, Toast.LENGTH_SHORT).show();
                    return; // Don't remove from list if file deletion failed.
                }

                // 2. Remove the item from this adapter's list.
                recordings.remove(recordingIndex);

                // 3. Notify this adapter that the item was removed to update the UI.
                multiListAdapter.notifyItemRemoved(recordingIndex);
                // Rows after the removed one are rebound so their positions stay current. With
                // five rows and index 1 removed, four rows remain and the range is (1, 3).
                multiListAdapter.notifyItemRangeChanged(recordingIndex, recordings.size() - recordingIndex);
                
                Toast.makeText(recordingContext, R.string.recording_deleted, Toast.LENGTH_SHORT).show();
                
                // 4. Update the host activity's empty-state view.
                if (multiListAdapter.owner != null) {
                    // The empty-state check reads the activity's own recordings list, and a list
                    // that is not empty leaves both views as they are.
                    RecordingActivity recordingActivity = (RecordingActivity) multiListAdapter.owner;
                    // Check if the list is now null or empty and toggle visibility.
                    if (recordingActivity.recordings == null || recordingActivity.recordings.isEmpty()) {
                        if (recordingActivity.listView != null) recordingActivity.listView.setVisibility(View.GONE);
                        if (recordingActivity.emptyView != null) recordingActivity.emptyView.setVisibility(View.VISIBLE);
                    }
                }
            } break;
        case 5:
            ((ItemClickCallback) this.item).onItemClick(this.position);
            // The dialog is read from the first array slot at click time, so it can be stored
            // there after this handler is built, and a null slot skips the dismissal. The callback
            // runs before the dialog closes.
            DialogHolder alertDialog = ((DialogHolder[]) this.host)[0];
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            break;
        default:
            SeriesAdapterHolder seriesAdapterHolder = (SeriesAdapterHolder) this.host;
            Context seriesContext = seriesAdapterHolder.context;
            SeriesStreamsGetterSetter seriesStreamsGetterSetter = (SeriesStreamsGetterSetter) this.item;
            // Outside touch mode, during key or remote navigation, the clicked position is saved
            // in a static field of the category screen; touch clicks leave that field unchanged.
            if (!view.isInTouchMode()) {
                SeriesCategoryActivity.pendingScrollPosition = this.position;
            }
            // The season screen receives the series id, category id, name and cover as extras
            // under these keys.
            Intent seasonIntent = new Intent(seriesContext, (Class<?>) SeasonActivity.class);
            seasonIntent.putExtra("seriesID", seriesStreamsGetterSetter.getSeries_id());
            seasonIntent.putExtra("catId", seriesStreamsGetterSetter.getCategory_id());
            seasonIntent.putExtra("name", seriesStreamsGetterSetter.getName());
            seasonIntent.putExtra("cover", seriesStreamsGetterSetter.getCover());
            seriesContext.startActivity(seasonIntent);
            return;
      }
   }

   /**
    * Sets the same fields as the first constructor, with position and item swapped in the
    * parameter list.
    */
   public ClickHandler2(Object host, int position, Object item, int type) {
      this.type = type;
      this.host = host;
      this.position = position;
      this.item = item;
   }

   /**
    * Fixes the type to 5, storing the callback as item and the dialog array as host.
    */
   public ClickHandler2(ItemClickCallback callback, int position, DialogHolder[] dialogs) {
      this.type = 5;
      this.item = callback;
      this.position = position;
      this.host = dialogs;
   }
}
