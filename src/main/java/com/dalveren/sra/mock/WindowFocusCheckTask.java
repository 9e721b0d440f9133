/*
 * Delayed task that logs the clipboard state and then runs the activity's clipboard check under
 * the "window_focus_delayed" label.
 */
package com.dalveren.sra.mock;

public final class WindowFocusCheckTask implements Runnable {
    public final SraFbzMockActivity activity;

    public WindowFocusCheckTask(SraFbzMockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SraFbzMockActivity activity = this.activity;
        // Skipped once the activity is finishing or destroyed, since the task can run after the
        // activity has ended.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.logClipboardState("window_focus_delayed_before_check");
            activity.checkClipboard("window_focus_delayed");
        }

    }
}
