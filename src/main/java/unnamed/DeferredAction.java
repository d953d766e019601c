package unnamed;

/** Work handed on to run later or elsewhere. */
public interface DeferredAction extends Runnable {
}
