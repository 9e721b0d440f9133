package com.dalveren.sz.yasea.contract;

import android.graphics.RectF;

/**
 * A live publisher: it takes a source's frames, encodes them and pushes them to a URL.
 */
public interface SSZPublisher {

    /** Starts pushing to the URL: 0 when it starts. */
    int startPusher(String pushUrl);

    void stopPusher();

    void pausePusher();

    void resumePusher();

    /** Pauses for a scene (the anchor's own pause or the app's): false when the source can't. */
    boolean pausePusher(int sceneId);

    boolean resumePusher(int sceneId);

    void startSource();

    void stopSource();

    boolean isPushing();

    /** Whether there is a channel to push through. */
    boolean canPush();

    boolean playSound(String path);

    void setPushAudioConfig(SSZAudioConfig audioConfig);

    void updatePushVideoConfig(SSZVideoConfig videoConfig);

    void setPushVideoConfig(SSZVideoConfig videoConfig);

    void takePictureInArea(RectF area, onTakePictureResultCallback callback);

    /**
     * Hears what becomes of the push's connection.
     */
    interface SSZPushMonitor {
        void onConnected();

        void onDisconnected();

        void onDestory();
    }
}
