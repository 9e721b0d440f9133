/*
 * Delay callback that starts the React application in the owning activity with a stored bundle
 * once the delay ends. It logs a render-start event and starts the application only when the root
 * view exists and the activity is neither finishing nor destroyed.
 */
package com.dalveren.app.react;

import android.os.Bundle;

import com.dalveren.app.react.pagetrack.ReactPageTracker;
import com.dalveren.app.react.prefetch.mock.MockLCPDelay;
import com.dalveren.rncompat.compat.ReactCompatView;

public final class ReactRenderStartCallback implements MockLCPDelay.DelayCallback {

    public final ReactActivity2.ReactPageActivityHolder owner;
    public final Bundle bundle;

    public ReactRenderStartCallback(ReactActivity2.ReactPageActivityHolder reactPageActivityHolder, Bundle bundle) {
        this.owner = reactPageActivityHolder;
        this.bundle = bundle;
    }

    @Override
    public final void onDelayEnd() {
        Bundle bundle = this.bundle;
        ReactActivity2.ReactPageActivityHolder owner = this.owner;
        ReactActivity2 activity = owner.activity;
        ReactCompatView rootHolder = activity.reactRootHolder;
        // The delay can end after the activity has closed or lost its view, so both are checked
        // here before anything runs.
        if (!(rootHolder == null || rootHolder.getView() == null)) {
            boolean finishing = activity.isFinishing();
            if (!finishing && !activity.isDestroyed()) {
                ReactPageTracker.INSTANCE.trackViewEvent(activity.getReactRootView(), "onRenderStartReactApplication", "", activity.moduleName);
                // The React host is taken from its provider at this moment, not when the callback
                // was created.
                activity.reactRootHolder.startReactApplication(activity.reactHostProvider.get(), activity.moduleName, bundle);
            }
        }
    }
}
