package unnamed;

/** The caller of an app self-update, told how the update ended. */
public interface UpdateCallback {

    /** The download ended: installerStarted is true when the APK went to the installer. */
    default void onUpdateEnded(boolean installerStarted) {
    }
}
