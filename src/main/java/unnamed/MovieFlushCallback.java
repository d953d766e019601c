package unnamed;

/** The movie category flush menu's choice. */
public interface MovieFlushCallback {
    void onFlushConfirmed(int index);
}
