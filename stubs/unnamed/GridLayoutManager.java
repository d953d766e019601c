/*
 * Stand-in for leanback's GridLayoutManager (package-private in leanback, so out of reach) under
 * the shipped member names FeatureAdapter's library part (its grid's child callbacks) uses.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays children out at their measured sizes and scrolls them through the RecyclerView, without the
 * window alignment and focus handling of leanback's GridLayoutManager.
 */
public class GridLayoutManager {

    /** The grid's recycler view as the child callbacks use it. */
    public static class Views {
        public RecyclerView view;

        public View I(int index) {
            return view.getChildAt(index);
        }

        public RecyclerView.ViewHolder O(View child) {
            return view.getChildViewHolder(child);
        }

        public View t(int position) {
            RecyclerView.ViewHolder holder = view.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        }
    }

    /** Edges of a child along the primary direction. */
    public static class Edges {
        public int b(View child) {
            return child.getRight();
        }

        public int e(View child) {
            return child.getLeft();
        }
    }

    /** The layout's state: item count and whether it is a pre-layout pass. */
    public static class State {
        public int itemCount;
        public boolean g;

        public int b() {
            return itemCount;
        }
    }

    /** Whether the flow runs backwards. */
    public static class Flow {
        public boolean reversedFlow;
    }

    /** The sub-position helper. */
    public static class SubPositions {
        public int s(View child) {
            return 0;
        }
    }

    public static final Rect i0 = new Rect();

    public int s;
    public int w;
    public int C;
    public int F;
    public int G;
    public int K = -1;
    public int L;
    public int V = 1;
    public boolean B;
    public Views r = new Views();
    public Edges t = new Edges();
    public State v = new State();
    public Flow X = new Flow();
    public SubPositions a = new SubPositions();
    public WindowAlignment Z = new WindowAlignment();
    public ViewStateBundle e0 = new ViewStateBundle();
    public PendingMoveScroller I;
    public ChildLaidOutListener E;

    public View t(int index) {
        return r.I(index);
    }

    public View g1(int index) {
        return r.I(index);
    }

    public void b(View child, int index, boolean disappearing) {
        r.view.addView(child, index);
    }

    public void C(Rect outRect, View child) {
        outRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
    }

    /**
     * The sub-position argument is ignored: the child's adapter position is scrolled to, with none
     * of leanback's sub-position alignment.
     */
    public void E0(boolean smooth, int subPosition, View child) {
        z0(child, smooth);
    }

    public void z0(View child, boolean smooth) {
        if (smooth) {
            r.view.smoothScrollToPosition(r.view.getChildAdapterPosition(child));
        } else {
            r.view.scrollToPosition(r.view.getChildAdapterPosition(child));
        }
    }

    public int b1(int rowStart) {
        return rowStart;
    }

    public void j1(View child, int row, int start, int end, int secondaryStart) {
        child.layout(start, secondaryStart, end, secondaryStart + child.getMeasuredHeight());
    }

    public void l1(View child) {
    }

    public void F1() {
    }

    public void U0() {
    }

    public int p1(int moves, boolean preventScroll) {
        return moves;
    }

    public boolean h1() {
        return false;
    }

    public boolean S() {
        return true;
    }

    public int I() {
        return r.view.getChildCount();
    }

    public static int f1(View child, View focused) {
        return 0;
    }

    public static int Y0(View child) {
        return child.getMeasuredWidth();
    }

    public static int X0(View child) {
        return child.getMeasuredHeight();
    }
}
