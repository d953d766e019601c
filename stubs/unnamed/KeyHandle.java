/* Stand-in for protobuf-lite's AbstractMessageLite (the message's serializing error text), as FragmentDelegate's library part names it. */
package unnamed;

public interface KeyHandle {
    String serializingExceptionMessage(String target);
}
