/* Stand-in for Fetch2's Logger (debug and error lines under a tag). */
package unnamed;

import android.util.Log;

public class TaggedLogger {
    public String tag = "fetch2";

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void error(String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
