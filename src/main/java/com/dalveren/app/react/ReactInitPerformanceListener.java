/*
 * Listener that, once a React context finishes initializing, raises thread priorities if the
 * priority switch is enabled and then starts the APM FPS monitor. The manager passed to the
 * constructor is not kept.
 */
package com.dalveren.app.react;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.dalveren.app.apm.ApmManager;
import com.dalveren.app.apm.fps.FpsMonitor;
import com.dalveren.app.peformance.ThreadPriorityHelper;

public class ReactInitPerformanceListener implements ReactInstanceManager.ReactInstanceEventListener {
    public ReactInitPerformanceListener(ReactApplicationManager reactApplicationManager) {
    }

    @Override
    public void onReactContextInitialized(ReactContext reactContext) {
        ThreadPriorityHelper helper = ThreadPriorityHelper.INSTANCE;
        // The priority change depends on the config value, but the FPS monitor starts on every
        // initialization regardless.
        if ((Boolean) ThreadPriorityHelper.threadPriorityEnabled.getValue()) {
            helper.applyThreadPriority();
        }
        ((FpsMonitor) ApmManager.fpsMonitor.getValue()).start();
    }
}
