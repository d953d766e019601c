package unnamed;

/** A screen with a category list: told which category row was picked. */
public interface CategoryCallback {
    void onCategorySelected(int position, int categoryId);
}
