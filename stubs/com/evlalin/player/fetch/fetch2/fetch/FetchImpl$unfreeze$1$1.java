/* Stand-in for the callback of Fetch2's FetchImpl.unfreeze (hands the result to the caller's callback). */
package com.evlalin.player.fetch.fetch2.fetch;

public final class FetchImpl$unfreeze$1$1 {

    private FetchImpl$unfreeze$1$1() {
    }

    public static void a(unnamed.ResultCallback callback) {
        if (callback != null) {
            callback.onResult(null);
        }
    }
    public static void b(unnamed.ResultCallback callback, unnamed.DownloadError result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
