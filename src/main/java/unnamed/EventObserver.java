/*
 * Base observer with an empty onEvent hook; subclasses must implement dispatchEvent.
 */
package unnamed;

public abstract class EventObserver {
    public static final DefaultObserver defaultCallback = new DefaultObserver();

    public void onEvent(EventContainer container) {
    }

    public abstract void dispatchEvent(ObservedEvent dispatchEvent);
}
