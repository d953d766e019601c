/*
 * Turns a tap on one entry of a channel's long-press menu into the action chosen by its index:
 * report a problem, drop the channel from recently watched, assign an EPG source, play it, or open
 * a recording form. The holder carries the list adapter as owner, the row position, the stream as
 * extra and the row's view holder as item. Most branches read the channel by that position from
 * the adapter's static stream list. Every branch first dismisses the menu dialog, then builds its
 * own dialog, toast or playback call.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evlalin.player.Activities.ChannelLiveActivity;
import com.evlalin.player.GetterSetter.EpgSource;
import com.evlalin.player.GetterSetter.LiveStreamGetterSetter;
import com.evlalin.player.R;
import com.karumi.dexter.Dexter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import net.rdrei.android.dirchooser.DirectoryChooserConfig;
import net.rdrei.android.dirchooser.DirectoryChooserFragment;

public final class ChannelLiveMenuClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 feedback, 1 remove from recent, 2 EPG source, 3 play, and
     * any other value starts the recording form.
     */
    public final int action;
    /**
     * Long-press context whose owner, position, extra and item fields are cast in each branch to
     * the adapter, row index, stream and row view holder.
     */
    public final StreamMenuLongClickListener holder;
    /**
     * Menu dialog that each branch closes before acting, so the next dialog or toast does not
     * appear on top of it.
     */
    public final Dialog dialog;

    public ChannelLiveMenuClickListener(StreamMenuLongClickListener holder, Dialog dialog, int i) {
        this.action = i;
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                this.dialog.dismiss();
                ChannelListAdapter channelListAdapter2 = (ChannelListAdapter) this.holder.owner;
                ChannelLiveActivity channelLiveActivity = channelListAdapter2.feedbackActivity;
                int stream_id = ((LiveStreamGetterSetter) this.holder.extra).getStream_id();
                // The feedback dialog is kept on the activity so its key and button listeners,
                // which receive only the activity, can reach and close it.
                channelLiveActivity.feedbackDialog = new Dialog(channelLiveActivity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                channelLiveActivity.feedbackDialog.setContentView(R.layout.dialog_feedback);
                // Sizes the dialog to 99% of the screen, truncated to whole pixels; a
                // 1920-pixel-wide screen gives 1900 (1900.8 cut down).
                int width = (int) (channelLiveActivity.getResources().getDisplayMetrics().widthPixels * 0.99);
                int height = (int) (channelLiveActivity.getResources().getDisplayMetrics().heightPixels * 0.99);
                channelLiveActivity.feedbackDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                channelLiveActivity.feedbackDialog.getWindow().setLayout(width, height);
                channelLiveActivity.feedbackDialog.setOnKeyListener(new ActivityKeyListener(channelLiveActivity, 0));
                // On TV the reason field is made focusable and focused so a remote can reach it
                // without touch.
                if (AppState.isTv) {
                    channelLiveActivity.feedbackDialog.findViewById(R.id.txtReason).setFocusableInTouchMode(true);
                    channelLiveActivity.feedbackDialog.findViewById(R.id.txtReason).requestFocus();
                }
                channelLiveActivity.feedbackDialog.findViewById(R.id.txtReason).setOnClickListener(new ActivityClickListener(channelLiveActivity, 10));
                // Submit gets the stream id read from the holder's extra, not from the shared
                // list, so it reports the exact stream that was long-pressed.
                channelLiveActivity.feedbackDialog.findViewById(R.id.btnSubmit).setOnClickListener(new ItemClickListener(stream_id, 1, channelLiveActivity));
                channelLiveActivity.feedbackDialog.findViewById(R.id.bt_close).setOnClickListener(new ActivityClickListener(channelLiveActivity, 11));
                channelLiveActivity.feedbackDialog.show();
                break;
            case 1:
                this.dialog.dismiss();
                StreamMenuLongClickListener streamMenuLongClickListener = this.holder;
                ChannelListAdapter channelListAdapter22 = (ChannelListAdapter) streamMenuLongClickListener.owner;
                // The row is deleted from the live_recent_watch table by stream id, so every
                // recent entry with that id is removed.
                LiveTvDatabaseHelper databaseHelper = new LiveTvDatabaseHelper(channelListAdapter22.activity);
                int position = streamMenuLongClickListener.position;
                int stream_id2 = ((LiveStreamGetterSetter) ChannelListAdapter.streamItems.get(position)).getStream_id();
                SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
                sqLiteDatabase.execSQL(String.format(ViewMediaUtils.concatIntSuffix(stream_id2, "DELETE  FROM live_recent_watch Where stream_id=")));
                databaseHelper.getReadableDatabase().close();
                Toast.makeText(channelListAdapter22.activity, channelListAdapter22.activity.getString(R.string.msg_removed_from_recent_watch), Toast.LENGTH_SHORT).show();
                ChannelLiveActivity channelLiveActivity2 = channelListAdapter22.channelActivity;
                ((LiveStreamGetterSetter) ChannelListAdapter.streamItems.get(position)).getStream_id();
                // The activity's list may be shorter than the adapter's list, so the row is
                // removed only when the position exists there.
                if (channelLiveActivity2.streamList.size() > position) {
                    channelLiveActivity2.streamList.remove(position);
                }
                // Both the activity's adapter and this list adapter are notified so the removal
                // shows in both views.
                channelLiveActivity2.baseAdapter.notifyDataSetChanged();
                channelListAdapter22.notifyDataSetChanged();
                break;
            case 2:
                this.dialog.dismiss();
                StreamMenuLongClickListener streamMenuLongClickListener2 = this.holder;
                ChannelListAdapter channelListAdapter23 = (ChannelListAdapter) streamMenuLongClickListener2.owner;
                int stream_id4 = ((LiveStreamGetterSetter) ChannelListAdapter.streamItems.get(streamMenuLongClickListener2.position)).getStream_id();
                String name = ((LiveStreamGetterSetter) ChannelListAdapter.streamItems.get(streamMenuLongClickListener2.position)).getName();
                Context context = channelListAdapter23.activity;
                EpgSourceManager epgSourceManager = EpgSourceManager.getInstance(context);
                ArrayList<EpgSource> epgSources = epgSourceManager.getSources();
                // With no EPG sources configured, no picker is shown and a toast explains why
                // instead.
                if (!epgSources.isEmpty()) {
                    String[] sourceNames = new String[epgSources.size()];
                    for (int i = 0; i < epgSources.size(); i++) {
                        sourceNames[i] = epgSources.get(i).getName();
                    }
                    final ArrayList<EpgSource> finalEpgSources = epgSources;
                    SharedPreferences prefs = context.getSharedPreferences("EPG_ASSIGNMENTS", Context.MODE_PRIVATE);
                    // The current assignment is stored per stream under "epg_<id>_source"; a
                    // missing key yields the empty string.
                    String currentSource = prefs.getString("epg_" + stream_id4 + "_source", "");
                    // Stays -1 when no source name matches the stored one, which shows the picker
                    // with nothing preselected.
                    int checkedItem = -1;
                    for (int i = 0; i < sourceNames.length; i++) {
                        if (sourceNames[i].equals(currentSource)) {
                            checkedItem = i;
                            break;
                        }
                    }

                    // Choosing a row hands the full source list to the listener, and the neutral
                    // Remove button gets the preferences and stream id with mode 2; Cancel has no
                    // listener and only closes the picker.
                    new AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.epg_assign_select_source, name))
                            .setSingleChoiceItems(sourceNames, checkedItem, new EpgSourceSelectListener(channelListAdapter23, stream_id4, name, finalEpgSources))
                            .setNegativeButton(context.getString(R.string.action_cancel), null).setNeutralButton(context.getString(R.string.Remove), new EpgSourceSelectListener(channelListAdapter23, prefs, stream_id4, 2)).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.epg_assign_no_sources), Toast.LENGTH_SHORT).show();
                }

                break;
            case 3:
                this.dialog.dismiss();
                StreamMenuLongClickListener streamMenuLongClickListener3 = this.holder;
                ChannelStreamViewHolder tag = ((ChannelStreamViewHolder) streamMenuLongClickListener3.item);
                LiveStreamGetterSetter liveStreamGetterSetter = (LiveStreamGetterSetter) streamMenuLongClickListener3.extra;
                int id = streamMenuLongClickListener3.position;
                ChannelListAdapter channelListAdapter24 = (ChannelListAdapter) streamMenuLongClickListener3.owner;
                if ((((SharedPreferences) SettingsHelper.getInstance(channelListAdapter24.activity).prefs).getString("liveValue", "") != null || !((SharedPreferences) SettingsHelper.getInstance(channelListAdapter24.activity).prefs).getString("liveValue", "").equals(""))) {
                    // The "liveValue" setting picks the player: the exact text "Build-In Player",
                    // in any letter case, plays inside the app, and any other value is passed on
                    // as the external player to launch.
                    if (((SharedPreferences) SettingsHelper.getInstance(channelListAdapter24.activity).prefs).getString("liveValue", "").equalsIgnoreCase("Build-In Player")) {
                        // Records this row's tag in the adapter's static selectedView before
                        // playback starts.
                        ChannelListAdapter.selectedView = tag.tag;
                        // If the row's details panel is open, playback starts with the last flag
                        // true and the selection is left alone; otherwise the flag is false and
                        // the row becomes the selected one.
                        if (tag.detailsView.getVisibility() == View.VISIBLE) {
                            ChannelLiveActivity channelLiveActivity3 = channelListAdapter24.playbackActivity;
                            int i = streamMenuLongClickListener3.position;
                            channelLiveActivity3.openStream(liveStreamGetterSetter, i, ((LiveStreamGetterSetter) ChannelListAdapter.streamItems.get(i)).getStream_id(), ((LiveStreamGetterSetter) ChannelListAdapter.streamItems.get(id)).getName(), true);
                            break;
                        } else {
                            ChannelLiveActivity channelLiveActivity4 = channelListAdapter24.playbackActivity;
                            int i2 = streamMenuLongClickListener3.position;
                            channelLiveActivity4.openStream(liveStreamGetterSetter, i2, ((LiveStreamGetterSetter) ChannelListAdapter.streamItems.get(i2)).getStream_id(), ((LiveStreamGetterSetter) ChannelListAdapter.streamItems.get(id)).getName(), false);
                            // Tapping the already selected row first clears the selection and
                            // refreshes, then selects it again and refreshes, so the adapter sees
                            // a change even when the index is the same.
                            if (channelListAdapter24.selectedPosition == id) {
                                channelListAdapter24.selectedPosition = -1;
                                channelListAdapter24.notifyDataSetChanged();
                            }
                            channelListAdapter24.selectedPosition = id;
                            channelListAdapter24.notifyDataSetChanged();
                            break;
                        }
                    } else {
                        ChannelLiveActivity channelLiveActivity5 = channelListAdapter24.activity;
                        // Use external player with fallback
                        if (!StreamHelper.launchExternalPlayer(channelLiveActivity5,
                                channelListAdapter24.streamUrl,
                                ((SharedPreferences) SettingsHelper.getInstance(channelLiveActivity5).prefs).getString("liveValue", ""),
                                null, -1, 0L)) {
                            // External player failed - fall back to built-in player
                            Toast.makeText(channelListAdapter24.activity, channelListAdapter24.activity.getString(R.string.player_external_unavailable_fallback), Toast.LENGTH_SHORT).show();
                            ChannelLiveActivity channelLiveActivity6 = channelListAdapter24.playbackActivity;
                            int i3 = streamMenuLongClickListener3.position;
                            // In the fallback the details panel's visibility decides the flag, as
                            // in the built-in branch, but the adapter selection is not changed.
                            channelLiveActivity6.openStream(liveStreamGetterSetter, i3, ((LiveStreamGetterSetter) ChannelListAdapter.streamItems.get(i3)).getStream_id(), ((LiveStreamGetterSetter) ChannelListAdapter.streamItems.get(id)).getName(), tag.detailsView.getVisibility() == View.VISIBLE);
                        }
                        break;
                    }
                }
                break;
            default:
                this.dialog.dismiss();
                StreamMenuLongClickListener streamMenuLongClickListener4 = this.holder;
                // The recording branch uses the adapter's recordingActivity, whose fields carry
                // the stream id, name and path field for the listeners attached below.
                ChannelLiveActivity channelLiveActivity7 = ((ChannelListAdapter) streamMenuLongClickListener4.owner).recordingActivity;
                int stream_id5 = ((LiveStreamGetterSetter) ChannelListAdapter.streamItems.get(streamMenuLongClickListener4.position)).getStream_id();
                String name2 = ((LiveStreamGetterSetter) ChannelListAdapter.streamItems.get(streamMenuLongClickListener4.position)).getName();
                // lastPlayedIndex here holds the stream id, used below to name the file when the
                // channel name leaves nothing usable.
                channelLiveActivity7.lastPlayedIndex = stream_id5;
                if (name2 == null) {
                    name2 = "";
                }
                channelLiveActivity7.lastSearchQuery = name2;

                // This local dialog shadows the menu dialog field, which was already dismissed
                // above.
                Dialog dialog = new Dialog(channelLiveActivity7, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                dialog.setContentView(R.layout.recording_popup);
                // 95% of each screen side, truncated; a 1080-pixel height gives 1026.
                int width2 = (int) ((double) channelLiveActivity7.getResources().getDisplayMetrics().widthPixels * 0.95);
                int height2 = (int) ((double) channelLiveActivity7.getResources().getDisplayMetrics().heightPixels * 0.95);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setLayout(width2, height2);
                // The form can only be closed with its own buttons, except on TV where the back
                // key may cancel it.
                dialog.setCancelable(false);

                if (AppState.isTv) {
                    dialog.setCancelable(true);
                }

                Button cancelBtn = dialog.findViewById(R.id.bt_close);
                Button submitBtn = dialog.findViewById(R.id.bt_start_recording);
                EditText et_file_name = dialog.findViewById(R.id.et_file_name);
                EditText et_duration = dialog.findViewById(R.id.et_duration);
                channelLiveActivity7.recordingPathText = dialog.findViewById(R.id.et_browse);
                Button browseBtn = dialog.findViewById(R.id.bt_browse);
                // Builds a file-name-safe channel name: each run of characters outside letters,
                // digits, space, dot, underscore and hyphen becomes one underscore, then
                // underscore runs and space runs are collapsed. For example "Sky: News  HD"
                // becomes "Sky_ News HD".
                String safeChannel = channelLiveActivity7.lastSearchQuery == null ? "" : channelLiveActivity7.lastSearchQuery.trim()
                        .replaceAll("[^A-Za-z0-9 ._-]+", "_")
                        .replaceAll("_+", "_")
                        .replaceAll(" +", " ")
                        .trim();
                // Caps the name at 50 characters and trims again, since the cut can leave a
                // trailing space.
                if (safeChannel.length() > 50) {
                    safeChannel = safeChannel.substring(0, 50).trim();
                }
                // A name that cleans down to nothing falls back to the id, so stream 42 gives
                // "Channel 42".
                if (safeChannel.isEmpty()) {
                    safeChannel = "Channel " + channelLiveActivity7.lastPlayedIndex;
                }
                // Locale.US keeps the hour and minute in ASCII digits; at 21:05 the default name
                // is "Sky_ News HD - 21-05.ts".
                String time = new SimpleDateFormat("HH-mm", Locale.US).format(new Date());
                et_file_name.setText(safeChannel + " - " + time + ".ts");

                // Asks for external storage read and write permission while the form opens; the
                // result goes to the activity's permission listener.
                Dexter.withContext(channelLiveActivity7).withPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").withListener(new ActivityPermissionListener(channelLiveActivity7, 0)).check();
                DirectoryChooserConfig.Builder configBuilder = DirectoryChooserConfig.builder();
                // Sets the name the chooser offers for a new folder created from it.
                configBuilder.newDirectoryName("DialogSample");
                // Stored on the activity so the Browse listener can show this chooser.
                channelLiveActivity7.dirChooserFragment = DirectoryChooserFragment.newInstance(configBuilder.build());
                // Prefills the save folder with the "path" setting, or leaves it empty when none
                // is saved.
                channelLiveActivity7.recordingPathText.setText(((SharedPreferences) SettingsHelper.getInstance(channelLiveActivity7).prefs).getString("path", ""));
                dialog.show();
                browseBtn.setOnClickListener(new ActivityClickListener(channelLiveActivity7, 19));
                // Start recording reads the duration and file name fields and can close this
                // dialog.
                submitBtn.setOnClickListener(new ActionClickListener(channelLiveActivity7, et_duration, et_file_name, dialog, 1));
                cancelBtn.setOnClickListener(new DialogButtonClickHandler(1, channelLiveActivity7, dialog));
                break;
        }
    }
}
