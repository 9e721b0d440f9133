package com.dalveren.sz.mediasdk.live.camera.monitor;

import com.dalveren.sz.sspcamera.SSPCameraBussinessParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the camera's monitors which live session they capture for. The live page sets the
 * session id under the tracker's lock; when it changes, the listeners get the new business
 * param (the live business, id "1006", and the session); no monitor of the first commit listens.
 */
public final class LiveRoomBusinessParamsTracker {
    public static final LiveRoomBusinessParamsTracker INSTANCE = new LiveRoomBusinessParamsTracker();
    public static final String BUSINESS_ID = "1006";

    public static String currentSessionId;
    public static final ArrayList<Listener> listeners = new ArrayList<>();

    /** Hears the business param of the live room the camera captures for. */
    public interface Listener {
        void onBusinessParamChanged(SSPCameraBussinessParam param);
    }

    private LiveRoomBusinessParamsTracker() {
    }

    public SSPCameraBussinessParam buildBusinessParam() {
        return new SSPCameraBussinessParam(BUSINESS_ID, currentSessionId);
    }

    public void notifyListeners(List<?> copy, SSPCameraBussinessParam param) {
        for (Object listener : copy) {
            if (listener instanceof Listener) {
                ((Listener) listener).onBusinessParamChanged(param);
            }
        }
    }
}
