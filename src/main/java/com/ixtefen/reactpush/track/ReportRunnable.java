/*
 * Sends one prepared update report when usage reporting is enabled, then logs it and records a
 * usage event tagged with tag. Any Exception or LinkageError from these calls is caught and
 * recorded as a usage error instead of escaping run.
 */
package com.ixtefen.reactpush.track;

import java.util.List;

import com.ixtefen.reactpush.ReactPushConfig;
import com.ixtefen.reactpush.usage.UsageTracker;

public final class ReportRunnable implements Runnable {
    public final ReportDispatcher reporter;
    public final List stringList;
    public final List doubleList;
    public final String tag;

    public ReportRunnable(ReportDispatcher reporter, List stringList, List doubleList, String tag) {
        this.reporter = reporter;
        this.stringList = stringList;
        this.doubleList = doubleList;
        this.tag = tag;
    }

    @Override
    public final void run() {
        // When reporting is disabled, the lists are dropped without any record.
        if (ReactPushConfig.usageReporter.reportEnabled) {
            try {
                this.reporter.tracker.report(9035, this.stringList, this.doubleList);
                this.reporter.logReport(this.stringList, this.doubleList);
                UsageTracker.track("update_report", this.tag);
            } catch (Exception e) {
                UsageTracker.trackError("update_priority_report_failed", e);
            } catch (LinkageError e) {
                UsageTracker.trackError("update_priority_report_failed", e);
            }
        }
    }
}
