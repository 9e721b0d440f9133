package com.dalveren.app.react;

/**
 * Is told of the reports of React push for the app.
 */
public class ReactPushReportListener {

    public final ReactApplicationManager manager;

    public ReactPushReportListener(ReactApplicationManager manager) {
        this.manager = manager;
    }
}
