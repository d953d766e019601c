/*
 * Runnable that passes a stored callback and list of requests to one of two static methods of
 * FetchImpl$getContentLengthForRequests$1$1, chosen by opcode: 0 calls b and any other value calls
 * a. All fields are final, so their values are visible to whichever thread runs the task.
 */
package com.evlalin.player.fetch.fetch2.fetch;

import java.util.ArrayList;

import unnamed.ResultCallback;

public final /* synthetic */ class ContentLengthTask implements Runnable {
    public final ResultCallback fetch;
    /**
     * Raw ArrayList, so element types are not checked here.
     */
    public final ArrayList requests;

    public /* synthetic */ ContentLengthTask(ResultCallback resultCallback, ArrayList arrayList, int i) {
        this.opcode = i;
        this.fetch = resultCallback;
        this.requests = arrayList;
    }

    public final /* synthetic */ int opcode;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0:
                FetchImpl$getContentLengthForRequests$1$1.b(this.fetch, this.requests);
                return;
            default:
                FetchImpl$getContentLengthForRequests$1$1.a(this.fetch, this.requests);
                return;
        }
    }
}
