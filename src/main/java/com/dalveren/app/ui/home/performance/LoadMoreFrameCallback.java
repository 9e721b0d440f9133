/*
 * Closes a load-more timing measurement on the next frame and hands the report to a background
 * thread. When a user block started but has no end yet, the frame time becomes its end. Then a
 * report action wrapping the same metric data is queued on the IO thread pool.
 */
package com.dalveren.app.ui.home.performance;

import android.os.SystemClock;
import android.view.Choreographer;

import com.dalveren.app.util.ThreadPoolHelper;
import com.dalveren.threadpool.ThreadPoolTask;
import com.dalveren.threadpool.ThreadPoolType;

public final class LoadMoreFrameCallback implements Choreographer.FrameCallback {
    public final LoadMoreMetricData metricData;

    public LoadMoreFrameCallback(LoadMoreMetricData metricData) {
        this.metricData = metricData;
    }

    @Override
    public void doFrame(long l) {
        // A zero end means the block is still open, so only the first frame after the block
        // started stamps the end; later frames keep that value.
        if (metricData.getBlockUserStart() > 0 && metricData.getBlockUserEnd() == 0)
            metricData.setBlockUserEnd(SystemClock.uptimeMillis());
        LoadMoreMetricReporter reporter = LoadMoreMetricReporter.INSTANCE;
        LoadMoreMetricReportAction action = new LoadMoreMetricReportAction(metricData);
        // Report the metric off the UI thread
        ThreadPoolTask task = new ThreadPoolHelper().newTask(ThreadPoolType.IO);
        task.runnable = new LoadMoreMetricReportRunnable(action);
        task.execute();
    }
}
