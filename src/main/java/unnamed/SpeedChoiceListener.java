package unnamed;

/** Told which entry of a playback-speed list the user picked. */
public interface SpeedChoiceListener {
    void onSpeedChanged(int index);
}
