/* Stand-in for Google datatransport's EventInternal (one event with its encoded payload). */
package unnamed;

public class EncodedEvent {
}
