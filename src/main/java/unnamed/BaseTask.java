package unnamed;

/** A unit of background work run on an executor. */
public abstract class BaseTask implements Runnable {
}
