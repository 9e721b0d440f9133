/*
 * Stand-in for the maker's video engine, which no registry serves (README.md, "Stand-ins"): what a
 * preview or an export tells its owner.
 */
package com.dalveren.sz.videoengine;

import android.graphics.Bitmap;

import com.dalveren.videorecorder.report.entity.TranscodeReport;

public interface ISSZMediaLibListener {
    void onProgress(int progress);

    void onTranscodeStart(TranscodeReport recorderInfo);

    void onFrameAvailable(Bitmap bitmap, long time);

    void onTranscodeFailed(SSZMediaLibException e, int resultCode);

    void onTranscodeCompleted(long time);

    void onTranscodeCanceled();
}
