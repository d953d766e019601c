package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Keeps the picked category row in view after a category change (the poster grid is the list beside it). */
public final class CategoryRowScroller {

    public static void updateCategorySelection(RecyclerView categories, RecyclerView posters, int selectedPosition) {
        if (categories != null && selectedPosition >= 0) categories.scrollToPosition(selectedPosition);
    }
}
