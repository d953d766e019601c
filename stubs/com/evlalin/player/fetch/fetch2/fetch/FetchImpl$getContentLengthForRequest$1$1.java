/* Stand-in for the callback of Fetch2's FetchImpl.getContentLengthForRequest (hands the result to the caller's callback). */
package com.evlalin.player.fetch.fetch2.fetch;

public final class FetchImpl$getContentLengthForRequest$1$1 {

    private FetchImpl$getContentLengthForRequest$1$1() {
    }

    public static void b(unnamed.ResultCallback callback, unnamed.DownloadError result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
