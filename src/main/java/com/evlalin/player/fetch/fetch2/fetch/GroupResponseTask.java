/*
 * Runnable holding an untyped response that run casts according to the opcode. Opcode 0 expects a
 * DownloadGroupResult for FetchImpl$getFetchGroup$1$1, and any other value expects a
 * ServerResponseResult for FetchImpl$getServerResponse$1$1. The constructor accepts a mismatched
 * object, which then fails with ClassCastException only when run executes.
 */
package com.evlalin.player.fetch.fetch2.fetch;

import unnamed.DownloadGroupResult;
import unnamed.ResultCallback;
import unnamed.ServerResponseResult;

public final /* synthetic */ class GroupResponseTask implements Runnable {
    public final ResultCallback fetch;
    public final Object response;

    public /* synthetic */ GroupResponseTask(ResultCallback resultCallback, Object obj, int i) {
        this.opcode = i;
        this.fetch = resultCallback;
        this.response = obj;
    }

    public final /* synthetic */ int opcode;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0:
                DownloadGroupResult groupResult = (DownloadGroupResult) this.response;
                FetchImpl$getFetchGroup$1$1.a(this.fetch, groupResult);
                return;
            default:
                ServerResponseResult serverResponse = (ServerResponseResult) this.response;
                FetchImpl$getServerResponse$1$1.b(this.fetch, serverResponse);
                return;
        }
    }
}
