/*
 * Routes a click to one of several actions chosen by the integer kind given at construction. Each
 * action reads its inputs from the untyped target, extra and payload fields, whose meaning depends
 * on that kind. A listener built with the MovieStreamActivity constructor skips the main switch
 * and goes to onMovieClick instead. Kind 0 reflectively calls a named onClick handler found on the
 * view's Context chain, kind 1 starts a recording service for the current live channel, kind 2
 * stores an external player app in the database, kind 3 starts a subtitle task for an episode, and
 * any other kind saves settings-dialog values. Each action casts context to the screen class it
 * expects, so the constructor used and the kind passed must match.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.evlalin.player.Activities.AddedExternalPlayerActivity;
import com.evlalin.player.Activities.ChannelLiveActivity;
import com.evlalin.player.Activities.ExternalPlayerActivity;
import com.evlalin.player.Activities.MovieStreamActivity;
import com.evlalin.player.Activities.SeasonActivity;
import com.evlalin.player.Activities.SettingActivity;
import com.evlalin.player.GetterSetter.AppInfo;
import com.evlalin.player.GetterSetter.SeasonEpisodeGetterSetter;
import com.evlalin.player.R;
import com.evlalin.player.RecordingService.RecordService;
import com.evlalin.player.utility.BaseActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Click listener shared by several screens; {@link #kind} selects which action runs. */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Action selector, fixed at construction. The View and handler-name constructor always sets 0,
     * and the value given to the movie constructor is read only by onMovieClick.
     */
    public final int kind;
    // Owning screen, or the Context the onClick handler was resolved on
    public Context context;
    // Clicked view, duration field, dialog, text or checkbox depending on kind
    public final Object target;
    // Handler name, file name field, package name, text or checkbox depending on kind
    public final Object extra;
    // Resolved handler method, dialog, app name or episode depending on kind
    public Object payload;

    /**
     * Stores the arguments unchanged. Because extra is declared as a String here, any kind that
     * casts extra to a view must be built through the TextView constructor instead.
     */
    public ActionClickListener(BaseActivity activity, String extra, Object target, Object payload, int kind) {
        this.kind = kind;
        this.context = activity;
        this.extra = extra;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 1 reads target as the duration field, extra as the file-name field and payload as the
     * dialog it dismisses on success.
     */
    public ActionClickListener(FragmentActivity activity, TextView firstView, TextView secondView, Dialog dialog, int kind) {
        this.kind = kind;
        this.context = activity;
        this.target = firstView;
        this.extra = secondView;
        this.payload = dialog;
    }

    /**
     * Backs an android:onClick attribute. Kind is 0 and payload starts null, so the handler method
     * is looked up on the first click, and context is set only once that lookup succeeds.
     */
    public ActionClickListener(View anchor, String handlerName) {
        this.kind = 0;
        this.target = anchor;
        this.extra = handlerName;
    }

    /** The movie screen's toolbar and filter buttons (see {@link #onMovieClick}). */
    public MovieStreamActivity movieActivity;

    /**
     * Setting movieActivity is what makes onClick delegate to onMovieClick. Target and extra stay
     * null, so no case of the main switch can run for this listener.
     */
    public ActionClickListener(MovieStreamActivity activity, int kind) {
        this.kind = kind;
        this.context = activity;
        this.target = null;
        this.extra = null;
        this.movieActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Checked before the kind switch, so a movie listener whose kind is 0, 1, 2 or 3 still
        // goes to onMovieClick.
        if (movieActivity != null) {
            onMovieClick();
            return;
        }
        // Stays null unless kind 1 builds a recording URL from the server settings or from the
        // media URL.
        String liveStreamUrl = null;
        switch (this.kind) {
            case 0:
                View hostView = (View) this.target;
                // Resolve the android:onClick handler once by walking up the Context chain
                lookup:
                if (this.payload == null) {
                    Context hostContext = hostView.getContext();
                    String handlerName = (String) this.extra;
                    // Walks from the view's own Context down through each ContextWrapper's base
                    // context. It takes the first non-restricted Context whose class has a public
                    // method handlerName(View). getMethod throws NoSuchMethodException rather than
                    // returning null when the method is absent, so the catch moves the walk on to
                    // the next base.
                    while (hostContext != null) {
                        try {
                            if (!hostContext.isRestricted()) {
                                Method handler = hostContext.getClass().getMethod(handlerName, View.class);
                                if (handler != null) {
                                    // Caches the Method and the Context that owns it, so later
                                    // clicks skip the walk and invoke directly.
                                    this.payload = handler;
                                    this.context = hostContext;
                                    break lookup;
                                }
                            }
                        } catch (NoSuchMethodException ignored) {
                        }
                        if (hostContext instanceof ContextWrapper) {
                            hostContext = ((ContextWrapper) hostContext).getBaseContext();
                        } else {
                            // A Context that is not a ContextWrapper has no base to unwrap, which
                            // ends the walk.
                            hostContext = null;
                        }
                    }
                    // Reached only when no Context in the chain has the method. The message names
                    // the view's class and, when the view has an id other than -1, its resource
                    // entry name.
                    int hostId = hostView.getId();
                    String idSuffix = hostId == -1 ? ""
                            : " with id '" + hostView.getContext().getResources().getResourceEntryName(hostId) + "'";
                    throw new IllegalStateException(new StringBuilder(
                            "Could not find method ").append(
                            handlerName).append(
                            "(View) in a parent or ancestor Context for android:onClick attribute defined on view ")
                            .append(hostView.getClass()).append(idSuffix).toString());
                }
                // Exceptions thrown inside the handler arrive wrapped in
                // InvocationTargetException. They, and access failures, are rethrown as
                // IllegalStateException with the original as the cause.
                try {
                    ((Method) this.payload).invoke(this.context, view);
                    return;
                } catch (IllegalAccessException illegalAccessException) {
                    throw new IllegalStateException("Could not execute non-public method for android:onClick", illegalAccessException);
                } catch (InvocationTargetException invocationTargetException) {
                    throw new IllegalStateException("Could not execute method for android:onClick", invocationTargetException);
                }
            case 1:
                ChannelLiveActivity channelLiveActivity = (ChannelLiveActivity) this.context;
                EditText txtDuration = (EditText) this.target;
                // An empty duration field only shows a toast; the dialog stays open.
                if (txtDuration.getText().toString().isEmpty()) {
                    Toast.makeText(channelLiveActivity, channelLiveActivity.getString(R.string.player_enter_duration), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    int streamId = channelLiveActivity.lastPlayedIndex;
                    String segment = channelLiveActivity.liveUrlSegment;
                    // A server URL is built only when the last played index is positive and the
                    // base URL, username and password are all set. Otherwise the code falls back
                    // to the channel's media URL below.
                    if (streamId > 0) {
                        String baseUrl = channelLiveActivity.baseUrl;
                        if (baseUrl != null && !baseUrl.isEmpty()
                                && (channelLiveActivity.username != null && channelLiveActivity.password != null)) {
                            // Example: with segment and userSuffix both null, base B, username "a
                            // b", password p and index 42, the result is B/live/a%20b/p/42.ts.
                            // Uri.encode escapes the credentials so that a slash or space in them
                            // stays inside one path segment.
                            String urlType = segment == null || segment.isEmpty() ? "live" : segment;
                            String userSuffix = channelLiveActivity.userSuffix;
                            String suffix = userSuffix == null ? "" : userSuffix;
                            StringBuilder builder = new StringBuilder();
                            builder.append(channelLiveActivity.baseUrl);
                            builder.append("/");
                            builder.append(urlType);
                            builder.append("/");
                            builder.append(Uri.encode(channelLiveActivity.username));
                            builder.append("/");
                            builder.append(Uri.encode(channelLiveActivity.password)).append("/").append(streamId).append(suffix);
                            liveStreamUrl = builder.append(".ts").toString();
                        }
                    }
                    // The fallback rewrites the media URL into a .ts stream. x/index.m3u8?t=1
                    // becomes x/index.ts?t=1, keeping the query, because indexOf plus 5 skips
                    // exactly ".m3u8". x/42 becomes x/42.ts, while x/42.mp4 and any URL already
                    // containing .ts are left unchanged.
                    if (liveStreamUrl == null || liveStreamUrl.isEmpty()) {
                        liveStreamUrl = channelLiveActivity.mediaUrl;
                        if (liveStreamUrl != null && !liveStreamUrl.isEmpty()) {
                            if (liveStreamUrl.indexOf(".m3u8") >= 0) {
                                liveStreamUrl = liveStreamUrl.substring(0, liveStreamUrl.indexOf(".m3u8")) + ".ts" + liveStreamUrl.substring(liveStreamUrl.indexOf(".m3u8") + 5);
                            } else if (!liveStreamUrl.contains(".ts")) {
                                if (!liveStreamUrl.matches(".+\\.[a-zA-Z0-9]{2,4}(\\?.*)?$")) {
                                    liveStreamUrl = liveStreamUrl.concat(".ts");
                                }
                            }
                        }
                    }
                    // The file name from the extra field is stored in the static
                    // ChannelLiveActivity.lastUrl and the duration text in decoderMode. Both are
                    // then passed to RecordService as the file_name and duration_min extras,
                    // alongside stream_url.
                    if (liveStreamUrl != null && !liveStreamUrl.isEmpty()) {
                        ChannelLiveActivity.lastUrl = ((EditText) this.extra).getText().toString();
                        channelLiveActivity.decoderMode = txtDuration.getText().toString();
                        Object[] formatArgs = {ChannelLiveActivity.lastUrl};
                        String title = ChannelLiveActivity.lastUrl;
                        String durationMin = channelLiveActivity.decoderMode;
                        Intent intent = new Intent(channelLiveActivity, RecordService.class);
                        intent.putExtra("stream_url", liveStreamUrl);
                        intent.putExtra("file_name", title);
                        intent.putExtra("duration_min", durationMin);
                        channelLiveActivity.startService(intent);
                        Toast.makeText(channelLiveActivity, channelLiveActivity.getString(R.string.recording_started_for, formatArgs), Toast.LENGTH_SHORT).show();
                        ((Dialog) this.payload).dismiss();
                    } else {
                        // With no usable URL from either route, the dialog stays open and a toast
                        // reports that there is no stream.
                        Toast.makeText(channelLiveActivity, channelLiveActivity.getString(R.string.recording_no_stream), Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            case 2:
                // Kind 2 first checks whether a row with this package name already exists; only
                // the result of moveToFirst decides alreadyAdded. The cursor and database are both
                // closed before the insert opens its own connection.
                LiveTvDatabaseHelper liveTvDatabaseHelper = new LiveTvDatabaseHelper((ExternalPlayerActivity) this.context);
                String[] queryArgs = {(String) this.extra};
                SQLiteDatabase writableDatabase = liveTvDatabaseHelper.getWritableDatabase();
                Cursor rawQuery = writableDatabase.rawQuery("SELECT * FROM ExternalPlayer WHERE pkgName =?", queryArgs);
                boolean alreadyAdded;
                if (rawQuery.moveToFirst()) {
                    while (rawQuery.moveToNext()) {
                    }
                    alreadyAdded = true;
                } else {
                    alreadyAdded = false;
                }
                rawQuery.close();
                writableDatabase.close();
                // A duplicate only shows a toast and closes the dialog held in target; the screen
                // itself stays open.
                if (alreadyAdded) {
                    Toast.makeText((ExternalPlayerActivity) this.context, R.string.already_addedd, Toast.LENGTH_SHORT).show();
                    ((Dialog) this.target).dismiss();
                } else {
                    LiveTvDatabaseHelper insertHelper = new LiveTvDatabaseHelper((ExternalPlayerActivity) this.context);
                    // AppInfo takes the app name from payload and the package name from extra,
                    // which is the same value used in the duplicate check.
                    AppInfo appInfo = new AppInfo((String) this.payload, (String) this.extra);
                    synchronized (insertHelper) {
                        SQLiteDatabase insertDatabase = insertHelper.getWritableDatabase();
                        // The insert runs inside a transaction. If execSQL throws,
                        // setTransactionSuccessful is skipped, so endTransaction rolls the insert
                        // back, and the exception text is shown in a toast.
                        insertDatabase.beginTransaction();
                        try {
                            insertDatabase.execSQL("INSERT INTO ExternalPlayer(appName,pkgName) VALUES(?,?)",
                                    new Object[]{String.valueOf(appInfo.getAppName()), String.valueOf(appInfo.getPkgName())});
                            insertDatabase.setTransactionSuccessful();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(insertHelper.mContext, "" + e, Toast.LENGTH_SHORT).show();
                        } finally {
                            insertDatabase.endTransaction();
                            insertDatabase.close();
                        }
                    }
                    Context activityContext = (ExternalPlayerActivity) this.context;
                    Toast.makeText(activityContext, activityContext.getString(R.string.added_external_player), Toast.LENGTH_SHORT).show();
                    // After adding, the screen listing added players opens and this screen
                    // finishes.
                    Intent intent2 = new Intent((ExternalPlayerActivity) this.context, AddedExternalPlayerActivity.class);
                    ((ExternalPlayerActivity) this.context).startActivity(intent2);
                    ((ExternalPlayerActivity) this.context).finish();
                }
                return;
            case 3:
                SeasonActivity seasonActivity = (SeasonActivity) this.context;
                // The season dialog is closed before the subtitle task is built, whether the task
                // then runs or is deferred.
                seasonActivity.dialog.dismiss();
                String extraText = (String) this.extra;
                String targetText = (String) this.target;
                SeasonEpisodeGetterSetter episode = (SeasonEpisodeGetterSetter) this.payload;
                SubtitleTask subtitleTask = new SubtitleTask(this, extraText, targetText, episode, 19);
                // Without the write permission, the task is stored in pendingPermissionAction and a
                // permission request with code 7301 is made; the task is not run here. Otherwise
                // it runs at once on this thread.
                if (!DownloadPaths.hasWritePermission(seasonActivity)) {
                    seasonActivity.pendingPermissionAction = subtitleTask;
                    seasonActivity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 7301);
                } else {
                    subtitleTask.run();
                }
                return;
            default:
                // The default kind saves the settings dialog. It stores both decoder choices, the
                // activity's restartNeeded flag under playerDebugOverlay, and the two checkboxes
                // as subtitle defaults (target for live, extra for VOD), then dismisses the dialog
                // held in payload.
                SettingActivity settingActivity = (SettingActivity) this.context;
                SettingsHelper.of(settingActivity).setVodDecoder(settingActivity.vodDecoder);
                SettingsHelper.of(settingActivity).setLiveDecoder(settingActivity.liveDecoder);
                SettingsHelper settingsHelper = SettingsHelper.of(settingActivity);
                boolean debugOverlay = settingActivity.restartNeeded;
                // Each boolean is written through a fresh editor, stored on the helper's editor
                // field and committed with apply before the next editor is created.
                SharedPreferences.Editor editor = ((SharedPreferences) settingsHelper.prefs).edit();
                settingsHelper.editor = editor;
                editor.putBoolean("playerDebugOverlay", debugOverlay);
                ((SharedPreferences.Editor) settingsHelper.editor).apply();
                settingsHelper = SettingsHelper.of(settingActivity);
                boolean liveSubtitle = ((CheckBox) this.target).isChecked();
                SharedPreferences.Editor liveEditor = ((SharedPreferences) settingsHelper.prefs).edit();
                settingsHelper.editor = liveEditor;
                liveEditor.putBoolean("liveSubtitleDefault", liveSubtitle);
                ((SharedPreferences.Editor) settingsHelper.editor).apply();
                SettingsHelper settingsHelper2 = SettingsHelper.of(settingActivity);
                boolean vodSubtitle = ((CheckBox) this.extra).isChecked();
                SharedPreferences.Editor vodEditor = ((SharedPreferences) settingsHelper2.prefs).edit();
                settingsHelper2.editor = vodEditor;
                vodEditor.putBoolean("vodSubtitleDefault", vodSubtitle);
                ((SharedPreferences.Editor) settingsHelper2.editor).apply();
                ((Dialog) this.payload).dismiss();
                return;
        }
    }

    /**
     * The movie screen's buttons: 4/14 back to the dashboard, 5/6 the genre/actor list, 7 no filter,
     * 10 the search fields, 13 the filter bar, 15 the category again, 16 downloads, 17 the sort order,
     * 18 settings, 0 log out.
     */
    private void onMovieClick() {
        MovieStreamActivity activity = movieActivity;
        switch (kind) {
            case 5:
            case 6:
                // Kinds 5 and 6 map to filter type 0 with the genre list and filter type 1 with
                // the actor list. The chosen list is placed in playerItems before the dialog
                // opens.
                activity.filterType = kind - 5;
                activity.playerItems = kind == 5 ? activity.genres : activity.actors;
                MovieStreamActivity.showFilterDialog(activity, kind - 5);
                return;
            case 7:
                // Clearing both filters resets their labels to the select prompts and rebuilds the
                // adapter query for the current category.
                activity.genre = null;
                activity.actor = null;
                activity.genresFilter.setText(activity.getString(R.string.select_genre));
                activity.actorsFilter.setText(activity.getString(R.string.select_actor));
                activity.movieAdapter.setQuery(activity.buildQuery(activity.selectedCategory));
                return;
            case 10:
                activity.searchLayout.setVisibility(View.VISIBLE);
                activity.searchCard.setVisibility(View.VISIBLE);
                activity.movieSearch.requestFocus();
                return;
            case 13:
                // Toggles between VISIBLE and GONE; a bar that is INVISIBLE becomes VISIBLE.
                activity.filterLayout.setVisibility(activity.filterLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return;
            case 15:
                activity.loadCategory(activity.selectedCategory);
                return;
            case 16:
                activity.startActivity(new Intent(activity, com.evlalin.player.Activities.DownloadsActivity.class));
                return;
            case 17: {
                // The picked label is stored verbatim under movieSort, and then the current
                // category is reloaded.
                String[] orders = {"Server", "A-Z", "Z-A"};
                new android.app.AlertDialog.Builder(activity).setItems(orders, (dialog, which) -> {
                    ((SharedPreferences) SettingsHelper.get(activity).prefs).edit().putString("movieSort", orders[which]).apply();
                    activity.loadCategory(activity.selectedCategory);
                }).show();
                return;
            }
            case 18:
                activity.startActivity(new Intent(activity, SettingActivity.class));
                return;
            case 0:
                // Logs out through the dashboard's helper, then finishes this screen.
                com.evlalin.player.Fragments.MainDashboardFragment.logout(activity);
                activity.finish();
                return;
            default:
                // Kinds 4 and 14, and any kind not listed above, only finish the screen.
                activity.finish();
        }
    }
}
