/* Stand-in for a library result delivered to a ResultSink. */
package unnamed;

public class ResultPayload {
}
