package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Even gaps between the cells of a grid with spanCount columns (spacing in px on every side of a cell). */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int spacing;

    public SpacingDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = spanCount <= 0 || position < 0 ? 0 : position % spanCount;
        int span = Math.max(1, spanCount);
        outRect.left = spacing - column * spacing / span;
        outRect.right = (column + 1) * spacing / span;
        outRect.top = position >= 0 && position < span ? spacing : 0;
        outRect.bottom = spacing;
    }
}
