package com.dalveren.sz.mediasdk.live.camera;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Camera operations asked for while the camera is released, one (the latest) per operation
 * name; restoreStates runs them, in the order first asked, once the camera is back.
 */
public final class SSZLiveCameraStateStore {
    public static final SSZLiveCameraStateStore INSTANCE = new SSZLiveCameraStateStore();
    public static final Map<String, Runnable> stateRunnables = Collections.synchronizedMap(new LinkedHashMap<>());

    private SSZLiveCameraStateStore() {
    }

    public void restoreStates() {
        List<Runnable> runnables;
        synchronized (stateRunnables) {
            runnables = new ArrayList<>(stateRunnables.values());
            stateRunnables.clear();
        }
        MediaLogger.debug("SSZLiveCameraStateStore", "restoreStates count:" + runnables.size());
        for (Runnable runnable : runnables) {
            runnable.run();
        }
    }
}
