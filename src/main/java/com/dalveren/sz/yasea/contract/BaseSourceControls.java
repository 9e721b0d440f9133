/*
 * Static entry points that take an SSZBaseSource plus a setting or query for muting, pausing,
 * mirroring, bitrate, zoom, snapshots, recording, camera switching, audio callbacks, orientation,
 * overlay text and cropping. In the shown code no method reads its arguments. Every void method
 * returns without effect. Every query returns a fixed value: null from getPushState and getStats,
 * 0 from getBufferedCount, and false from isRunning, trySetZoom and switchCamera. Callers get the
 * same result for any source, null included.
 */
package com.dalveren.sz.yasea.contract;

import android.graphics.RectF;

import com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts.CropMode;
import com.dalveren.sz.yasea.capture.IAudioDataCallback;

import java.util.HashMap;

public final class BaseSourceControls {
    public static void setAudioMuted(SSZBaseSource source, boolean muted) {}

    public static void setVideoMuted(SSZBaseSource source, boolean muted) {}

    public static void setPaused(SSZBaseSource source, boolean paused) {}

    public static void setMirrored(SSZBaseSource source, boolean mirrored) {}

    public static com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts.PushState getPushState(SSZBaseSource source) {
        return null;
    }

    public static int getBufferedCount(SSZBaseSource source) {
        return 0;
    }

    /**
     * Raw HashMap with no type arguments; it returns null here, so a caller must check for null
     * before reading entries.
     */
    public static HashMap getStats(SSZBaseSource source) {
        return null;
    }

    public static boolean isRunning(SSZBaseSource source) {
        return false;
    }

    public static void setBitrate(SSZBaseSource source, int bitrate) {}

    public static boolean trySetZoom(SSZBaseSource source, int zoom) {
        return false;
    }

    public static void takeSnapshot(SSZBaseSource source, SSZRecordCommon.SSZSnapshotListener listener, boolean front) {}

    public static void startRecording(SSZBaseSource source) {}

    public static void stopRecording(SSZBaseSource source) {}

    /**
     * Returns false for every camera id, so any caller that branches on success always takes its
     * failure branch.
     */
    public static boolean switchCamera(SSZBaseSource source, int cameraId) {
        return false;
    }

    public static void setAudioDataCallback(SSZBaseSource source, IAudioDataCallback callback) {}

    public static void setVideoOrientation(SSZBaseSource source, int orientation) {}

    public static void setOverlayText(SSZBaseSource source, String text, boolean color) {}

    public static void setVideoConfigCallback(SSZBaseSource source, SSZPushSource.PushVideoConfigChangedCallback callback) {}

    public static void setCropRegion(SSZBaseSource source, RectF cropRect, CropMode cropMode) {}
}
