package unnamed;

/** Hears the choice made in a confirmation (0 is yes). */
public interface ConfirmListener {
    void onCategoryConfirmed(int choice);
}
