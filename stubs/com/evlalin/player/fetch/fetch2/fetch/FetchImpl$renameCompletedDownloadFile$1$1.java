/* Stand-in for the callback of Fetch2's FetchImpl.renameCompletedDownloadFile (hands the result to the caller's callback). */
package com.evlalin.player.fetch.fetch2.fetch;

public final class FetchImpl$renameCompletedDownloadFile$1$1 {

    private FetchImpl$renameCompletedDownloadFile$1$1() {
    }

    public static void a(unnamed.ResultCallback callback, unnamed.DownloadError result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
    public static void b(unnamed.ResultCallback callback, unnamed.DownloadItem result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
