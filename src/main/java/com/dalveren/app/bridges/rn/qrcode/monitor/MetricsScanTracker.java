/*
 * Collects timing and outcome data for one scanner session into a ScanMetrics object. The scanner
 * calls recordStep for each step, then exactly one of onSuccess, onCancel or release ends the
 * session through finish. Both recordStep and finish are synchronized and share the finished flag,
 * so steps arriving after the end are ignored. finish builds a failure-duration summary and, when
 * reporting is on, hands the metrics to MetricsReportTask on ThreadExecutor.
 */
package com.dalveren.app.bridges.rn.qrcode.monitor;

import com.dalveren.app.bridges.rn.qrcode.QrScanConfig;
import com.dalveren.app.bridges.rn.qrcode.api.ScanTracker;
import com.dalveren.app.bridges.rn.qrcode.collectimages.ScanImageCollector;
import com.dalveren.app.infra.utils.aamig.thread.ThreadExecutor;
import com.dalveren.multifunctionalcamera.react.monitor.ScanMetrics;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.i0;
import kotlin.s;
import kotlin.t;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class MetricsScanTracker implements ScanTracker {

    @NotNull
    public final ScanMetrics metrics;

    @NotNull
    public final ArrayList<Long> failDurations;

    public boolean finished;

    /**
     * Stays -1 until a successful step is recorded, and is copied into the metrics only on a
     * successful finish.
     */
    public int lastStatus;

    /**
     * Builds up across calls and is cleared after a success or a status-2 failure; failures with
     * any other status leave it growing.
     */
    public long pendingDuration;

    public MetricsScanTracker(@NotNull String url) {
        ScanMetrics scanMetrics = new ScanMetrics(0, 1, null);
        scanMetrics.setStartTime(System.currentTimeMillis());
        scanMetrics.setMetricsEnabled((Boolean) ScanImageCollector.metricsEnabled.getValue());
        scanMetrics.setScene(QrScanConfig.INSTANCE.buildScene(null,
                QrScanConfig.ScanSource.SCANNER, url, "scanner_activity"));
        this.metrics = scanMetrics;
        this.failDurations = new ArrayList<>();
        this.lastStatus = -1;
    }

    @Override
    public void release() {
        // Finish types are 0 for success, 2 for cancel and 4 for release; only the first call to
        // finish has any effect.
        finish(4, "");
    }

    @Override
    public synchronized void recordStep(int status, long timestamp, boolean isSuccess) {
        if (this.finished) {
            return;
        }
        long duration = System.currentTimeMillis() - timestamp;
        // The first duration is written only while the stored value is still -1, so later steps
        // never overwrite it.
        if (this.metrics.getFirstDuration() == -1) {
            this.metrics.setFirstDuration(duration);
        }
        this.pendingDuration += duration;
        if (isSuccess) {
            this.lastStatus = status;
            // A successful status 3 fills the final-step duration; any other successful status
            // overwrites the general step duration.
            if (status == 3) {
                this.metrics.setFinalStepDuration(duration);
            } else {
                this.metrics.setStepDuration(duration);
            }
            this.pendingDuration = 0L;
        } else if (status == 2) {
            this.metrics.setFailCount(this.metrics.getFailCount() + 1);
            // Keep at most 2000 failure samples
            if (this.failDurations.size() < 2000) {
                this.failDurations.add(Long.valueOf(this.pendingDuration));
            }
            this.pendingDuration = 0L;
        }
    }

    public final String toJsonSummary() {
        List sorted;
        Object result;
        if (this.failDurations.isEmpty()) {
            return "";
        }
        // The samples are copied in sorted order before the statistics are taken, so failDurations
        // itself keeps arrival order.
        List durations = this.failDurations;
        sorted = i0.D0(durations);
        try {
            s.a companion = s.b;
            JSONObject json = new JSONObject();
            JSONObject putFailAvg = json.put("failAvg", i0.O(sorted));
            JSONObject putFailP50 = putFailAvg.put("failP50", percentile(50, sorted));
            JSONObject putFailP80 = putFailP50.put("failP80", percentile(80, sorted));
            JSONObject putFailP90 = putFailP80.put("failP90", percentile(90, sorted));
            String jsonString = putFailP90.toString();
            result = jsonString;
        } catch (Throwable throwable) {
            s.a companion = s.b;
            // A throwable is wrapped by t.a; a wrapped value of type s.b turns into an empty
            // summary.
            result = t.a(throwable);
        }
        return (String) (!(result instanceof s.b) ? result : "");
    }

    public final long percentile(int percent, List<Long> sortedList) {
        // The index is ceil(percent/100 × size) − 1. For 5 samples, 80 gives ceil(4.0) − 1 = 3,
        // the fourth value, and 50 gives ceil(2.5) − 1 = 2. If the lookup returns null, the first
        // element is used instead.
        Long at = (Long) i0.a0((int) Math.ceil(percent / 100.0 * sortedList.size()) - 1, sortedList);
        return at != null ? at.longValue() : ((Number) sortedList.get(0)).longValue();
    }

    @Override
    public void onCancel() {
        finish(2, "");
    }

    @Override
    public void onSuccess(@NotNull String code) {
        finish(0, code);
    }

    public final synchronized void finish(int finishType, String code) {
        if (this.finished) {
            return;
        }
        this.finished = true;
        this.metrics.setFinishType(finishType);
        this.metrics.setEndTime(System.currentTimeMillis());
        // Last status, decoded text and the succeeded flag are recorded only for finish type 0;
        // cancel and release keep their defaults.
        if (finishType == 0) {
            this.metrics.setLastStatus(this.lastStatus);
            this.metrics.setResult(code);
            this.metrics.setSucceeded(1);
        }
        this.metrics.setFailSummary(toJsonSummary());
        // The metrics are still completed and kept when either condition is false; they are just
        // not sent.
        if ((Boolean) ScanMetricsReporter.reportEnabled.getValue()
                && QrScanConfig.INSTANCE.getCurrentScanner() != null) {
            ThreadExecutor.execute(new MetricsReportTask(this.metrics));
        }
    }
}
