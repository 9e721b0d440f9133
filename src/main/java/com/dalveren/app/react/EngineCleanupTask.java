/*
 * Defers a forced collection of one DRE engine: running it hands a ForceDreGcAction for the stored
 * engine to the shared navigation GC handler.
 */
package com.dalveren.app.react;

import com.dalveren.leego.context.DREEngine;

public final class EngineCleanupTask implements Runnable {
    public final DREEngine engine;

    public EngineCleanupTask(DREEngine engine2) {
        this.engine = engine2;
    }

    @Override
    public final void run() {
        PageNavigationGCHandler.INSTANCE.schedule(new ForceDreGcAction(this.engine));
    }
}
