/*
 * Binds FilterItem entries to rows inflated from the player-option layout, using that layout's
 * name TextView for the label, and passes a tapped item to the FeedbackListener given at
 * construction. The items list is kept by reference, so changes to it show after
 * notifyDataSetChanged.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.GetterSetter.FilterItem;
import com.evlalin.player.R;

import java.util.ArrayList;

/** The movie or series screen's genre or actor list: each row names one with its movie count; a tap picks it. */
public final class FilterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final android.app.Activity activity;
    public final ArrayList<FilterItem> items;
    public final FeedbackListener listener;

    public FilterListAdapter(android.app.Activity activity, ArrayList<FilterItem> items, FeedbackListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_option, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used; it caches
        // no views, and each bind looks the label up again.
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterItem item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_player_name)).setText(item.getName() + " (" + item.getCount() + ")");
        // The listener is set again on every bind, so a recycled row reports the item now at its
        // position.
        holder.itemView.setOnClickListener(v -> listener.onFilterSelected(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
