/*
 * Handles taps on rows of several RecyclerView lists of categories and streams, picking one of six
 * branches from an integer type fixed at construction. Each branch casts the stored adapter, view
 * holder and item to the classes it expects. It then updates a single-selection highlight, kept as
 * an index on the adapter, and passes the chosen category or stream to the hosting activity. The
 * channel-list, movie and series category branches first read a per-category lock flag from the
 * LPTV_PREF shared preferences. A locked category with an empty AppState.verifiedPassword opens a
 * password dialog instead of being selected. Tapping the row whose index is already recorded
 * clears the index and refreshes the whole list rather than selecting it again.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.evlalin.player.Activities.ChannelLiveActivity;
import com.evlalin.player.Activities.MovieStreamActivity;
import com.evlalin.player.Activities.SeriesCategoryActivity;
import com.evlalin.player.GetterSetter.LiveCategoryGetterSetter;
import com.evlalin.player.GetterSetter.LiveStreamGetterSetter;
import com.evlalin.player.GetterSetter.MovieCategoryGetterSetter;
import com.evlalin.player.GetterSetter.SeriesCategoryGetterSetter;
import com.evlalin.player.R;
import com.evlalin.player.utility.BaseActivity;

import java.io.Serializable;
import java.util.List;

final public class CategoryClickListener implements View.OnClickListener{
    // type selects which adapter / view holder pair this listener serves
    public final androidx.recyclerview.widget.RecyclerView.Adapter adapter;public final androidx.recyclerview.widget.RecyclerView.ViewHolder holder;public final java.io.Serializable item;public final int position;public final int type;
    /**
     * The type must match the classes passed in: 0 ChannelCategoryAdapter, 1 GuideChannelAdapter, 2
     * CategoryListAdapter, 3 ChannelListAdapter, 4 MovieCategoryAdapter, any other value
     * SeriesCategoryAdapter. A mismatch throws ClassCastException on the first click, not here.
     */
    public CategoryClickListener(int position, int type, androidx.recyclerview.widget.RecyclerView.Adapter adapter, androidx.recyclerview.widget.RecyclerView.ViewHolder holder, java.io.Serializable item) {
        // Nothing is checked here, so a null adapter, holder or item is accepted and only fails
        // once onClick dereferences it.
        this.type = type;
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }
    /**
     * Every branch follows the same pattern: guard on the holder's highlight view, possibly check
     * the lock flag, move the adapter's selected index, then notify the activity. Nothing runs
     * after the switch, so a break inside a branch ends the click just as a return does.
     */
    @Override
    final public void onClick(android.view.View view) {
        // Cases 0 to 4 and default each read a different adapter field (selectedPosition or
        // selectedIndex) and call a different activity method, so any change to selection handling
        // has to be repeated in each branch.
        switch (type) {
            case 0: {
                LiveCategoryGetterSetter category = (LiveCategoryGetterSetter) item;
                ChannelCategoryAdapter categoryAdapter = (ChannelCategoryAdapter) adapter;
                LiveCategoryViewHolder categoryViewHolder = (LiveCategoryViewHolder) holder;
                // selectedView and selectionView both refer to the holder's selectedBg. The first
                // guards the branch and the second is the view made visible.
                View selectedView = categoryViewHolder.selectedBg;
                View selectionView = categoryViewHolder.selectedBg;
                // A click on a row whose highlight is already showing does nothing.
                if (selectedView.getVisibility() == View.GONE) {
                    // The order of steps matters here: the highlight and index are updated before
                    // onCategorySelected is sent through the activity cast to CategoryCallback.
                    // That cast fails at click time if the activity does not implement the
                    // interface.
                    int pos = position;
                    if (categoryViewHolder.selectedBg.getVisibility() != View.VISIBLE) {
                        // Example: with selectedPosition 2 and a tap on row 5, the index becomes 5
                        // and row 5 shows selectedBg and bottomLine. notifyItemChanged(2) then
                        // rebinds row 2, which lets the adapter clear its highlight. From -1 no
                        // old row is notified.
                        int previous = categoryAdapter.selectedPosition;
                        if (previous != pos) {
                            categoryAdapter.selectedPosition = pos;
                            selectionView.setVisibility(View.VISIBLE);
                            categoryViewHolder.bottomLine.setVisibility(View.VISIBLE);
                            if (previous != -1 && previous != pos) {
                                categoryAdapter.notifyItemChanged(previous);
                            }
                        } else {
                            // Tapping the recorded row again deselects it: the index goes to -1,
                            // every row rebinds, and the callback is skipped by the return.
                            categoryAdapter.selectedPosition = -1;
                            categoryAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                    ((CategoryCallback) categoryAdapter.activity).onCategorySelected(pos, category.getCategory_id());
                }
                return;
            }
            case 1: {
                LiveStreamGetterSetter stream = (LiveStreamGetterSetter) item;
                GuideChannelAdapter streamAdapter = (GuideChannelAdapter) adapter;
                BaseActivity baseActivity = streamAdapter.activity;
                LiveStreamViewHolder liveStreamViewHolder = (LiveStreamViewHolder) holder;
                // The static selectedHolder is set before the visibility check, so both a first
                // tap and a repeat tap on a highlighted row update it.
                GuideChannelAdapter.selectedHolder = liveStreamViewHolder.focusTarget;
                // On an already highlighted row, the activity is told with the flag true and the
                // selection is left alone.
                if (liveStreamViewHolder.selectedView.getVisibility() == View.VISIBLE) {
                    List<LiveStreamGetterSetter> streams = GuideChannelAdapter.liveStreams;
                    int pos = position;
                    ((LiveStreamCallback) baseActivity).onStreamsReady(stream, pos, streams.get(pos).getStream_id(), ((LiveStreamGetterSetter) GuideChannelAdapter.liveStreams.get(pos)).getName(), true);
                } else {
                    // In this path the activity is called with false before the index moves, so
                    // during onStreamsReady the adapter's selectedPosition still holds the
                    // previous row.
                    List<LiveStreamGetterSetter> streams = GuideChannelAdapter.liveStreams;
                    int pos = position;
                    ((LiveStreamCallback) baseActivity).onStreamsReady(stream, pos, streams.get(pos).getStream_id(), ((LiveStreamGetterSetter) GuideChannelAdapter.liveStreams.get(pos)).getName(), false);
                    // The same toggle as case 0: a new row takes the index and shows selectedView
                    // and indicatorView, the old row is rebound, and a repeat of the recorded row
                    // resets to -1.
                    int previous = streamAdapter.selectedPosition;
                    int current = position;
                    if (previous != current) {
                        streamAdapter.selectedPosition = current;
                        liveStreamViewHolder.selectedView.setVisibility(View.VISIBLE);
                        liveStreamViewHolder.indicatorView.setVisibility(View.VISIBLE);
                        if (previous != -1 && previous != current) {
                            streamAdapter.notifyItemChanged(previous);
                        }
                    } else {
                        streamAdapter.selectedPosition = -1;
                        streamAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                return;
            }
            case 2: {
                LiveCategoryGetterSetter category = (LiveCategoryGetterSetter) item;
                CategoryListAdapter categoryListAdapter = (CategoryListAdapter) adapter;
                ChannelCategoryViewHolder channelCategoryViewHolder = (ChannelCategoryViewHolder) holder;
                ChannelLiveActivity channelLiveActivity = categoryListAdapter.activity;
                // selectedView and selectionView are the same selectedBg view. indicatorView is
                // the bottom line shown alongside it.
                View selectedView = channelCategoryViewHolder.selectedBg;
                View indicatorView = channelCategoryViewHolder.bottomLine;
                View selectionView = channelCategoryViewHolder.selectedBg;
                if (channelCategoryViewHolder.selectedBg.getVisibility() == View.GONE) {
                    // The adapter's activity serves both as the Context for preferences and
                    // resources and as the target of showChannelList and selectCategory.
                    Context context = categoryListAdapter.activity;
                    // Categories flagged in the preferences are locked until the password is verified
                    boolean locked = context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getBoolean(String.valueOf(category.getCategory_id()), false);
                    // The channel list is shown only for unlocked categories whose name is neither
                    // FAVOURITES nor RECENTLY WATCHED. A locked category skips this step even when
                    // a verified password lets it be selected below.
                    if (!locked && !category.getCategory_name().equals("FAVOURITES") && !category.getCategory_name().equals("RECENTLY WATCHED")) {
                        channelLiveActivity.showChannelList();
                    }
                    int pos = position;
                    // The unlocked branch and the verified-password branch run identical selection
                    // code and then call selectCategory with the row and category id.
                    if (!locked) {
                        if (selectionView.getVisibility() != View.VISIBLE) {
                            int previous = categoryListAdapter.selectedPosition;
                            if (previous != pos) {
                                categoryListAdapter.selectedPosition = pos;
                                selectionView.setVisibility(View.VISIBLE);
                                indicatorView.setVisibility(View.VISIBLE);
                                if (previous != -1 && previous != pos) {
                                    categoryListAdapter.notifyItemChanged(previous);
                                }
                            } else {
                                categoryListAdapter.selectedPosition = -1;
                                categoryListAdapter.notifyDataSetChanged();
                                // The break leaves the switch without calling selectCategory, so
                                // deselecting a category sends nothing to the activity.
                                break;
                            }
                        }
                        channelLiveActivity.selectCategory(pos, category.getCategory_id());
                    } else if (!AppState.verifiedPassword.isEmpty()) {
                        if (selectionView.getVisibility() != View.VISIBLE) {
                            int previous = categoryListAdapter.selectedPosition;
                            if (previous != pos) {
                                categoryListAdapter.selectedPosition = pos;
                                selectionView.setVisibility(View.VISIBLE);
                                indicatorView.setVisibility(View.VISIBLE);
                                if (previous != -1 && previous != pos) {
                                    categoryListAdapter.notifyItemChanged(previous);
                                }
                            } else {
                                categoryListAdapter.selectedPosition = -1;
                                categoryListAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        channelLiveActivity.selectCategory(pos, category.getCategory_id());
                    } else {
                        // The id and name are copied before the dialog is built so they can be
                        // handed to the save-button listener.
                        int categoryId = category.getCategory_id();
                        String categoryName = category.getCategory_name();
                        // The dialog is stored on the adapter, and that same adapter is handed to
                        // the key and close listeners. A new Dialog replaces the field on every
                        // tap that reaches this path.
                        categoryListAdapter.passwordDialog = new Dialog(context, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                        categoryListAdapter.passwordDialog.setContentView(R.layout.view_password_verification);
                        // Sizes are 99% of the screen, truncated by the int cast. For example, a
                        // width of 1920 px gives 1900.8, which becomes 1900.
                        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.99d);
                        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.99d);
                        categoryListAdapter.passwordDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        categoryListAdapter.passwordDialog.getWindow().setLayout(width, height);
                        // With cancelling turned off, the back key and outside taps do not dismiss
                        // the dialog on their own. Key presses go to the KeyDismissListener set
                        // next.
                        categoryListAdapter.passwordDialog.setCancelable(false);
                        categoryListAdapter.passwordDialog.setOnKeyListener(new KeyDismissListener(1, categoryListAdapter));
                        // The save listener receives the same view, row, id and name the unlocked
                        // path would use. In this method, the lock path neither moves the index
                        // nor calls selectCategory.
                        categoryListAdapter.passwordDialog.findViewById(R.id.bt_save_password).setOnClickListener(new PasswordSaveListener(categoryListAdapter, selectedView, pos, categoryId, categoryName, 0));
                        categoryListAdapter.passwordDialog.findViewById(R.id.bt_close).setOnClickListener(new BackClickListener(9, categoryListAdapter));
                        // Showing the dialog ends the click. Nothing in this branch changes the
                        // highlight or the adapter's selectedPosition.
                        categoryListAdapter.passwordDialog.show();
                    }
                }
                return;
            }
            case 3: {
                LiveStreamGetterSetter stream = (LiveStreamGetterSetter) item;
                ChannelListAdapter channelListAdapter2 = (ChannelListAdapter) adapter;
                ChannelStreamViewHolder channelStreamViewHolder = (ChannelStreamViewHolder) holder;
                // As in case 1, the static focus holder is updated on every tap before the
                // visibility check.
                ChannelListAdapter.selectedHolder = channelStreamViewHolder.focusTarget;
                // A highlighted row reopens its stream with true. An unhighlighted row opens it
                // with false and then becomes the selected row.
                if (channelStreamViewHolder.selectedView.getVisibility() == View.VISIBLE) {
                    ChannelLiveActivity channelLiveActivity = channelListAdapter2.activity;
                    List<LiveStreamGetterSetter> streams = ChannelListAdapter.liveStreams;
                    int pos = position;
                    // Id and name come from the static ChannelListAdapter.liveStreams at this
                    // position, so that list must line up with the adapter's rows.
                    channelLiveActivity.openStream(stream, pos, streams.get(pos).getStream_id(), ((LiveStreamGetterSetter) ChannelListAdapter.liveStreams.get(pos)).getName(), true);
                } else {
                    ChannelLiveActivity channelLiveActivity = channelListAdapter2.activity;
                    List<LiveStreamGetterSetter> streams = ChannelListAdapter.liveStreams;
                    int pos = position;
                    // openStream runs before the index moves. So even a tap on the row recorded in
                    // selectedPosition opens the stream first, and only then clears the selection.
                    channelLiveActivity.openStream(stream, pos, streams.get(pos).getStream_id(), ((LiveStreamGetterSetter) ChannelListAdapter.liveStreams.get(pos)).getName(), false);
                    // Example: with selectedPosition 4 and a tap on row 7, the index becomes 7 and
                    // row 4 is rebound. A tap on row 4 instead sets -1 and rebinds every row.
                    int previous = channelListAdapter2.selectedPosition;
                    int current = position;
                    if (previous != current) {
                        channelListAdapter2.selectedPosition = current;
                        channelStreamViewHolder.selectedView.setVisibility(View.VISIBLE);
                        channelStreamViewHolder.indicatorView.setVisibility(View.VISIBLE);
                        if (previous != -1 && previous != current) {
                            channelListAdapter2.notifyItemChanged(previous);
                        }
                    } else {
                        channelListAdapter2.selectedPosition = -1;
                        channelListAdapter2.notifyDataSetChanged();
                        return;
                    }
                }
                return;
            }
            case 4: {
                MovieCategoryGetterSetter movieCategoryGetterSetter = (MovieCategoryGetterSetter) item;
                MovieCategoryAdapter movieCategoryAdapter = (MovieCategoryAdapter) adapter;
                // Both the flag and the lock lookups default to false when the preference key is
                // absent.
                boolean allLoaded = movieCategoryAdapter.context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getBoolean("isMoviesAllLoaded", false);
                // active comes from the activity's useCache field, and both it and allLoaded feed
                // the reopen condition below.
                boolean active = movieCategoryAdapter.activity.useCache;
                MovieViewHolder movieViewHolder = (MovieViewHolder) holder;
                MovieStreamActivity movieStreamActivity = movieCategoryAdapter.activity;
                View selectedView = movieViewHolder.selectedView;
                View indicatorView = movieViewHolder.indicatorView;
                View selectionView = movieViewHolder.selectedView;
                // The "all" category (id -1) is reopened while it is still loading
                if (movieViewHolder.selectedView.getVisibility() == View.GONE || (movieCategoryGetterSetter.getCategory_id() == -1 && active && !allLoaded)) {
                    Context context = movieCategoryAdapter.context;
                    // showSkeleton(false) runs before the lock check, so it also runs when a
                    // password dialog follows.
                    if (!movieCategoryGetterSetter.getCategory_name().equals("FAVOURITES") && !movieCategoryGetterSetter.getCategory_name().equals("RECENTLY WATCHED")) {
                        movieCategoryAdapter.activity.showSkeleton(false);
                    }
                    // The lock key is the category id as a string. For example, id 12 reads the
                    // boolean stored under "12".
                    boolean locked = context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getBoolean(String.valueOf(movieCategoryGetterSetter.getCategory_id()), false);
                    int pos = position;
                    if (!locked) {
                        if (selectionView.getVisibility() != View.VISIBLE) {
                            // The movie adapter keeps its selection in selectedIndex, not
                            // selectedPosition.
                            int previous = movieCategoryAdapter.selectedIndex;
                            if (previous != pos) {
                                movieCategoryAdapter.selectedIndex = pos;
                                selectionView.setVisibility(View.VISIBLE);
                                indicatorView.setVisibility(View.VISIBLE);
                                if (previous != -1 && previous != pos) {
                                    movieCategoryAdapter.notifyItemChanged(previous);
                                }
                            } else {
                                movieCategoryAdapter.selectedIndex = -1;
                                movieCategoryAdapter.notifyDataSetChanged();
                                // Deselecting through break skips selectCategory, the same as the
                                // deselect step in the other branches.
                                break;
                            }
                        }
                        movieStreamActivity.selectCategory(movieCategoryGetterSetter.getCategory_id());
                    } else if (AppState.verifiedPassword.isEmpty()) {
                        int categoryId = movieCategoryGetterSetter.getCategory_id();
                        String categoryName = movieCategoryGetterSetter.getCategory_name();
                        movieCategoryAdapter.passwordDialog = new Dialog(context, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                        movieCategoryAdapter.passwordDialog.setContentView(R.layout.view_password_verification);
                        // Same 99% sizing as case 2. For example, a height of 1080 px gives
                        // 1069.2, truncated to 1069.
                        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.99d);
                        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.99d);
                        movieCategoryAdapter.passwordDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        movieCategoryAdapter.passwordDialog.getWindow().setLayout(width, height);
                        movieCategoryAdapter.passwordDialog.setCancelable(false);
                        movieCategoryAdapter.passwordDialog.setOnKeyListener(new KeyDismissListener(2, movieCategoryAdapter));
                        // The last argument is 1 here and 0 in case 2, so one PasswordSaveListener
                        // constructor serves both adapters.
                        movieCategoryAdapter.passwordDialog.findViewById(R.id.bt_save_password).setOnClickListener(new PasswordSaveListener(movieCategoryAdapter, selectedView, pos, categoryId, categoryName, 1));
                        movieCategoryAdapter.passwordDialog.findViewById(R.id.bt_close).setOnClickListener(new BackClickListener(14, movieCategoryAdapter));
                        movieCategoryAdapter.passwordDialog.show();
                    } else {
                        // The verified path repeats the unlocked path exactly, ending in
                        // selectCategory with the category id.
                        if (selectionView.getVisibility() != View.VISIBLE) {
                            int previous = movieCategoryAdapter.selectedIndex;
                            if (previous != pos) {
                                movieCategoryAdapter.selectedIndex = pos;
                                selectionView.setVisibility(View.VISIBLE);
                                indicatorView.setVisibility(View.VISIBLE);
                                if (previous != -1 && previous != pos) {
                                    movieCategoryAdapter.notifyItemChanged(previous);
                                }
                            } else {
                                movieCategoryAdapter.selectedIndex = -1;
                                movieCategoryAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        movieStreamActivity.selectCategory(movieCategoryGetterSetter.getCategory_id());
                    }
                }
                return;
            }
            default: {
                SeriesCategoryGetterSetter seriesCategoryGetterSetter = (SeriesCategoryGetterSetter) item;
                SeriesCategoryAdapter seriesCategoryAdapter = (SeriesCategoryAdapter) adapter;
                SeriesCategoryActivity seriesCategoryActivity = seriesCategoryAdapter.activity;
                // The series branch reads its own isSeriesAllLoaded flag, which is also false when
                // unset.
                boolean allLoaded = seriesCategoryAdapter.activity.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getBoolean("isSeriesAllLoaded", false);
                // active here is the activity's searchEnabled field, taking the place of the
                // useCache read in case 4.
                boolean active = seriesCategoryActivity.searchEnabled;
                SeriesCategoryViewHolder seriesCategoryViewHolder = (SeriesCategoryViewHolder) holder;
                View selectedView = seriesCategoryViewHolder.selectedBackground;
                View indicatorView = seriesCategoryViewHolder.bottomLine;
                View selectionView = seriesCategoryViewHolder.selectedBackground;
                // The reopen rule is the same as in case 4: id -1, active, and not all loaded.
                // This branch has no skeleton or list step before the lock check.
                if (selectedView.getVisibility() == View.GONE || (seriesCategoryGetterSetter.getCategory_id() == -1 && active && !allLoaded)) {
                    Context context = seriesCategoryAdapter.activity;
                    // This is the same per-category lock lookup under LPTV_PREF, keyed by the id
                    // as a string.
                    boolean locked = context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getBoolean(String.valueOf(seriesCategoryGetterSetter.getCategory_id()), false);
                    int pos = position;
                    if (!locked) {
                        if (selectionView.getVisibility() != View.VISIBLE) {
                            int previous = seriesCategoryAdapter.selectedPosition;
                            // The test is the inverse of the one in other branches, with the same
                            // outcome: a repeat of the recorded row resets the index to -1 and
                            // rebinds all rows.
                            if (previous == pos) {
                                seriesCategoryAdapter.selectedPosition = -1;
                                seriesCategoryAdapter.notifyDataSetChanged();
                                break;
                            } else {
                                seriesCategoryAdapter.selectedPosition = pos;
                                selectionView.setVisibility(View.VISIBLE);
                                indicatorView.setVisibility(View.VISIBLE);
                                if (previous != -1 && previous != pos) {
                                    seriesCategoryAdapter.notifyItemChanged(previous);
                                }
                            }
                            // In the unlocked path, selectCategory runs inside the highlight
                            // block. An already highlighted row reaches it only through the reopen
                            // test below.
                            seriesCategoryActivity.selectCategory(seriesCategoryGetterSetter.getCategory_id());
                        } else if (seriesCategoryGetterSetter.getCategory_id() == -1 && active && !allLoaded) {
                            seriesCategoryActivity.selectCategory(seriesCategoryGetterSetter.getCategory_id());
                        }
                    } else if (AppState.verifiedPassword.isEmpty()) {
                        int categoryId = seriesCategoryGetterSetter.getCategory_id();
                        // The dialog setup is the same as in the movie branch, but stored on the
                        // series adapter.
                        seriesCategoryAdapter.passwordDialog = new Dialog(context, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                        seriesCategoryAdapter.passwordDialog.setContentView(R.layout.view_password_verification);
                        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.99d);
                        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.99d);
                        seriesCategoryAdapter.passwordDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        seriesCategoryAdapter.passwordDialog.getWindow().setLayout(width, height);
                        seriesCategoryAdapter.passwordDialog.setCancelable(false);
                        seriesCategoryAdapter.passwordDialog.setOnKeyListener(new KeyDismissListener(10, seriesCategoryAdapter));
                        // This four-argument PasswordSaveListener constructor takes the row and id
                        // but no category name.
                        seriesCategoryAdapter.passwordDialog.findViewById(R.id.bt_save_password).setOnClickListener(new PasswordSaveListener(seriesCategoryAdapter, selectionView, pos, categoryId));
                        seriesCategoryAdapter.passwordDialog.findViewById(R.id.bt_close).setOnClickListener(new BackClickListener(22, seriesCategoryAdapter));
                        seriesCategoryAdapter.passwordDialog.show();
                    } else {
                        // Unlike the unlocked path, the verified path calls selectCategory after
                        // the highlight block in every case except the deselect break. So a
                        // visible highlight does not stop the call.
                        if (selectionView.getVisibility() != View.VISIBLE) {
                            int previous = seriesCategoryAdapter.selectedPosition;
                            if (previous == pos) {
                                seriesCategoryAdapter.selectedPosition = -1;
                                seriesCategoryAdapter.notifyDataSetChanged();
                                break;
                            } else {
                                seriesCategoryAdapter.selectedPosition = pos;
                                selectionView.setVisibility(View.VISIBLE);
                                indicatorView.setVisibility(View.VISIBLE);
                                if (previous != -1 && previous != pos) {
                                    seriesCategoryAdapter.notifyItemChanged(previous);
                                }
                            }
                        }
                        seriesCategoryActivity.selectCategory(seriesCategoryGetterSetter.getCategory_id());
                    }
                }
            }
        }
    }

    /**
     * Fixing type to 0 ties this constructor to the case 0 branch, and the typed parameters keep
     * the adapter, holder and item casts there from failing for listeners built this way.
     */
    public CategoryClickListener(ChannelCategoryAdapter adapter, LiveCategoryViewHolder holder, int position, LiveCategoryGetterSetter item) {
        this.type = 0;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }
}
