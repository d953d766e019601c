package unnamed;

/** The player engine's audio-sync helper; nothing sets or reads it yet. */
public final class AudioSyncState {
}
