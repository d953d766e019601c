/*
 * Runnable pairing a callback with a DownloadItem. Opcode 0 goes to renameCompletedDownloadFile, 1
 * to replaceExtras, and any other value to updateRequest. The DownloadError variants of these
 * three operations are reached through FetchActionTask opcodes 10, 11 and that task's default.
 */
package com.evlalin.player.fetch.fetch2.fetch;

import unnamed.ResultCallback;
import unnamed.DownloadItem;

public final /* synthetic */ class RequestActionTask implements Runnable {
    public final DownloadItem download;
    public final ResultCallback fetch;
    public final int opcode;

    public /* synthetic */ RequestActionTask(ResultCallback resultCallback, DownloadItem downloadItem, int i) {
        this.opcode = i;
        this.fetch = resultCallback;
        this.download = downloadItem;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                FetchImpl$renameCompletedDownloadFile$1$1.b(this.fetch, this.download);
                return;
            case 1:
                FetchImpl$replaceExtras$1$1.a(this.fetch, this.download);
                return;
            default:
                FetchImpl$updateRequest$1$1.a(this.fetch, this.download);
                return;
        }
    }
}
