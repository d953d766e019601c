/*
 * Builds long-press context menus for rows of several list adapters, and mode picks both the
 * adapter type and the menu. Each branch casts owner, item and extra to the types its adapter
 * stores, then shows either the menu_streams dialog or a compact OptionsDialog. The per-entry
 * click listeners receive this listener and read owner, item, extra and position back from it.
 * Modes 3 and default index the static ChannelListAdapter.streams and
 * SeriesAdapterHolder.seriesList by position, so that position must still match those shared
 * lists. The default branch toggles a series favourite at once, writing to the database, without
 * showing a dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.Activities.ChannelLiveActivity;
import com.evlalin.player.Activities.SeriesCategoryActivity;
import com.evlalin.player.GetterSetter.LiveCategoryGetterSetter;
import com.evlalin.player.GetterSetter.LiveStreamGetterSetter;
import com.evlalin.player.GetterSetter.MovieStreamsGetterSetter;
import com.evlalin.player.GetterSetter.SeriesStreamsGetterSetter;
import com.evlalin.player.R;

import java.io.Serializable;
import java.util.ArrayList;

public final class StreamMenuLongClickListener implements View.OnLongClickListener {

    // Selects which adapter's long-click menu is shown
    public final int mode;

    /**
     * Its runtime type depends on mode, and each branch casts it. It is a view holder in modes 0,
     * 2, 4 and default, and a LiveStreamGetterSetter when the mode-3 constructor is used.
     */
    public final Object extra;

    /**
     * Usually the row's data object, but mode 1 casts it to ChannelViewHolder and the mode-3
     * constructor stores a ChannelStreamViewHolder here.
     */
    public final Object item;
    public final RecyclerView.Adapter owner;
    /**
     * The adapter position captured when the listener was created; it is used both as a list index
     * and as an argument to the menu actions.
     */
    public final int position;

    /**
     * Stores holder in extra and the serializable row data in item.
     */
    public StreamMenuLongClickListener(int position, int mode, RecyclerView.Adapter owner,
                                       RecyclerView.ViewHolder holder, Serializable item) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
        this.position = position;
        extra = holder;
    }

    public StreamMenuLongClickListener(RecyclerView.Adapter owner, Object item, Object extra,
                                       int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
        this.extra = extra;
        this.position = position;
    }

    /**
     * Fixes mode to 3. The argument named item is the view holder and stream goes into extra,
     * which is the reverse of the first constructor.
     */
    public StreamMenuLongClickListener(ChannelListAdapter owner, int position,
                                       ChannelStreamViewHolder item, LiveStreamGetterSetter stream) {
        mode = 3;
        this.owner = owner;
        this.position = position;
        this.item = item;
        extra = stream;
    }

    /**
     * Returns true to consume the long press in every case except mode 2 with a category id that
     * is neither -3 nor positive.
     */
    @Override
    public final boolean onLongClick(View view) {
        switch (mode) {
            case 0: {
                Context context = ((SeriesEpisodeAdapter) owner).context;
                Dialog dialog = new Dialog(context, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                dialog.setContentView(R.layout.menu_streams);
                Window window = dialog.getWindow();
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // 280 dp is converted to pixels for the current density, so a density of 2.0 gives
                // 560 px; the height of -2 is WRAP_CONTENT.
                window.setLayout((int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, context.getResources().getDisplayMetrics()),
                        -2);
                window.setGravity(Gravity.CENTER);
                dialog.setCanceledOnTouchOutside(true);
                // The row's favourite icon decides which favourite entry is shown and, on TV,
                // which one requests focus.
                if (((SeriesEpisodeViewHolder) extra).favoriteIcon.getVisibility() == View.VISIBLE) {
                    dialog.findViewById(R.id.itemRemoveFav).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.itemAddFav).setVisibility(View.GONE);
                    if (AppState.isTv) {
                        dialog.findViewById(R.id.itemRemoveFav).setFocusableInTouchMode(true);
                        dialog.findViewById(R.id.itemRemoveFav).requestFocus();

                    }
                } else {
                    dialog.findViewById(R.id.itemAddFav).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.itemRemoveFav).setVisibility(View.GONE);
                    if (AppState.isTv) {
                        dialog.findViewById(R.id.itemAddFav).setFocusableInTouchMode(true);
                        dialog.findViewById(R.id.itemAddFav).requestFocus();

                    }
                }

                // The entries below are hidden after the branch above, including both favourite
                // entries, so this menu is left with feedback and play as its wired actions.
                dialog.findViewById(R.id.div1).setVisibility(View.GONE);
                dialog.findViewById(R.id.div2).setVisibility(View.GONE);
                dialog.findViewById(R.id.itemRecording).setVisibility(View.GONE);
                dialog.findViewById(R.id.itemAddFav).setVisibility(View.GONE);
                dialog.findViewById(R.id.itemRemoveFav).setVisibility(View.GONE);
                dialog.findViewById(R.id.appInfosRecycler).setVisibility(View.GONE);
                DialogUtils.applyStyle(dialog);
                // Passing this lets the episode menu listener read owner, extra and position; code
                // 0 is used for the feedback entry and 1 for play.
                dialog.findViewById(R.id.itemFeedback).setOnClickListener(new SeriesEpisodeMenuClickListener(this, dialog, 0));

                dialog.findViewById(R.id.bgView).setOnClickListener(new DialogClickListener(dialog, 3));

                dialog.findViewById(R.id.itemPlay).setOnClickListener(new SeriesEpisodeMenuClickListener(this, dialog, 1));

                dialog.show();
                return true;
            }
            case 1: {
                Context context = ((EpisodeAdapter) owner).context;
                Dialog dialog = new Dialog(context, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                dialog.setContentView(R.layout.menu_streams);
                Window window = dialog.getWindow();

                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout((int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, context.getResources().getDisplayMetrics()), -2);
                window.setGravity(Gravity.CENTER);
                dialog.setCanceledOnTouchOutside(true);

                // In this mode the row holder comes from item, not from extra.
                if (((ChannelViewHolder) item).favouriteView.getVisibility() == View.VISIBLE) {
                    dialog.findViewById(R.id.itemRemoveFav).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.itemAddFav).setVisibility(View.GONE);
                    if (AppState.isTv) {
                        dialog.findViewById(R.id.itemRemoveFav).setFocusableInTouchMode(true);
                        dialog.findViewById(R.id.itemRemoveFav).requestFocus();

                    }
                } else {
                    dialog.findViewById(R.id.itemAddFav).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.itemRemoveFav).setVisibility(View.GONE);
                    if (AppState.isTv) {
                        dialog.findViewById(R.id.itemAddFav).setFocusableInTouchMode(true);
                        dialog.findViewById(R.id.itemAddFav).requestFocus();

                    }
                }

                // The remove-recent entry and its divider appear here, and the entry is wired
                // below with code 1.
                dialog.findViewById(R.id.itemRemoveRw).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.div3).setVisibility(View.VISIBLE);

                dialog.findViewById(R.id.div1).setVisibility(View.GONE);
                dialog.findViewById(R.id.div2).setVisibility(View.GONE);
                dialog.findViewById(R.id.itemRecording).setVisibility(View.GONE);
                dialog.findViewById(R.id.itemAddFav).setVisibility(View.GONE);
                dialog.findViewById(R.id.itemRemoveFav).setVisibility(View.GONE);
                dialog.findViewById(R.id.appInfosRecycler).setVisibility(View.GONE);
                DialogUtils.applyStyle(dialog);

                dialog.findViewById(R.id.bgView).setOnClickListener(new DialogClickListener(dialog, 6));
                // Codes 0, 1 and 2 pair the shared EpisodeMenuClickListener with the feedback,
                // remove-recent and play entries.
                dialog.findViewById(R.id.itemFeedback).setOnClickListener(new EpisodeMenuClickListener(this, dialog, 0));

                dialog.findViewById(R.id.itemRemoveRw).setOnClickListener(new EpisodeMenuClickListener(this, dialog, 1));

                dialog.findViewById(R.id.itemPlay).setOnClickListener(new EpisodeMenuClickListener(this, dialog, 2));

                dialog.show();

                return true;
            }
            case 2: {
                Context context = ((CategoryListAdapter) owner).activity;
                LiveCategoryGetterSetter category = (LiveCategoryGetterSetter) item;
                // Category -3 offers a single flush-records option and a positive id offers a
                // single refresh option. Any other id, for example 0 or -1, returns false so the
                // long press is not consumed.
                if (category.getCategory_id() == -3) {
                    String title = category.getCategory_name();
                    int[] icons = new int[]{R.drawable.delete_icon2};
                    String[] texts = new String[]{context.getString(R.string.flush_all_records)};
                    ChannelCategoryViewHolder holder = (ChannelCategoryViewHolder) extra;
                    int position = this.position;
                    // FlushRecordsAction receives the category's row holder and position along
                    // with the category itself.
                    FlushRecordsAction click = new FlushRecordsAction(this, holder, position, category);
                    OptionsDialog.show(context, title, icons, texts, new FeatureAdapter(21, click));
                } else if (category.getCategory_id() > 0) {
                    String title = category.getCategory_name();
                    int[] icons = new int[]{R.drawable.refresh_icon2};
                    String[] texts = new String[]{context.getString(R.string.refresh_category)};
                    CallbackRouter click = new CallbackRouter(12, this, category);
                    OptionsDialog.show(context, title, icons, texts, new FeatureAdapter(21, click));
                } else {
                    return false;
                }
                return true;
            }
            case 3: {
                ChannelListAdapter adapter = (ChannelListAdapter) owner;
                ChannelLiveActivity activity = adapter.activity;
                // Recent mode gets a two-option dialog; otherwise the full stream menu with
                // external players is built.
                boolean recent = adapter.recentMode;

                int position = this.position;
                if (!recent) {
                    // The external player list is reloaded from the database on every long press
                    // and kept on the adapter before it is handed to the app list.
                    adapter.externalPlayers = new LiveTvDatabaseHelper(activity).getExternalPlayers();
                    // Credentials default to "" when missing. Uri.encode escapes reserved
                    // characters, so a password "a/b" becomes "a%2Fb" and cannot add a path
                    // segment.
                    String user = PreferenceHelper.getInstance(activity).prefs.getString("username", "");
                    String pass = PreferenceHelper.getInstance(activity).prefs.getString("password", "");
                    String url = AppConfig.instance.get(activity).getServerUrl();
                    // With no stored format the value is "", which takes the final else and builds
                    // the same path as "native".
                    String ext = SettingsHelper.getInstance(activity).prefs.getString("StreamFormat", "");
                    if (ext.equals("native")) {
                        // Indexes the static ChannelListAdapter.streams, so position must still
                        // be valid in that shared list when the long click arrives.
                        adapter.streamUrl = url + "/" + Uri.encode(user) + "/" + Uri.encode(pass) + "/" + ((LiveStreamGetterSetter) ChannelListAdapter.streams.get(position)).getStream_id();

                    } else {
                        // Only ".m3u8" adds the /live/ segment and the suffix: server S, user u,
                        // pass p and stream id 42 give S/live/u/p/42.m3u8, while other formats
                        // give S/u/p/42.
                        if (ext.equals(".m3u8")) {
                            adapter.streamUrl = url + "/live/" + Uri.encode(user) + "/" + Uri.encode(pass) + "/" + ((LiveStreamGetterSetter) ChannelListAdapter.streams.get(position)).getStream_id() + ".m3u8";
                        } else {
                            adapter.streamUrl = url + "/" + Uri.encode(user) + "/" + Uri.encode(pass) + "/" + ((LiveStreamGetterSetter) ChannelListAdapter.streams.get(position)).getStream_id();
                        }
                    }

                    ArrayList players = adapter.externalPlayers;
                    int stream_id = ((LiveStreamGetterSetter) ChannelListAdapter.streams.get(position)).getStream_id();
                    AppListAdapter appsAdapter = new AppListAdapter();
                    appsAdapter.focusedPosition = -1;
                    appsAdapter.title = "";
                    appsAdapter.activity = activity;
                    // apps is a static field, so this replaces the list for every AppListAdapter;
                    // lastPosition carries the stream id, not a list position.
                    AppListAdapter.apps = players;
                    appsAdapter.lastPosition = stream_id;
                    Dialog dialog = new Dialog(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                    dialog.setContentView(R.layout.menu_streams);
                    Window window = dialog.getWindow();
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    window.setLayout(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280,
                                    activity.getResources().getDisplayMetrics()), -2);
                    window.setGravity(Gravity.CENTER);
                    dialog.setCanceledOnTouchOutside(true);
                    // On TV the play entry is made focusable in touch mode, because requestFocus
                    // below fails for a view that is not focusable while the device is in touch
                    // mode.
                    if (AppState.isTv) {
                        dialog.findViewById(R.id.itemPlay).setFocusableInTouchMode(true);

                    }
                    // The EPG-assignment entry and its divider are shown only in this channel
                    // menu.
                    dialog.findViewById(R.id.itemAssignEpg).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.div4).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.itemPlay).requestFocus();
                    ((RecyclerView) dialog.findViewById(R.id.appInfosRecycler)).setAdapter(appsAdapter);
                    // Unlike modes 0 and 1, these favourite entries are not hidden afterwards, so
                    // the menu offers add or remove according to the row icon.
                    if (((ChannelStreamViewHolder) item).favoriteIcon.getVisibility() == View.VISIBLE) {
                        dialog.findViewById(R.id.itemRemoveFav).setVisibility(View.VISIBLE);
                        dialog.findViewById(R.id.itemAddFav).setVisibility(View.GONE);
                    } else {
                        dialog.findViewById(R.id.itemAddFav).setVisibility(View.VISIBLE);
                        dialog.findViewById(R.id.itemRemoveFav).setVisibility(View.GONE);
                    }
                    if (adapter.recentMode) {
                        dialog.findViewById(R.id.itemRemoveRw).setVisibility(View.VISIBLE);
                        dialog.findViewById(R.id.div3).setVisibility(View.VISIBLE);
                    }
                    DialogUtils.applyStyle(dialog);
                    // ChannelLiveMenuClickListener codes 0 to 4 map to feedback, remove-recent,
                    // assign EPG, play and recording. The favourite listeners get the username,
                    // with 0 for add and 1 for remove.
                    dialog.findViewById(R.id.bgView).setOnClickListener(new DialogClickListener(dialog, 12));
                    dialog.findViewById(R.id.itemFeedback)
                            .setOnClickListener(new ChannelLiveMenuClickListener(this, dialog, 0));
                    dialog.findViewById(R.id.itemRemoveRw)
                            .setOnClickListener(new ChannelLiveMenuClickListener(this, dialog, 1));
                    dialog.findViewById(R.id.itemAssignEpg)
                            .setOnClickListener(new ChannelLiveMenuClickListener(this, dialog, 2));

                    dialog.findViewById(R.id.itemPlay)
                            .setOnClickListener(new ChannelLiveMenuClickListener(this, dialog, 3));
                    dialog.findViewById(R.id.itemAddFav)
                            .setOnClickListener(new ChannelFavoriteClickListener(this, dialog, user, 0));

                    dialog.findViewById(R.id.itemRemoveFav).setOnClickListener(new ChannelFavoriteClickListener(this, dialog, user, 1));

                    dialog.findViewById(R.id.itemRecording)
                            .setOnClickListener(new ChannelLiveMenuClickListener(this, dialog, 4));

                    dialog.show();
                } else {
                    // In recent mode the title comes from the shared stream list at position, and
                    // ChannelMenuAction receives position with code 2 for the jump-to-category and
                    // delete-record options.
                    String title = ((LiveStreamGetterSetter) ChannelListAdapter.streams.get(position)).getName();
                    int[] icons = new int[]{R.drawable.series_icon, R.drawable.delete_icon2};
                    String[] texts = new String[]{activity.getString(R.string.jump_to_category), activity.getString(R.string.delete_record)};
                    ChannelMenuAction click = new ChannelMenuAction(position, 2, this);
                    OptionsDialog.show(activity, title, icons, texts, new FragmentDelegate(11, click));
                }
                return true;
            }
            case 4: {
                StreamRowHolder holder = (StreamRowHolder) extra;
                MovieStreamsGetterSetter movie = (MovieStreamsGetterSetter) item;
                MovieListAdapter adapter = (MovieListAdapter) owner;
                Context context = adapter.context;
                int position = this.position;
                // A movie outside recent mode gets the full menu with play, recording and the app
                // list hidden, while the favourite entries follow the row icon.
                if (!adapter.recentMode) {
                    Dialog dialog = new Dialog(context, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                    dialog.setContentView(R.layout.menu_streams);
                    Window window = dialog.getWindow();
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    window.setLayout(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280,
                                    context.getResources().getDisplayMetrics()), -2);
                    window.setGravity(Gravity.CENTER);
                    dialog.setCanceledOnTouchOutside(true);
                    if (holder.favoriteIcon.getVisibility() == View.VISIBLE) {
                        dialog.findViewById(R.id.itemRemoveFav).setVisibility(View.VISIBLE);
                        dialog.findViewById(R.id.itemAddFav).setVisibility(View.GONE);
                        if (AppState.isTv) {
                            dialog.findViewById(R.id.itemRemoveFav).setFocusableInTouchMode(true);
                            dialog.findViewById(R.id.itemRemoveFav).requestFocus();

                        }
                    } else {
                        dialog.findViewById(R.id.itemAddFav).setVisibility(View.VISIBLE);
                        dialog.findViewById(R.id.itemRemoveFav).setVisibility(View.GONE);
                        if (AppState.isTv) {
                            dialog.findViewById(R.id.itemAddFav).setFocusableInTouchMode(true);
                            dialog.findViewById(R.id.itemAddFav).requestFocus();

                        }
                    }
                    dialog.findViewById(R.id.div1).setVisibility(View.GONE);
                    dialog.findViewById(R.id.div2).setVisibility(View.GONE);
                    dialog.findViewById(R.id.itemPlay).setVisibility(View.GONE);
                    dialog.findViewById(R.id.itemRecording).setVisibility(View.GONE);
                    dialog.findViewById(R.id.appInfosRecycler).setVisibility(View.GONE);
                    DialogUtils.applyStyle(dialog);
                    dialog.findViewById(R.id.bgView).setOnClickListener(new DialogCloseClickListener(dialog, 6));
                    dialog.findViewById(R.id.itemFeedback)
                            .setOnClickListener(new ProfileSwitchClickListener(this, dialog, movie, 2));
                    // Each movie entry gets its own listener type carrying the dialog and the
                    // movie, plus the position or holder it needs.
                    dialog.findViewById(R.id.itemRemoveRw).setOnClickListener(new ClickAction(this, dialog, movie, position));
                    dialog.findViewById(R.id.itemAddFav).setOnClickListener(new FavoriteAddClickListener(this, dialog, movie, holder));

                    dialog.findViewById(R.id.itemRemoveFav).setOnClickListener(
                            new FavoriteRemoveClickListener(this, dialog, movie,
                                    (StreamRowHolder) extra, this.position));
                    dialog.show();
                } else {
                    // Recent movies get three options (continue, jump to category, delete record),
                    // all routed through RetryAction with the movie and position.
                    String title = movie.getName();
                    int[] icons = new int[]{R.drawable.ic_play_arrow_24dp, R.drawable.series_icon,
                            R.drawable.delete_icon2};
                    String[] texts = new String[]{context.getString(R.string.continue_watch),
                            context.getString(R.string.jump_to_category), context.getString(R.string.delete_record)};
                    RetryAction click = new RetryAction(this, position, movie);
                    OptionsDialog.show(context, title, icons, texts, new FragmentDelegate(16, click));
                }
                return true;
            }
            default: {
                ChannelViewHolder holder = (ChannelViewHolder) extra;
                SeriesAdapterHolder adapter = (SeriesAdapterHolder) owner;
                SeriesCategoryActivity activity = adapter.activity;
                String seriesId = adapter.favoritesKey;
                Context context = adapter.context;
                SeriesStreamsGetterSetter series = (SeriesStreamsGetterSetter) item;
                // Series in category -3 get an options dialog; every other series toggles its
                // favourite state at once without a menu.
                boolean regularCategory = series.getCategory_id() != -3;
                int position = this.position;
                if (regularCategory) {
                    // v and favoriteIcon refer to the same view; its visibility is read as the
                    // current favourite state.
                    View v = holder.favouriteView;
                    ImageView favoriteIcon = holder.favouriteView;
                    if (v.getVisibility() == View.VISIBLE) {
                        // Removal deletes the database row keyed by series id and favoritesKey,
                        // then hides the icon, clears the fave flag and tells the activity.
                        new LiveTvDatabaseHelper(context)
                                .deleteSeriesFavorite(((SeriesStreamsGetterSetter) SeriesAdapterHolder.seriesList.get(position)).getSeries_id(), seriesId);
                        Toast.makeText(context, context.getString(R.string.msg_removed_from_favorites), Toast.LENGTH_SHORT)
                                .show();
                        favoriteIcon.setVisibility(View.GONE);
                        ((SeriesStreamsGetterSetter) SeriesAdapterHolder.seriesList.get(position)).setFave(false);
                        activity.setSeriesFavourite(((SeriesStreamsGetterSetter) SeriesAdapterHolder.seriesList.get(position)).getSeries_id(), false);
                        // In a favourites-only list the entry leaves the static list, so each
                        // later entry shifts down by one. For example, removing index 2 of 5 moves
                        // the old index 3 to 2, and notifyDataSetChanged redraws the whole list.
                        if (adapter.favoritesOnly) {
                            SeriesAdapterHolder.seriesList.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Adding copies each field of the list entry into a new object, with
                        // adapter.favoritesKey inserted among the fields, and stores it under
                        // seriesId.
                        new LiveTvDatabaseHelper(context).insertSeriesFavorite(new SeriesStreamsGetterSetter(
                                ((SeriesStreamsGetterSetter) SeriesAdapterHolder.seriesList.get(position)).getNum(),
                                ((SeriesStreamsGetterSetter) SeriesAdapterHolder.seriesList.get(position)).getName(),
                                ((SeriesStreamsGetterSetter) SeriesAdapterHolder.seriesList.get(position)).getSeries_id(),
                                ((SeriesStreamsGetterSetter) SeriesAdapterHolder.seriesList.get(position)).getCover(),
                                ((SeriesStreamsGetterSetter) SeriesAdapterHolder.seriesList.get(position)).getPlot(),
                                ((SeriesStreamsGetterSetter) SeriesAdapterHolder.seriesList.get(position)).getCast(), adapter.favoritesKey,
                                ((SeriesStreamsGetterSetter) SeriesAdapterHolder.seriesList.get(position)).getGenre(),
                                ((SeriesStreamsGetterSetter) SeriesAdapterHolder.seriesList.get(position)).getReleaseDate(),
                                ((SeriesStreamsGetterSetter) SeriesAdapterHolder.seriesList.get(position)).getLast_modified(),
                                ((SeriesStreamsGetterSetter) SeriesAdapterHolder.seriesList.get(position)).getRating(),
                                ((SeriesStreamsGetterSetter) SeriesAdapterHolder.seriesList.get(position)).getRating_5based(),
                                ((SeriesStreamsGetterSetter) SeriesAdapterHolder.seriesList.get(position)).getBackdrop_path(),
                                ((SeriesStreamsGetterSetter) SeriesAdapterHolder.seriesList.get(position)).getYoutube_trailer(),
                                ((SeriesStreamsGetterSetter) SeriesAdapterHolder.seriesList.get(position)).getEpisode_run_time(),
                                ((SeriesStreamsGetterSetter) SeriesAdapterHolder.seriesList.get(position)).getCategory_id()), seriesId);
                        ((SeriesStreamsGetterSetter) SeriesAdapterHolder.seriesList.get(position)).setFave(true);
                        // The fave flag is set before the activity is told and the icon is shown,
                        // mirroring the removal steps in reverse.
                        activity.setSeriesFavourite(((SeriesStreamsGetterSetter) SeriesAdapterHolder.seriesList.get(position)).getSeries_id(), true);
                        Toast.makeText(context, context.getString(R.string.msg_added_to_favorites), Toast.LENGTH_SHORT)
                                .show();
                        favoriteIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    String title = series.getName();
                    int[] icons = new int[]{R.drawable.ic_play_arrow_24dp, R.drawable.series_icon, R.drawable.delete_icon2};
                    String[] texts = new String[]{context.getString(R.string.movie_watch_now), context.getString(R.string.jump_to_series), context.getString(R.string.delete_record)};
                    // This RetryAction constructor takes the series, position and code 3, and its
                    // options are watch now, jump to series and delete record.
                    RetryAction click = new RetryAction(this, series, position, 3);
                    OptionsDialog.show(context, title, icons, texts, new SubtitleHolder(18, click));
                }
                return true;
            }
        }
    }
}
