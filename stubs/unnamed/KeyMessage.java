/* Stand-in for protobuf-lite's MessageLite (a key or key format message), as FragmentDelegate's library part names it. */
package unnamed;

public interface KeyMessage {
}
