/*
 * Runnable that saves the given record, which may be null, as the store's checkpoint. It runs
 * without the isCollectionAllowed check that the report and flush tasks make.
 */
package com.dalveren.luban.module.cpu2;

public final class Cpu2StoreTask implements Runnable {

    public final Cpu2Task manager;
    public final Cpu2Record record;

    public Cpu2StoreTask(Cpu2Task manager, Cpu2Record record) {
        this.manager = manager;
        this.record = record;
    }

    @Override
    public final void run() {
        Cpu2Store lastSnapshot = manager.lastSnapshot;
        if (lastSnapshot != null) {
            lastSnapshot.saveCheckpoint(record);
        }
    }
}
