package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** The programme list of the guide and catch-up screens (one row per StreamDetailsGetterSetter). */
public class EpgRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;
    public ArrayList items;
    public final ContentListener listener;
    /** How rows are drawn (1 on the guide screen). */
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
