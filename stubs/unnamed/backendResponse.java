/* Stand-in for Google datatransport's CctTransportBackend.HttpResponse (an upload's status, redirect address and next wait), as PlayerCallbackHandler's library part names it. */
package unnamed;

import java.net.URL;

public final class backendResponse {
    public final int code;
    public final URL redirectUrl;
    public final long nextRequestMillis;

    public backendResponse(int code, URL redirectUrl, long nextRequestMillis) {
        this.code = code;
        this.redirectUrl = redirectUrl;
        this.nextRequestMillis = nextRequestMillis;
    }
}
