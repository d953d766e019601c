/*
 * Abstract base for Sink implementations that adds no members of its own.
 */
package unnamed;

public abstract class BaseSink implements Sink {
}
