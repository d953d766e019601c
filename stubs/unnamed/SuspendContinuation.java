/* Stand-in for kotlin's Continuation of a suspend call, as FragmentDelegate's library part names it. */
package unnamed;

public interface SuspendContinuation {
}
