/* Stand-in for the callback of Fetch2's FetchImpl.resetAutoRetryAttempts (hands the result to the caller's callback). */
package com.evlalin.player.fetch.fetch2.fetch;

public final class FetchImpl$resetAutoRetryAttempts$1$1 {

    private FetchImpl$resetAutoRetryAttempts$1$1() {
    }

    public static void a(unnamed.ResultCallback callback, unnamed.DownloadError result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
    public static void b(unnamed.DownloadItem download) {
    }
}
