package unnamed;

/** Hears which entry of a list (an audio track) was chosen. */
public interface IndexSelectionListener {
    void onTrackSelected(int index);
}
