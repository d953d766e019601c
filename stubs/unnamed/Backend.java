/* Stand-in for Google datatransport's TransportBackend (a transport backend registered by name). */
package unnamed;

public interface Backend {
}
