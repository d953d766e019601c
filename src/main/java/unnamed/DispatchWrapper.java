package unnamed;

/**
 * A small callback chosen by kind that calls back into its target (an activity or screen object),
 * e.g. kind 16 a season screen's download check, 21 the splash's update check, and the player's
 * message and DRM callbacks.
 */
public final class DispatchWrapper {
    public final int kind;
    public final Object target;

    public DispatchWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
