package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.GetterSetter.StreamDetailsGetterSetter;
import com.evlalin.player.R;

import java.util.ArrayList;

/** The programme list of the guide and catch-up screens (one row per StreamDetailsGetterSetter). */
public class EpgRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;
    public ArrayList items;
    public final ContentListener listener;
    /** How rows are drawn (1 on the guide screen: the length in minutes is shown). */
    public int displayMode;
    /** True when the list shows one day only, so the day is not repeated on each row. */
    public boolean singleDayMode;
    /** True when each row shows its day. */
    public boolean showDates;

    public EpgRowAdapter(Activity activity, ArrayList items, ContentListener listener) {
        this.activity = activity;
        this.items = items != null ? items : new ArrayList();
        this.listener = listener;
    }

    public void setItems(ArrayList items) {
        this.items = items != null ? items : new ArrayList();
        notifyDataSetChanged();
    }

    static final class RowHolder extends RecyclerView.ViewHolder {
        final TextView time, title, date, duration;

        RowHolder(View row) {
            super(row);
            time = row.findViewById(R.id.epg_time);
            title = row.findViewById(R.id.epg_title);
            date = row.findViewById(R.id.epg_date);
            duration = row.findViewById(R.id.epg_duration);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(activity).inflate(R.layout.item_epg_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RowHolder holder = (RowHolder) viewHolder;
        StreamDetailsGetterSetter row = (StreamDetailsGetterSetter) items.get(position);
        holder.time.setText(row.getTime());
        holder.title.setText(row.getTitle());
        holder.date.setText(row.getDate());
        holder.date.setVisibility(showDates ? View.VISIBLE : View.GONE);
        String minutes = row.getDuration();
        holder.duration.setText(displayMode == 1 && minutes != null && !minutes.isEmpty() ? minutes + " min" : "");
        // The programme on now is drawn selected.
        holder.itemView.setSelected("1".equals(row.getNowPlaying()));
        holder.itemView.setFocusable(true);
        holder.itemView.setOnClickListener(v -> listener.onStreamDetail(row));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
