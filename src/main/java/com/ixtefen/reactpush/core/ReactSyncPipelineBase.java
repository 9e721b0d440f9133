/*
 * Runs bundle syncs one at a time per process, and also across processes when syncInNewProcess is
 * set, and hands each result to every caller that asked while it ran. sync and forceSync pass the
 * work to a background executor. Callers' listeners wait in the static pendingListeners queue, and
 * the static syncRunning flag lets only one thread into executeSync. executeSync may take a file
 * lock, marks the store as syncing and calls the subclass's performSync. The onError or onComplete
 * of the listener given to performSync releases the lock, clears both flags and drains the queue.
 */
package com.ixtefen.reactpush.core;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.store.ManifestStore;
import com.ixtefen.reactpush.util.BackgroundExecutor;
import com.ixtefen.reactpush.util.SeparateThreadExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ReactSyncPipelineBase implements SyncPipeline {
    public final ManifestStore store;
    /**
     * Chooses SeparateThreadExecutor over BackgroundExecutor for both sync and forceSync.
     */
    public final boolean separateExecutor;
    public final String syncDirectory;
    /**
     * Only when true is the file lock taken in executeSync and closed in closeChannel.
     */
    public final boolean syncInNewProcess;
    /**
     * Open channel on the lock file, held from lock() in executeSync until closeChannel; closing
     * it releases the lock.
     */
    public FileChannel lockChannel = null;
    /**
     * Called directly on the thread that finishes the sync, not posted to the main thread, and
     * before any queued listener.
     */
    public final SyncListener listener;

    /**
     * Static, so it is shared by every pipeline in the process; it stays true from the moment a
     * thread claims a sync until that sync's result is handled or failSync runs.
     */
    public static final AtomicBoolean syncRunning = new AtomicBoolean(false);
    /**
     * Listeners waiting for the result of the running sync, or of the next one; only the result
     * handlers and failSync remove them.
     */
    public static final ConcurrentLinkedQueue<SyncListener> pendingListeners = new ConcurrentLinkedQueue<>();

    public ReactSyncPipelineBase(ManifestStore manifestStore, boolean separateExecutor, String syncDirectory, boolean syncInNewProcess, SyncListener listener) {
        this.store = manifestStore;
        this.separateExecutor = separateExecutor;
        this.syncDirectory = syncDirectory;
        this.syncInNewProcess = syncInNewProcess;
        this.listener = listener;
    }

    /**
     * Close errors are logged and swallowed so that the flag resets after this call still happen.
     */
    private void closeChannel() {
        ReactPush.logger.info("RN_Container,ReactSyncPipelineBase-closeChannel syncInNewProcess:" + syncInNewProcess);
        if (syncInNewProcess) {
            try {
                if (lockChannel != null) {
                    lockChannel.close();
                }
            } catch (Exception e) {
                for (StackTraceElement e1 : e.getStackTrace()) {
                    ReactPush.logger.info(e1.toString());
                }
                ReactPush.logger.error(e);
            }
        }

    }

    @Override
    public void sync(SyncListener listener) {
        ReactPush.logger.info("Bundle sync");
        // Queued before dispatch, so if a sync is already running this caller receives that sync's
        // result instead of starting another one.
        final SyncListener uiThreadListener = new SyncListenerUI(listener);
        pendingListeners.add(uiThreadListener);

        ReactPush.logger.info("RN_Container,ReactSyncPipelineBase-sync,separateExecutor:" + separateExecutor);
        if (separateExecutor) {
            SeparateThreadExecutor.execute(() -> syncInternal(uiThreadListener));
        } else {
            BackgroundExecutor.execute(() -> syncInternal(uiThreadListener));
        }
    }

    @Override
    public void forceSync(SyncListener listener) {
        ReactPush.logger.info("Bundle force sync");

        ReactPush.logger.info("RN_Container,ReactSyncPipelineBase-forceSync,separateExecutor:" + separateExecutor);

        if (separateExecutor) {
            SeparateThreadExecutor.execute(() -> requestForceSync(listener));
        } else {
            BackgroundExecutor.execute(() -> requestForceSync(listener));
        }
    }

    /**
     * If another thread already holds syncRunning this returns at once, and the listener queued by
     * sync is answered by the running sync. An IOException from performSync or any other exception
     * goes to failSync.
     */
    public final void syncInternal(final SyncListener uiThreadListener) {
        ReactPush.logger.info("Bundle sync internal");
        try {
            if (syncRunning.compareAndSet(false, true)) {
                ReactPush.logger.info("RN_Container,ReactSyncPipelineBase-syncInternal,executeSync(uiThreadListener)");
                executeSync(uiThreadListener);
            }
        } catch (Exception e) {
            failSync(e);
        }
    }

    /**
     * Only the onError and onComplete of the listener passed here clear syncRunning and drain the
     * queue, so each run has to end in one of those calls, or later requests only queue.
     */
    public abstract void performSync(SyncListener listener) throws IOException;

    /**
     * Used when executeSync or requestForceSync throws: releases the lock, clears both flags and
     * fails every listener queued at that moment.
     */
    public final void failSync(final Exception e) {
        ReactPush.logger.info("Sync Failed");
        closeChannel();
        syncRunning.set(false);
        store.setSyncing(false);
        ReactPush.logger.error(e);
        ReactPush.logger.info("Bundle sync Failed, callback all listeners");
        // The size is read once, so only listeners present at the start are polled; any added
        // during the loop stay for the next run.
        int pendingSize = pendingListeners.size();
        for (int i = 0; i < pendingSize; i++) {
            SyncListener callbackListener = pendingListeners.poll();
            if (callbackListener != null) {
                callbackListener.onError(e);
            }
        }
    }

    // Runs one sync and, when it ends, calls back every listener queued so far.
    public final void executeSync(final SyncListener uiThreadListener) throws IOException {
        ReactPush.logger.info("Bundle sync execute");
        // Lock a shared file so that a sync in another process waits for this one.
        ReactPush.logger.info("RN_Container,ReactSyncPipelineBase-lockChannel syncInNewProcess:" + syncInNewProcess);
        if (syncInNewProcess) {
            try {
                // The lock file is syncDirectory/temp/lock.lock, and lock() blocks until another
                // process holding it closes its channel. Any failure here is logged and the sync
                // goes on without the lock.
                File tempDirectory = new File(syncDirectory, "temp/");
                File lockFile = new File(tempDirectory, "lock.lock");
                if (!lockFile.exists()) {
                    lockFile.createNewFile();
                }

                FileOutputStream lockFileStream = new FileOutputStream(lockFile);
                lockChannel = lockFileStream.getChannel();
                lockChannel.lock();
            } catch (Exception e) {
                for (StackTraceElement e1 : e.getStackTrace()) {
                    ReactPush.logger.info(e1.toString());
                }
                ReactPush.logger.error(e);
            }
        }

        // Only the listener of the caller that started this run gets onStart; other queued
        // listeners get only the result.
        uiThreadListener.onStart();
        if (this.listener != null) {
            this.listener.onStart();
        }
        // Callers have already set the flag through compareAndSet; the store is marked as syncing
        // here as well.
        syncRunning.set(true);
        store.setSyncing(true);

        // Both handlers release the lock and clear the flags before calling any listener, so a
        // listener that starts a new sync, as the force-sync waiter does, can claim syncRunning.
        performSync(new SyncListener() {
            @Override
            public void onError(Exception e) {
                closeChannel();
                syncRunning.set(false);
                store.setSyncing(false);
                ReactPush.logger.info("Bundle sync Failed, callback all listeners");
                ReactPush.logger.error(e);
                if (ReactSyncPipelineBase.this.listener != null) {
                    ReactSyncPipelineBase.this.listener.onError(e);
                }
                // Same one-time size read as in failSync, so a listener queued by a callback
                // during this loop gets the next run's result, not this one.
                int pendingSize = pendingListeners.size();
                for (int i = 0; i < pendingSize; i++) {
                    SyncListener callbackListener = pendingListeners.poll();
                    if (callbackListener != null) {
                        callbackListener.onError(e);
                    }
                }
            }

            @Override
            public void onComplete(boolean manifestChanged) {
                closeChannel();
                syncRunning.set(false);
                store.setSyncing(false);

                ReactPush.logger.info("Bundle sync Complete, callback all listeners");
                if (ReactSyncPipelineBase.this.listener != null) {
                    ReactSyncPipelineBase.this.listener.onComplete(manifestChanged);
                }
                int pendingSize = pendingListeners.size();
                for (int i = 0; i < pendingSize; i++) {
                    SyncListener callbackListener = pendingListeners.poll();
                    if (callbackListener != null) {
                        callbackListener.onComplete(manifestChanged);
                    }
                }
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Example: while sync A runs, forceSync(B) queues a plain waiter. When A completes, the drain
     * calls waiter.onComplete, which calls sync(B). That queues B's UI wrapper, kept past the size
     * snapshot, and dispatches syncInternal, which can claim the flag because it was already
     * cleared.
     */
    public final void requestForceSync(SyncListener listener) {
        ReactPush.logger.info("Bundle force sync requested");

        try {
            // If a sync is running, we cannot suspend it, so create an after sync listener and wait for the current sync to finish.
            boolean syncing = !syncRunning.compareAndSet(false, true);

            // When idle, compareAndSet has already claimed the flag, so the sync runs directly on
            // this worker thread.
            if (!syncing) {
                ReactPush.logger.info("Force sync: Sync is not running, starting now");
                SyncListener uiThreadListener = new SyncListenerUI(listener);
                pendingListeners.add(uiThreadListener);
                executeSync(uiThreadListener);
            } else {
                ReactPush.logger.info("Force sync: Waiting for previous sync to complete");
                // The waiter is not wrapped, so its callbacks run on the thread that finishes the
                // previous sync; failure and success both lead to a fresh sync.
                pendingListeners.add(new SyncListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Exception e) {
                        ReactPush.logger.info("Force sync: Previous sync is unsuccessful, starting now");
                        sync(listener);
                    }

                    @Override
                    public void onComplete(boolean manifestChanged) {
                        ReactPush.logger.info("Force sync: Previous sync is successful, starting now");
                        sync(listener);
                    }

                });
            }
        } catch (Exception e) {
            failSync(e);
        }
    }
}
