package unnamed;

/** The screen that shows the recordings list (RecordingActivity); the recordings adapter keeps it as owner. */
public interface RecordingsHost {
}
