/* Stand-in for protobuf's InvalidProtocolBufferException, as FragmentDelegate's library part names it. */
package unnamed;

import java.io.IOException;

public class KeyParseException extends IOException {
    public KeyParseException(String message) {
        super(message);
    }
}
