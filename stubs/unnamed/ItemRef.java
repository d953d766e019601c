/* Stand-in for Google datatransport's TransportContext (the name of the backend an event goes to). */
package unnamed;

public class ItemRef {

    /** The backend name. */
    public String id;
}
