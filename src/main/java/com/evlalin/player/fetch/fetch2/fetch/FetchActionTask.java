/*
 * Runnable pairing a callback with a DownloadError and routing them by opcode to one of seventeen
 * FetchImpl helper classes. Opcodes 0 to 15 are listed, and any other value, such as 16 or -1,
 * falls to updateRequest. Every operation here except getContentLengthForRequest also appears in
 * another task of this package with a non-error argument, so each of them is reached from two
 * tasks.
 */
package com.evlalin.player.fetch.fetch2.fetch;

import unnamed.DownloadError;
import unnamed.ResultCallback;

public final /* synthetic */ class FetchActionTask implements Runnable {

    public final DownloadError argument;
    public final ResultCallback fetch;
    public final int opcode;

    public /* synthetic */ FetchActionTask(ResultCallback resultCallback, DownloadError downloadError, int i) {
        this.opcode = i;
        this.fetch = resultCallback;
        this.argument = downloadError;
    }

    public final void run() {
        switch (this.opcode) {
            case 0:
                FetchImpl$addCompletedDownloads$1$1.a(this.fetch, this.argument);
                return;
            case 1:
                FetchImpl$enqueueRequest$1$1.a(this.fetch, this.argument);
                return;
            // Opcodes 2 and 4 send the error to method b, while 0, 1 and 3 use a. ListActionTask
            // uses the other letter for each of these opcodes, so match the letter to the argument
            // type when adding a case.
            case 2:
                FetchImpl$executeCancelAction$1$1.b(this.fetch, this.argument);
                return;
            case 3:
                FetchImpl$executeDeleteAction$1$1.a(this.fetch, this.argument);
                return;
            case 4:
                FetchImpl$executeRemoveAction$1$1.b(this.fetch, this.argument);
                return;
            // Here freeze, and unfreeze at opcode 15, take the error through b, while FreezeTask
            // calls their a with only the callback.
            case 5:
                FetchImpl$freeze$1$1.b(this.fetch, this.argument);
                return;
            case 6:
                FetchImpl$getContentLengthForRequest$1$1.b(this.fetch, this.argument);
                return;
            case 7:
                FetchImpl$getFetchFileServerCatalog$1$1.b(this.fetch, this.argument);
                return;
            // getServerResponse receives the error through a, while GroupResponseTask passes a
            // ServerResponseResult to its b.
            case 8:
                FetchImpl$getServerResponse$1$1.a(this.fetch, this.argument);
                return;
            case 9:
                FetchImpl$pauseDownloads$1$1.a(this.fetch, this.argument);
                return;
            // rename, replaceExtras at opcode 11 and the default updateRequest pair with
            // RequestActionTask, which passes a DownloadItem to the same helper classes.
            case 10:
                FetchImpl$renameCompletedDownloadFile$1$1.a(this.fetch, this.argument);
                return;
            case 11:
                FetchImpl$replaceExtras$1$1.b(this.fetch, this.argument);
                return;
            case 12:
                FetchImpl$resetAutoRetryAttempts$1$1.a(this.fetch, this.argument);
                return;
            case 13:
                FetchImpl$resumeDownloads$1$1.a(this.fetch, this.argument);
                return;
            case 14:
                FetchImpl$retry$1$1.a(this.fetch, this.argument);
                return;
            case 15:
                FetchImpl$unfreeze$1$1.b(this.fetch, this.argument);
                return;
            default:
                FetchImpl$updateRequest$1$1.b(this.fetch, this.argument);
                return;
        }
    }
}
