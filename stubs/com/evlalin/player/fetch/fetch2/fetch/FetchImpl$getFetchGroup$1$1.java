/* Stand-in for the callback of Fetch2's FetchImpl.getFetchGroup (hands the result to the caller's callback). */
package com.evlalin.player.fetch.fetch2.fetch;

public final class FetchImpl$getFetchGroup$1$1 {

    private FetchImpl$getFetchGroup$1$1() {
    }

    public static void a(unnamed.ResultCallback callback, unnamed.DownloadGroupResult result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
