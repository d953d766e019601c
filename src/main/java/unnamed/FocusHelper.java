package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.player.GetterSetter.LiveStreamGetterSetter;
import com.evlalin.player.utility.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/** The channel list of the guide and catch-up screens (one row per live stream), with the focus state those screens share. */
public class FocusHelper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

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
    public ArrayList<LiveStreamGetterSetter> streams;
    public int selectedPosition = -1;
    public boolean isFiltered;
    public boolean focusRestored;

    public FocusHelper(BaseActivity activity, ArrayList items, LiveStreamCallback callback) {
        this.activity = activity;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setFocusable(true);
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        ((TextView) holder.itemView).setText(item instanceof LiveStreamGetterSetter
                ? ((LiveStreamGetterSetter) item).getName() : String.valueOf(item));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
