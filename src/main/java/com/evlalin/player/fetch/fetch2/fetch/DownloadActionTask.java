/*
 * Runnable that routes a single DownloadItem by opcode: 0 goes to FetchImpl$getDownload$1$1.a and
 * any other value goes to FetchImpl$resetAutoRetryAttempts$1$1.b. Unlike its sibling tasks, it
 * holds no callback.
 */
package com.evlalin.player.fetch.fetch2.fetch;

import unnamed.DownloadItem;

public final /* synthetic */ class DownloadActionTask implements Runnable {
    public final DownloadItem download;
    public final int opcode;

    public /* synthetic */ DownloadActionTask(int i, DownloadItem downloadItem) {
        this.opcode = i;
        this.download = downloadItem;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0:
                FetchImpl$getDownload$1$1.a(this.download);
                return;
            default:
                FetchImpl$resetAutoRetryAttempts$1$1.b(this.download);
                return;
        }
    }
}
