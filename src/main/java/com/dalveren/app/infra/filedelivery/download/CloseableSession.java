/*
 * Closes a download in two steps: it sets the shared state flow to true, then passes the job to
 * a2.a.a.
 */
package com.dalveren.app.infra.filedelivery.download;

import com.dalveren.app.infra.filedelivery.download.api.DownloadHandle;

import kotlinx.coroutines.a2;
import kotlinx.coroutines.flow.k1;

public final class CloseableSession implements DownloadHandle {
    public final a2 job;
    public final k1<Boolean> stateFlow;

    public CloseableSession(a2 a2Var, k1<Boolean> k1Var) {
        this.job = a2Var;
        this.stateFlow = k1Var;
    }

    @Override
    public void close() {
        // The flag is set before the job call, so it already reads true while that call runs.
        this.stateFlow.setValue(Boolean.TRUE);
        a2.a.a(this.job, null, 1, null);
    }
}
