package unnamed;

/** Runs the action at an index of a menu. */
public interface ActionHandler {
    void performAction(int index);
}
