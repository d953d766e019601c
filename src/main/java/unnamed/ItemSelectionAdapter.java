package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.R;

import java.util.List;

/**
 * The picker strip of a dashboard page: one title per item of the page's content list. The item
 * at selectedPosition is highlighted; clicking an item selects it and scrolls the content list to it.
 */
public final class ItemSelectionAdapter extends RecyclerView.Adapter<ItemSelectionAdapter.Holder> {

    public final List<String> titles;
    public final RecyclerView content;
    public int selectedPosition;

    public ItemSelectionAdapter(List<String> titles, RecyclerView content) {
        this.titles = titles;
        this.content = content;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView title;

        public Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.pickerTitle);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashboard_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.title.setText(titles.get(position));
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (at == RecyclerView.NO_POSITION) return;
            selectedPosition = at;
            notifyDataSetChanged();
            if (content != null) content.scrollToPosition(at);
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }
}
