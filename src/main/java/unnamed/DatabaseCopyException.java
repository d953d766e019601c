package unnamed;

/** The bundled database could not be copied out of the assets. */
public final class DatabaseCopyException extends RuntimeException {
    public DatabaseCopyException(String message) {
        super(message);
    }
}
