/* Stand-in for the callback of Fetch2's FetchImpl.getDownloadsByTag (hands the result to the caller's callback). */
package com.evlalin.player.fetch.fetch2.fetch;

public final class FetchImpl$getDownloadsByTag$1$1 {

    private FetchImpl$getDownloadsByTag$1$1() {
    }

    public static void a(unnamed.ResultCallback callback, java.util.List result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
