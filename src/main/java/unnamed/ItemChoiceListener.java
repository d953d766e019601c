package unnamed;

/** Hears which entry of a choice list was picked. */
public interface ItemChoiceListener {
    void onItemSelected(int index);
}
