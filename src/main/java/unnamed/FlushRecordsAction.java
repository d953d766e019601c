/*
 * Runs when the recently-watched category's menu option is chosen. It deletes every
 * live_recent_watch row whose direct_source equals the adapter's profileId, confirms with a toast,
 * and redraws the category list. It reloads that category's channels only if it is the selected
 * one. The option argument is not read.
 */
package unnamed;

import android.widget.Toast;

import com.evlalin.player.Activities.ChannelLiveActivity;
import com.evlalin.player.GetterSetter.LiveCategoryGetterSetter;
import com.evlalin.player.R;

/** The RECENTLY WATCHED category's option "flush all records": empties the profile's recently watched channels. */
public final class FlushRecordsAction implements LevelTarget {

    public final StreamMenuLongClickListener menu;
    public final ChannelCategoryViewHolder holder;
    public final int position;
    public final LiveCategoryGetterSetter category;

    public FlushRecordsAction(StreamMenuLongClickListener menu, ChannelCategoryViewHolder holder, int position, LiveCategoryGetterSetter category) {
        this.menu = menu;
        this.holder = holder;
        this.position = position;
        this.category = category;
    }

    @Override
    public void setLevel(int option) {
        CategoryListAdapter adapter = (CategoryListAdapter) menu.owner;
        ChannelLiveActivity activity = adapter.activity;
        LiveTvDatabaseHelper dbHelper = new LiveTvDatabaseHelper(activity);
        try {
            // The profile id is bound as a parameter, so rows belonging to other profiles stay.
            dbHelper.getWritableDatabase().execSQL("DELETE FROM live_recent_watch WHERE direct_source=?", new Object[]{adapter.profileId});
        } finally {
            // Closing in finally releases the database even if the delete throws.
            dbHelper.getReadableDatabase().close();
        }
        Toast.makeText(activity, activity.getString(R.string.msg_all_records_flushed), Toast.LENGTH_SHORT).show();
        adapter.notifyDataSetChanged();
        // For example, with selectedPosition 0, position 0 reloads its channels while position 3
        // does not.
        if (adapter.selectedPosition == position) {
            activity.loadChannels(category.getCategory_id());
        }
    }
}
