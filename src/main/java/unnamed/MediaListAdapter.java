/*
 * Shows any objects as plain TextView rows, with update swapping the whole backing list and
 * redrawing every row. A MediaListItem shows its title, else its file's base name, else blank; any
 * other object shows its String.valueOf text.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The list of downloaded files on the downloads screens: one text row per item. */
public class MediaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList items = new ArrayList();

    /** Replaces the rows; null empties the list. */
    public void update(List newItems) {
        // The field is final, so it is cleared in place; the rows hold their own copy of the
        // references, and later changes to the caller's list reach them only through another
        // update.
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        String text = String.valueOf(item);
        if (item instanceof MediaListItem) {
            MediaListItem listItem = (MediaListItem) item;
            // A title wins over the file even when both are set; an empty title shows blank rather
            // than falling back.
            text = listItem.title != null ? listItem.title
                    : listItem.entry != null ? listItem.entry.baseName : "";
        }
        ((TextView) holder.itemView).setText(text);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
