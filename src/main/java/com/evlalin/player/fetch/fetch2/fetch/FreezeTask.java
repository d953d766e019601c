/*
 * Runnable that calls the callback-only entry of freeze for opcode 0 and of unfreeze for any other
 * opcode. The error-carrying entries of both are reached through FetchActionTask opcodes 5 and 15.
 */
package com.evlalin.player.fetch.fetch2.fetch;

import unnamed.ResultCallback;

public final /* synthetic */ class FreezeTask implements Runnable {
    public final ResultCallback fetch;
    public final int opcode;

    public /* synthetic */ FreezeTask(int i, ResultCallback resultCallback) {
        this.opcode = i;
        this.fetch = resultCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0:
                FetchImpl$freeze$1$1.a(this.fetch);
                return;
            default:
                FetchImpl$unfreeze$1$1.a(this.fetch);
                return;
        }
    }
}
