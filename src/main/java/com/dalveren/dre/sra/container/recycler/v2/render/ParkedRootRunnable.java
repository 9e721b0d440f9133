/*
 * Captures a render port, one of its ParkedRoot values and the originDreUrl string, so that
 * DreRenderPortImpl.runParkedRoot can be run later by whatever receives this Runnable. The three
 * fields are final, so every run passes the same values.
 */
package com.dalveren.dre.sra.container.recycler.v2.render;

public final class ParkedRootRunnable implements Runnable {
    public final DreRenderPortImpl renderPort;
    public final DreRenderPortImpl.ParkedRoot parkedRoot;
    public final String originDreUrl;

    public ParkedRootRunnable(DreRenderPortImpl dreRenderPortImpl, DreRenderPortImpl.ParkedRoot parkedRoot, String str) {
        this.renderPort = dreRenderPortImpl;
        this.parkedRoot = parkedRoot;
        this.originDreUrl = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DreRenderPortImpl.ParkedRoot parkedRoot = this.parkedRoot;
        String originDreUrl = this.originDreUrl;
        DreRenderPortImpl.runParkedRoot(renderPort, parkedRoot, originDreUrl);
    }
}
