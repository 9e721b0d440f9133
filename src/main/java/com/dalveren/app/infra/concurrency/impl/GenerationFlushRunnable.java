/*
 * Captures a scene sequence number and, when run, clears SceneMonitor's frame listeners only if
 * that sequence is still current, so a stale run does nothing.
 */
package com.dalveren.app.infra.concurrency.impl;

/**
 * Clears frame listeners if no newer scene sequence has started in the meantime.
 */
public final class GenerationFlushRunnable implements Runnable {
    public final int generation;

    public GenerationFlushRunnable(int gen) {
        this.generation = gen;
    }

    @Override
    public final void run() {
        if (this.generation == SceneMonitor.sceneSequence) {
            SceneMonitor.instance.clearFrameListeners();
        }
    }
}
