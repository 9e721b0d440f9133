/*
 * Listener for the alternate React runtime that, on context initialization, applies thread
 * priorities when enabled, starts the FPS monitor and, if the multi-context config asks for it,
 * adjusts the JS thread's priority. The manager reference is stored but not read here.
 */
package com.dalveren.app.react;

import com.facebook.shopee.react.ReactInstanceEventListener;
import com.facebook.shopee.react.bridge.ReactContext;
import com.dalveren.app.apm.ApmManager;
import com.dalveren.app.apm.fps.FpsMonitor;
import com.dalveren.app.peformance.ThreadPriorityHelper;
import com.dalveren.app.react.context.MultiContextManager;

public class ReactInitThreadPriorityListener implements ReactInstanceEventListener {
    public final ReactApplicationManager reactApp;

    public ReactInitThreadPriorityListener(ReactApplicationManager reactApplicationManager) {
        this.reactApp = reactApplicationManager;
    }

    @Override
    public void onReactContextInitialized(ReactContext reactContext) {
        ThreadPriorityHelper helper = ThreadPriorityHelper.INSTANCE;
        if ((Boolean) ThreadPriorityHelper.threadPriorityEnabled.getValue()) {
            helper.applyThreadPriority();
        }
        ((FpsMonitor) ApmManager.fpsMonitor.getValue()).start();
        // The JS-thread task is queued on the JS queue thread itself, so any priority change
        // applies to that thread and not to the caller's thread.
        if (MultiContextManager.INSTANCE.getConfig().enableStartChangeJSThreadPriority()) {
            reactContext.runOnJSQueueThread(new JsThreadPriorityTask());
        }
    }
}
