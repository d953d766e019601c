/* Stand-in for a library result receiver (takes one ResultPayload). */
package unnamed;

public interface ResultSink {
    void deliver(ResultPayload payload);
}
