/*
 * Runnable that detaches the home activity from the controller's activity tracker;
 * HomeTabController.resumeContext posts it to the UI thread when multi-context mode is enabled.
 */
package com.dalveren.app.ui.home.handler;

import com.dalveren.app.ui.base.ActivityTracker;

public final class HomeResumeTask implements Runnable {

    public final HomeTabController controller;

    public HomeResumeTask(HomeTabController homeTabController) {
        this.controller = homeTabController;
    }

    @Override
    public final void run() {
        ActivityTracker tracker = this.controller.baseController;
        tracker.detach(this.controller.homeActivity);
    }
}
