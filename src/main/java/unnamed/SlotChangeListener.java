package unnamed;

/** Told which stream to start in the multi-screen slot that is selected. */
public interface SlotChangeListener {
    void onSlotChanged(int streamId);
}
