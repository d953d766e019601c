package unnamed;

/** The update link served something that is not an APK. */
public final class NotApkException extends Exception {

    public NotApkException() {
        super("not an APK");
    }
}
