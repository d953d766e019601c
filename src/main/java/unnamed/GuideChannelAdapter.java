package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.GetterSetter.LiveStreamGetterSetter;
import com.evlalin.player.R;
import com.evlalin.player.utility.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The channel list of the guide and catch-up screens (one row per live stream), with the focus state those screens share. */
public class GuideChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /** The row that had the focus, given it back after the list is redrawn (TV). */
    public static View focusedView;
    /** The row view of the last clicked stream. */
    public static View selectedHolder;
    /** The streams of the shown category, as the screens set them. */
    public static ArrayList<LiveStreamGetterSetter> allStreams;
    /** The streams of the rows, by position, as the row clicks read them. */
    public static List<LiveStreamGetterSetter> liveStreams;
    /** The result of the current search, or null when no search is applied. */
    public static ArrayList<LiveStreamGetterSetter> filteredStreams;

    public final BaseActivity activity;
    public final LiveStreamCallback callback;
    public ArrayList items;
    /** The streams of the rows (the screens replace this list and call notifyDataSetChanged). */
    public ArrayList<LiveStreamGetterSetter> streams;
    public int selectedPosition = -1;
    public boolean isFiltered;
    public boolean focusRestored;

    public GuideChannelAdapter(BaseActivity activity, ArrayList items, LiveStreamCallback callback) {
        this.activity = activity;
        this.items = items;
        this.streams = items;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(activity).inflate(R.layout.item_epg_stream, parent, false);
        LiveStreamViewHolder holder = new LiveStreamViewHolder(row);
        holder.name = row.findViewById(R.id.stream_name);
        holder.selectedView = row.findViewById(R.id.selectedBg);
        holder.indicatorView = row.findViewById(R.id.bottomLine);
        holder.focusTarget = row;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LiveStreamViewHolder holder = (LiveStreamViewHolder) viewHolder;
        LiveStreamGetterSetter stream = streams.get(position);
        // The row clicks read the stream by position from this list.
        liveStreams = streams;
        holder.name.setText(stream.getName());
        int shown = position == selectedPosition ? View.VISIBLE : View.GONE;
        holder.selectedView.setVisibility(shown);
        holder.indicatorView.setVisibility(shown);
        if (AppState.isTv) holder.itemView.setFocusableInTouchMode(true);
        holder.itemView.setOnClickListener(new CategoryClickListener(position, 1, this, holder, stream));
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> { if (hasFocus) focusedView = v; });
        AccessibilityUtils.setDescription(holder.itemView, stream.getName());
    }

    @Override
    public int getItemCount() {
        return streams == null ? 0 : streams.size();
    }

    /** Filters the category's streams (allStreams) by name, case-insensitively; an empty text shows all. */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                String query = text == null ? "" : text.toString().trim().toLowerCase(Locale.ROOT);
                ArrayList<LiveStreamGetterSetter> out = new ArrayList<>();
                ArrayList<LiveStreamGetterSetter> source = allStreams != null ? allStreams : new ArrayList<>();
                for (LiveStreamGetterSetter s : source) {
                    if (query.isEmpty() || (s.getName() != null && s.getName().toLowerCase(Locale.ROOT).contains(query))) out.add(s);
                }
                FilterResults results = new FilterResults();
                results.values = out;
                results.count = out.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence text, FilterResults results) {
                filteredStreams = (ArrayList<LiveStreamGetterSetter>) results.values;
                isFiltered = text != null && text.length() > 0;
                streams = filteredStreams;
                selectedPosition = -1;
                notifyDataSetChanged();
            }
        };
    }
}
