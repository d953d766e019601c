package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List state helpers of the guide and catch-up screens: placeholder ("skeleton") rows while a list
 * loads, the empty-list text, and putting the real adapter back.
 */
public final class GridFocusHelper {

    /** How many placeholder rows a skeleton shows. */
    public static final int SKELETON_ROWS = 8;

    private GridFocusHelper() {
    }

    /** The adapter of placeholder rows, each inflated from one layout. */
    public static final class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final int layout;

        public SkeletonAdapter(int layout) {
            this.layout = layout;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            row.setFocusable(false);
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return SKELETON_ROWS;
        }
    }

    /** Shows placeholder rows of the given layout; focusable says whether the list keeps focus meanwhile. */
    public static void showSkeleton(RecyclerView list, int layout, boolean focusable) {
        if (list == null) return;
        list.setAdapter(new SkeletonAdapter(layout));
        list.setFocusable(focusable);
        list.setVisibility(View.VISIBLE);
    }

    /** Removes the placeholder rows, if the list shows them. */
    public static void hideSkeleton(RecyclerView list) {
        if (list != null && list.getAdapter() instanceof SkeletonAdapter) {
            list.setAdapter(null);
        }
    }

    /** Shows the empty text in place of the list. */
    public static void showEmptyState(RecyclerView list, TextView emptyText) {
        hideSkeleton(list);
        if (list != null) list.setVisibility(View.GONE);
        if (emptyText != null) emptyText.setVisibility(View.VISIBLE);
    }

    public static void showEmpty(RecyclerView list, TextView emptyText) {
        showEmptyState(list, emptyText);
    }

    public static void showEmptyView(RecyclerView list, TextView emptyText) {
        showEmptyState(list, emptyText);
    }

    /** Puts the real adapter back on the list and shows it. */
    public static void restoreAdapter(RecyclerView list, RecyclerView.Adapter adapter) {
        if (list == null) return;
        if (list.getAdapter() != adapter) {
            list.setAdapter(adapter);
        }
        list.setFocusable(true);
        list.setVisibility(View.VISIBLE);
    }

    public static void attachAdapter(RecyclerView list, RecyclerView.Adapter adapter) {
        restoreAdapter(list, adapter);
    }

    public static void attachFocus(RecyclerView list, RecyclerView.Adapter adapter) {
        restoreAdapter(list, adapter);
    }

    /** Shows the view and lets it take focus again. */
    public static void resetFocus(View view) {
        if (view == null) return;
        view.setVisibility(View.VISIBLE);
        view.setFocusable(true);
    }
}
