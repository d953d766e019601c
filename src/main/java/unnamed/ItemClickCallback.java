package unnamed;

/** Receives the position of a chosen list item. */
public interface ItemClickCallback {
    void onItemClick(int position);
}
