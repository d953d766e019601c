/* Stand-in for Fetch2's FetchHandlerImpl (its callback that hands a download record to the caller). */
package com.evlalin.player.fetch.fetch2.fetch;

import com.tonyodev.fetch2.database.DownloadInfo;

import unnamed.DownloadInfoCallback;

public final class FetchHandlerImpl {

    private FetchHandlerImpl() {
    }

    /** Hands the download record to the callback. */
    public static void p(DownloadInfo info, DownloadInfoCallback callback) {
        callback.onDownloadInfo(info);
    }
}
