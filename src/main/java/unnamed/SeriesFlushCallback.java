package unnamed;

/** The series category flush menu's choice. */
public interface SeriesFlushCallback {
    void onFlushConfirmed(int index);
}
