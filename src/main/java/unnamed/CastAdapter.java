/*
 * Shows one row per TMDB cast entry. Nothing in this class fills items, so whoever does must add
 * only JSONObject entries and notify the adapter afterwards.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.R;

import org.json.JSONObject;

import java.util.ArrayList;

/** The movie detail screen's cast row: each TMDB cast entry's name and character. */
public final class CastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList items = new ArrayList();

    public CastAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cast, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty subclass; the text views are looked
        // up again on every bind.
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An entry that is not a JSONObject throws here. A missing name or character key shows as
        // an empty string through optString.
        JSONObject member = (JSONObject) items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_cast_name)).setText(member.optString("name"));
        ((TextView) holder.itemView.findViewById(R.id.tv_cast_character)).setText(member.optString("character"));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
