/*
 * Runnable pairing a callback with a List and routing them by opcode to one of nineteen FetchImpl
 * helper classes. Opcodes 0 to 17 are listed, and any other value, such as 18, goes to retry. The
 * List is raw, so its element type depends on the operation and is not checked here.
 */
package com.evlalin.player.fetch.fetch2.fetch;

import java.util.List;

import unnamed.ResultCallback;

public final /* synthetic */ class ListActionTask implements Runnable {
    public final List argument;
    public final ResultCallback fetch;
    public final int opcode;

    public /* synthetic */ ListActionTask(int i, List list, ResultCallback resultCallback) {
        this.opcode = i;
        this.fetch = resultCallback;
        this.argument = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            // Opcodes 0 to 4 name the same operations as FetchActionTask's 0 to 4, which receive a
            // DownloadError instead of a List.
            case 0:
                FetchImpl$addCompletedDownloads$1$1.b(this.fetch, this.argument);
                return;
            case 1:
                FetchImpl$enqueueRequest$1$1.b(this.fetch, this.argument);
                return;
            case 2:
                FetchImpl$executeCancelAction$1$1.a(this.fetch, this.argument);
                return;
            case 3:
                FetchImpl$executeDeleteAction$1$1.b(this.fetch, this.argument);
                return;
            case 4:
                FetchImpl$executeRemoveAction$1$1.a(this.fetch, this.argument);
                return;
            // Opcodes 5 to 14 have no DownloadError counterpart in FetchActionTask.
            case 5:
                FetchImpl$getAllGroupIds$1$1.a(this.fetch, this.argument);
                return;
            case 6:
                FetchImpl$getDownloadBlocks$1$1.a(this.fetch, this.argument);
                return;
            // getDownloads, and getDownloadsWithStatus at 13 and 14, each have two helper classes,
            // $1$1 and $2$1, so the two opcodes for one operation are not interchangeable.
            case 7:
                FetchImpl$getDownloads$1$1.a(this.fetch, this.argument);
                return;
            case 8:
                FetchImpl$getDownloads$2$1.a(this.fetch, this.argument);
                return;
            case 9:
                FetchImpl$getDownloadsByRequestIdentifier$1$1.a(this.fetch, this.argument);
                return;
            case 10:
                FetchImpl$getDownloadsByTag$1$1.a(this.fetch, this.argument);
                return;
            case 11:
                FetchImpl$getDownloadsInGroup$1$1.a(this.fetch, this.argument);
                return;
            case 12:
                FetchImpl$getDownloadsInGroupWithStatus$1$1.a(this.fetch, this.argument);
                return;
            case 13:
                FetchImpl$getDownloadsWithStatus$1$1.a(this.fetch, this.argument);
                return;
            case 14:
                FetchImpl$getDownloadsWithStatus$2$1.a(this.fetch, this.argument);
                return;
            // Opcodes 15 to 17 and the default match FetchActionTask's 7, 9, 13 and 14, covering
            // catalog, pause, resume and retry.
            case 15:
                FetchImpl$getFetchFileServerCatalog$1$1.a(this.fetch, this.argument);
                return;
            case 16:
                FetchImpl$pauseDownloads$1$1.b(this.fetch, this.argument);
                return;
            case 17:
                FetchImpl$resumeDownloads$1$1.b(this.fetch, this.argument);
                return;
            default:
                FetchImpl$retry$1$1.b(this.fetch, this.argument);
                return;
        }
    }
}
