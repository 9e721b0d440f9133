package com.dalveren.sz.yasea.contract;

/**
 * A live publisher: it takes a source's frames, encodes them and pushes them to a URL.
 */
public interface SSZPublisher {

    boolean isPushing();

    /** Whether there is a channel to push through. */
    boolean canPush();

    /**
     * Hears what becomes of the push's connection.
     */
    interface SSZPushMonitor {
        void onConnected();

        void onDisconnected();

        void onDestory();
    }
}
