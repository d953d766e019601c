/*
 * Backs the settings screen's RecyclerView. Each SettingItem becomes one inflated tile whose icon,
 * title and optional summary are filled on bind, and tapping the tile runs the item's Runnable.
 * The whole list can be swapped through updateItems, which triggers a full redraw.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.Activities.SettingActivity;
import com.evlalin.player.R;

import java.util.ArrayList;

/** The settings grid: one tile per SettingItem (icon, title, summary); a click runs the item's action. */
public final class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.TileHolder> {

    public final SettingActivity activity;
    /**
     * Holds SettingItem objects and is never null, because both the constructor and updateItems
     * replace null with an empty list, so getItemCount never meets null.
     */
    public ArrayList items;

    public SettingsAdapter(SettingActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items == null ? new ArrayList() : items;
    }

    /** Replaces the tiles, e.g. with summaries rebuilt after a dialog changed a value. */
    public final void updateItems(ArrayList newItems) {
        this.items = newItems == null ? new ArrayList() : newItems;
        // A full refresh is used because the whole list may differ; item positions are not
        // tracked.
        notifyDataSetChanged();
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TileHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        SettingItem item = (SettingItem) items.get(position);
        holder.icon.setImageResource(item.icon);
        holder.title.setText(item.title);
        // A null summary hides the view rather than leaving a blank line, and the empty text
        // clears any value left on a recycled holder.
        holder.summary.setText(item.summary == null ? "" : item.summary);
        holder.summary.setVisibility(item.summary == null ? View.GONE : View.VISIBLE);
        // The setting's key is stored as the tile's tag, so code holding the view can tell which
        // setting it shows.
        holder.itemView.setTag(item.key);
        // The listener is replaced on every bind, so a recycled holder runs the action of the item
        // it shows now and not the one it showed before.
        holder.itemView.setOnClickListener(v -> item.action.run());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class TileHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView summary;

        public TileHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.tile_icon);
            title = view.findViewById(R.id.tile_title);
            summary = view.findViewById(R.id.tile_summary);
        }
    }
}
