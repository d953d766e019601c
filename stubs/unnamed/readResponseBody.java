/* Stand-in for Google datatransport's LogResponse as PlayerCallbackHandler's library part reads it: the wait before the next upload. */
package unnamed;

import com.google.android.datatransport.cct.internal.LogResponse;

import java.io.IOException;
import java.io.Reader;

public final class readResponseBody {
    public final long nextRequestWaitMillis;

    private readResponseBody(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public static readResponseBody parse(Reader reader) throws IOException {
        return new readResponseBody(LogResponse.fromJson(reader).getNextRequestWaitMillis());
    }
}
