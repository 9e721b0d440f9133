package com.dalveren.sz.mediasdk.ui.activity;

import android.util.Log;

import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils;
import com.dalveren.sz.mediasdk.template.SSZMediaTemplateFile;
import com.dalveren.videorecorder.report.entity.TranscodeReport;

import java.util.List;
import java.util.concurrent.Callable;

/** Reports one template export, its result, time and files, off the main thread: it writes it to Android's log. */
final class TemplateReportTask implements Callable<Object> {
    private final long transcodeDuration;
    private final long transcodeStartTime;
    private final String jobId;
    private final List<SSZMediaTemplateFile> files;
    private final TranscodeReport report;
    private final String templateId;

    TemplateReportTask(long transcodeDuration, long transcodeStartTime, String jobId, List<SSZMediaTemplateFile> files,
            TranscodeReport report, String templateId) {
        this.transcodeDuration = transcodeDuration;
        this.transcodeStartTime = transcodeStartTime;
        this.jobId = jobId;
        this.files = files;
        this.report = report;
        this.templateId = templateId;
    }

    @Override
    public Object call() {
        Log.i("MediaSdkTrack", "job " + jobId + " template " + templateId + " export result " + report.resultCode
                + " started " + transcodeStartTime + " took " + transcodeDuration + " ms, files " + JsonUtils.toJson(files));
        return null;
    }
}
