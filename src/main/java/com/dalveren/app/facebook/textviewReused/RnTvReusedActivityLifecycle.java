/*
 * Pushes remote-configured text view reuse settings into the static fields of Constants when a
 * React-hosting activity is created or resumed. applyReusedTextViewSettings does the work, and the
 * create and resume callbacks wrap it in trace begin/end pairs. onActivityStarted records only an
 * empty trace span. Constants is global, so the values from the most recent create or resume apply
 * until the next one.
 */
package com.dalveren.app.facebook.textviewReused;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.react.util.Constants;
import com.facebook.react.views.text.ReusedLevel;
import com.dalveren.app.apm.ApmHelper;
import com.dalveren.app.react.ReactActivity2;
import com.dalveren.app.react.ReactActivity3;
import com.dalveren.monitor.trace.TraceHelper;

import org.jetbrains.annotations.NotNull;

public final class RnTvReusedActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    public final void applyReusedTextViewSettings(Activity activity) {
        // When the feature switch is off nothing is written, and Constants keeps whatever an
        // earlier activity set.
        if (RnTvReusedConfig.enabled.getValue()) {
            // Only the two React activity types apply settings; any other activity leaves
            // Constants untouched.
            if (activity instanceof ReactActivity3 || (activity instanceof ReactActivity2)) {
                try {
                    String pageId = ApmHelper.getPageModule().getCurrentPage().getPageId();
                    // The manager is on only if the page id is non-null, the manager switch is on
                    // and the allow list contains the id. Any false result clears a value set
                    // earlier.
                    Constants.ENABLE_REUSED_TEXTVIEW_MANAGER = pageId != null &&
                            RnTvReusedConfig.reusedManagerEnabled.getValue() &&
                            RnTvReusedConfig.allowedPageIds.getValue().contains(pageId);

                    // Config value to level: 1 gives Low, 2 gives Medium and 3 gives High.
                    // Anything else, such as 0 or 5, also gives Low.
                    int priority = ((Number) RnTvReusedConfig.priority.getValue()).intValue();
                    Constants.PRIORITY_TEXT_REUSED = priority != 1
                            ? (priority != 2
                            ? (priority != 3
                            ? ReusedLevel.Priority_Low
                            : ReusedLevel.Priority_High)
                            : ReusedLevel.Priority_Medium)
                            : ReusedLevel.Priority_Low;

                    Constants.RN_TV_REUSED_TOTAL_SIZE = ((Number) RnTvReusedConfig.totalSize.getValue()).intValue();
                } catch (Throwable e) {
                    ApmHelper.errorReporter().report(e);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@NotNull Activity activity, Bundle bundle) {
        TraceHelper.begin("onActivityCreated", "com/dalveren/app/facebook/textviewReused/RnTvReusedActivityLifeCycle", "lifecycle");
        applyReusedTextViewSettings(activity);
        TraceHelper.end("onActivityCreated", "com/dalveren/app/facebook/textviewReused/RnTvReusedActivityLifeCycle", "lifecycle");
    }

    @Override
    public void onActivityDestroyed(@NotNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NotNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NotNull Activity activity) {
        TraceHelper.begin("onActivityResumed", "com/dalveren/app/facebook/textviewReused/RnTvReusedActivityLifeCycle", "lifecycle");
        applyReusedTextViewSettings(activity);
        TraceHelper.end("onActivityResumed", "com/dalveren/app/facebook/textviewReused/RnTvReusedActivityLifeCycle", "lifecycle");
    }

    @Override
    public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NotNull Activity activity) {
        TraceHelper.begin("onActivityStarted", "com/dalveren/app/facebook/textviewReused/RnTvReusedActivityLifeCycle", "lifecycle");
        TraceHelper.end("onActivityStarted", "com/dalveren/app/facebook/textviewReused/RnTvReusedActivityLifeCycle", "lifecycle");
    }

    @Override
    public void onActivityStopped(@NotNull Activity activity) {
    }
}
