/* Stand-in for Google datatransport's CctTransportBackend (its read timeout and request encoder), as PlayerCallbackHandler's library part names it. */
package unnamed;

import com.google.firebase.encoders.DataEncoder;

public class transportConfig {
    public int readTimeout;
    public DataEncoder encoder;
}
