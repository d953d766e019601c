package unnamed;

/** The caller of an app self-update, told how the update ended. */
public interface UpdateCallback {
}
