/*
 * Adapts a leanback RowsSupportFragment to the WatchProgressStore hooks, casting the inherited
 * fragment field on each call and delegating to the fragment's own methods.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

public final class RowsFragmentAdapter extends WatchProgressStore {
    public RowsFragmentAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public final void failIfHasChildren(boolean z) {
        // Throws when the grid already shows rows, building the error from the item held by the
        // first child's RowViewHolder; a missing or empty grid returns quietly.
        RowsSupportFragment rowsSupportFragment = (RowsSupportFragment) this.fragment;
        VerticalGridView gridView = rowsSupportFragment.f;
        if (gridView != null && gridView.getChildCount() > 0) {
            throw StringUtils2.asError(((RowViewHolder) gridView.O(gridView.getChildAt(0))).item);
        }
    }

    @Override
    public final void prepareRows() {
        ((RowsSupportFragment) this.fragment).r();
    }

    @Override
    public final void startRows() {
        ((RowsSupportFragment) this.fragment).s();
    }

    @Override
    public final void finishRows() {
        ((RowsSupportFragment) this.fragment).t();
    }

    @Override
    public final boolean isScrolling() {
        // Scroll state 0 is SCROLL_STATE_IDLE, so any other state, and only with a grid present,
        // counts as scrolling.
        RecyclerView recyclerView = ((RowsSupportFragment) this.fragment).f;
        return recyclerView != null && recyclerView.getScrollState() != 0;
    }

    @Override
    public final void setRowsAlignment(int i) {
        ((RowsSupportFragment) this.fragment).y(i);
    }

    @Override
    public final void setRowsExpanded(boolean z) {
        ((RowsSupportFragment) this.fragment).z(z);
    }
}
