package unnamed;

/** What the player engine tells its screen: playback state changes and playback errors. */
public interface PlayerEventListener {
    void onPlayerStateChanged(int state);

    void onPlayerError(Exception error);
}
