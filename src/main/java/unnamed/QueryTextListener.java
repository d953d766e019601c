package unnamed;

/** Hears the text typed into a category search. */
public interface QueryTextListener {
    void filterCategories(String query);
}
