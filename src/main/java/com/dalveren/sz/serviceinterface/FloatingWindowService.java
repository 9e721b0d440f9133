/*
 * The live streaming floating window, as the live streaming feature offers it through the
 * ServiceRouter: shows and closes the window of a room, and hears which page is in front.
 */
package com.dalveren.sz.serviceinterface;

import android.os.Bundle;

public interface FloatingWindowService {
    void showFloatingWindow(int roomId, String data, FloatingWindowListener listener, ResultCallback callback);

    void closeFloatingWindow(int roomId, String data, ResultCallback callback);

    void onPageWillAppear(int roomId, String source);

    void onPageDisappear(int roomId, String source);

    interface FloatingWindowListener {
        void onPlayException(int code, Bundle bundle);

        void onPlayEvent(int event, Bundle bundle);

        void onMessage(String message);

        void onEnterLiveRoom(int roomId, String data);

        void onCloseFloatingWindow(int roomId, String data);
    }

    interface ResultCallback {
        void onResult(String result);
    }
}
