/* Stand-in for Google datatransport's TransportBackend.decorate (a backend that prepares an event before it is stored). */
package unnamed;

public interface EncodingBackend extends Backend {
    EncodedEvent encode(EncodedEvent event);
}
