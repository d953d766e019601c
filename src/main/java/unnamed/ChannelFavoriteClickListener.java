/*
 * Adds or removes a favourite after a row of the long-click menu is picked. It takes the adapter,
 * the row holder and the stream from the menu listener, writes the live_favorites table, then
 * updates the adapter's favoriteIds, the row's star icon and the lists shown. The profile is
 * stored in the direct_source column, so each profile keeps its own favourites.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.evlalin.player.Activities.ChannelLiveActivity;
import com.evlalin.player.GetterSetter.LiveCategoryGetterSetter;
import com.evlalin.player.GetterSetter.LiveStreamGetterSetter;
import com.evlalin.player.R;

/** The live channel menu's favourite rows: kind 0 adds the channel to the profile's favourites, 1 removes it. */
public final class ChannelFavoriteClickListener implements View.OnClickListener {

    public final StreamMenuLongClickListener menu;
    public final Dialog dialog;
    public final String profile;
    public final int kind;

    public ChannelFavoriteClickListener(StreamMenuLongClickListener menu, Dialog dialog, String profile, int kind) {
        this.menu = menu;
        this.dialog = dialog;
        this.profile = profile;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The menu's owner, item and extra fields are untyped here, so they must hold a
        // ChannelListAdapter, a ChannelStreamViewHolder and a LiveStreamGetterSetter, or these
        // casts throw.
        ChannelListAdapter adapter = (ChannelListAdapter) menu.owner;
        ChannelStreamViewHolder row = (ChannelStreamViewHolder) menu.item;
        LiveStreamGetterSetter s = (LiveStreamGetterSetter) menu.extra;
        ChannelLiveActivity activity = adapter.activity;
        LiveTvDatabaseHelper db = new LiveTvDatabaseHelper(activity);
        if (kind == 0) {
            // The twelfth value is the profile rather than the stream's own direct_source, which
            // is what the DELETE below matches on.
            db.getWritableDatabase().execSQL("INSERT INTO live_favorites(num,name,stream_type,stream_id,stream_icon,added,category_id,"
                    + "tv_archive,custom_sid,epg_channel_id,tv_archive_duration,direct_source) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{s.getNum(), s.getName(), s.getStream_type(), s.getStream_id(), s.getStream_icon(), s.getAdded(),
                            s.getCategory_id(), s.getTv_archive(), s.getCustom_sid(), s.getEpg_channel_id(), s.getTv_archive_duration(), profile});
            adapter.favoriteIds.add(s.getStream_id());
            row.favoriteIcon.setVisibility(View.VISIBLE);
            Toast.makeText(activity, activity.getString(R.string.msg_added_to_favorites), Toast.LENGTH_SHORT).show();
        } else {
            db.getWritableDatabase().execSQL("DELETE FROM live_favorites WHERE stream_id=? AND direct_source=?",
                    new Object[]{s.getStream_id(), profile});
            // The cast to Object makes the call remove the id as a value, never as an index.
            adapter.favoriteIds.remove((Object) s.getStream_id());
            row.favoriteIcon.setVisibility(View.GONE);
            Toast.makeText(activity, activity.getString(R.string.msg_removed_from_favorites), Toast.LENGTH_SHORT).show();
            // In FAVOURITES the row leaves the list shown, as a recently watched delete does.
            int shown = activity.baseAdapter.selectedPosition;
            // Category id -2 is the favourites entry; menu.position is the row's index in
            // streamList.
            if (shown >= 0 && ((LiveCategoryGetterSetter) CategoryListAdapter.categories.get(shown)).getCategory_id() == -2) {
                activity.streamList.remove(menu.position);
                adapter.notifyDataSetChanged();
            }
        }
        db.getReadableDatabase().close();
        // The category list adapter is redrawn after both adding and removing.
        activity.baseAdapter.notifyDataSetChanged();
    }
}
