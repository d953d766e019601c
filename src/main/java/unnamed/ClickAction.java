/*
 * Handles clicks for three actions, fixed per instance by the constructor's caseId: removing a
 * channel's EPG assignment, toggling a category lock, and removing a movie from recently watched.
 * The owner, data and dialog fields hold different types in each case, so onClick casts them back
 * according to the constructor that set caseId.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.evlalin.player.Activities.MovieStreamActivity;
import com.evlalin.player.GetterSetter.LockCat;
import com.evlalin.player.GetterSetter.MovieStreamsGetterSetter;
import com.evlalin.player.R;

public final class ClickAction implements View.OnClickListener {
    public final int caseId;
    public final Object data;
    public final Object dialog;
    public final Object owner;
    public final int position;

    public ClickAction(StreamMenuLongClickListener streamMenuLongClickListener, Dialog dialog, MovieStreamsGetterSetter movieStreamsGetterSetter, int position) {
        this.caseId = 2;
        this.owner = streamMenuLongClickListener;
        this.dialog = dialog;
        this.data = movieStreamsGetterSetter;
        this.position = position;
    }

    public ClickAction(LockCatHolder lockCatHolder, SimpleItemViewHolder simpleItemViewHolder, LockCat lockCat, int position) {
        this.caseId = 1;
        this.owner = lockCatHolder;
        this.data = simpleItemViewHolder;
        this.dialog = lockCat;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.caseId;
        int itemPosition = this.position;
        Object dataValue = this.data;
        Object ownerValue = this.owner;
        Object dialogValue = this.dialog;
        switch (mode) {
            case 0:
                ChannelListAdapter channelListAdapter2 = (ChannelListAdapter) ownerValue;
                SharedPreferences sharedPreferences = (SharedPreferences) dataValue;
                Dialog dialog = (Dialog) dialogValue;
                // Both preference keys for this channel index are removed, so position 5 clears
                // epg_5_source and epg_5_channel, before the manager's own assignment for that
                // index is cleared.
                sharedPreferences.edit().remove("epg_" + itemPosition + "_source").remove("epg_" + itemPosition + "_channel").apply();
                Context context = channelListAdapter2.context;
                EpgSourceManager.getInstance(context).clearAssignment(itemPosition);
                Toast.makeText(context, context.getString(R.string.epg_assign_removed), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                break;
            case 1:
                LockCatHolder lockCatHolder = (LockCatHolder) ownerValue;
                SimpleItemViewHolder simpleItemViewHolder = (SimpleItemViewHolder) dataValue;
                LockCat lockCat = (LockCat) dialogValue;
                // selectedView is static, so it is shared by all LockCatHolder instances and
                // points at the divider of the row clicked last.
                LockCatHolder.selectedView = simpleItemViewHolder.dividerView;
                ImageView imageView = simpleItemViewHolder.logoImage;
                // Toggle: the category becomes locked when its lock icon is not shown yet
                boolean locked = imageView == null || imageView.getVisibility() != View.VISIBLE;
                // A missing icon view counts as unlocked, so in that case the click always locks.
                lockCat.setLocked(locked);
                if (imageView != null) {
                    imageView.setVisibility(locked ? View.VISIBLE : View.GONE);
                }
                ImageView imageView2 = simpleItemViewHolder.badgeImage;
                if (imageView2 != null) {
                    // The badge is shown exactly when the lock icon is hidden.
                    imageView2.setVisibility(locked ? View.GONE : View.VISIBLE);
                }
                String catId = lockCat.getCatId();
                if (catId != null) {
                    // The lock state persists under the category id in LPTV_PREF; a category
                    // without an id changes only on screen.
                    lockCatHolder.context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit().putBoolean(catId, locked).apply();
                }
                lockCatHolder.selectedPosition = itemPosition;
                break;
            default:
                // This branch is also the default, so any caseId other than 0 or 1 runs this
                // removal.
                StreamMenuLongClickListener streamMenuLongClickListener = (StreamMenuLongClickListener) ownerValue;
                Dialog dialog2 = (Dialog) dialogValue;
                MovieStreamsGetterSetter movieStreamsGetterSetter = (MovieStreamsGetterSetter) dataValue;
                dialog2.dismiss();
                int stream_id = movieStreamsGetterSetter.getStream_id();
                MovieListAdapter movieListAdapter = (MovieListAdapter) streamMenuLongClickListener.owner;
                Context context2 = movieListAdapter.context;
                LiveTvDatabaseHelper liveTvDatabaseHelper = new LiveTvDatabaseHelper(context2);
                // Deletes this stream's rows from movie_recent_watch through a helper opened only
                // for this click, then closes its database.
                liveTvDatabaseHelper.getReadableDatabase().execSQL(String.format(ViewMediaUtils.concatIntSuffix(stream_id, "DELETE  FROM movie_recent_watch Where stream_id=")));
                liveTvDatabaseHelper.getReadableDatabase().close();
                Toast.makeText(context2, context2.getString(R.string.msg_removed_from_recent_watch), Toast.LENGTH_SHORT).show();
                MovieStreamActivity movieStreamActivity = movieListAdapter.activity;
                // The bounds check avoids IndexOutOfBoundsException when the category list is
                // shorter than the clicked position; the category adapter is notified either way.
                if (movieStreamActivity.extraCategories.size() > itemPosition) {
                    movieStreamActivity.extraCategories.remove(itemPosition);
                }
                movieStreamActivity.categoryAdapter.notifyDataSetChanged();
                // onRecentItemRemoved receives the same position to update the movie list.
                MovieListAdapter.onRecentItemRemoved(movieListAdapter, itemPosition);
                break;
        }
    }

    public ClickAction(ChannelListAdapter channelListAdapter2, SharedPreferences sharedPreferences, int position, Dialog dialog) {
        this.caseId = 0;
        this.owner = channelListAdapter2;
        this.data = sharedPreferences;
        this.position = position;
        this.dialog = dialog;
    }
}
