/* Stand-in for the callback of Fetch2's FetchImpl.getDownload (hands the result to the caller's callback). */
package com.evlalin.player.fetch.fetch2.fetch;

public final class FetchImpl$getDownload$1$1 {

    private FetchImpl$getDownload$1$1() {
    }

    public static void a(unnamed.DownloadItem download) {
    }
}
