package com.dalveren.sz.yasea.tracking;

import android.os.SystemClock;

import com.dalveren.sz.yasea.szlibrtmp.SrtNetworkStatistic;

/**
 * Collects the video tracking data of a push session: the frames and bytes that go into the
 * encoder and come out of it, as rates over the time since the session's counts were reset; the
 * picture's sizes in and out; the times (server time) at which the last frame was captured, encoded
 * and sent and the last SEI went; the capture's frame rate; and the lags of capture and encoding,
 * told to the lag callback.
 */
public class VideoTrackingDataHelper extends TrackingData {

    private final VideoLagStatistic lagStatistic = new VideoLagStatistic();
    private volatile int inWidth;
    private volatile int inHeight;
    private volatile int outWidth;
    private volatile int outHeight;
    private volatile int codeType;
    private volatile int transmissionType;
    private volatile boolean isTextureEncoder;
    private volatile long capturedNptTime;
    private volatile long encodedNptTime;
    private volatile long uploadedNptTime;
    private volatile long seiNptTime;
    private volatile int bufferNum;
    private volatile int captureType;
    private volatile String streamId = "";
    private volatile int cameraFps;
    private volatile int targetFps;
    private int controlledFps;
    private double captureArRate;
    private double captureArRateCtrl;
    private double captureFpsSd;
    private double captureFpsSdCtrl;
    private double captureFpsCv;
    private double captureFpsCvCtrl;
    private double captureRenderDropRate;
    private long captureMaxTi;
    private long captureExposureTime;
    private final SecondRate cameraRate = new SecondRate();
    private final SecondRate controlledRate = new SecondRate();
    private long lastPreviewMs;
    private volatile long previewCost;

    @Override
    public void calculateInData(int size) {
        super.calculateInData(size);
        lagStatistic.onFrame(0);
    }

    @Override
    public void calculateOutData(int size) {
        super.calculateOutData(size);
        lagStatistic.onFrame(1);
    }

    public void setNodeLagCallback(VideoLagStatistic.NodeLagReportCallback callback) {
        lagStatistic.setCallback(callback);
    }

    public void setInSize(int width, int height) {
        inWidth = width;
        inHeight = height;
    }

    public void setOutSize(int width, int height) {
        outWidth = width;
        outHeight = height;
    }

    /** What the encoder made of the last frame: codec, path, and the frame's capture and encode times. */
    public void updateEncoded(int codeType, boolean isTextureEncoder, int captureType, long capturedNptTime,
            long encodedNptTime, int targetFps) {
        this.codeType = codeType;
        this.isTextureEncoder = isTextureEncoder;
        this.captureType = captureType;
        this.capturedNptTime = capturedNptTime;
        this.encodedNptTime = encodedNptTime;
        this.targetFps = targetFps;
    }

    public void updateSeiNptTime(long nptTime) {
        seiNptTime = nptTime;
    }

    /** A frame went out on the transport, with those still waiting to. */
    public void updateUploaded(int transmissionType, long uploadedNptTime, int bufferNum) {
        this.transmissionType = transmissionType;
        this.uploadedNptTime = uploadedNptTime;
        this.bufferNum = bufferNum;
    }

    public void updateCameraFps(int fps) {
        cameraFps = fps;
    }

    /** A frame left the camera: cameraFps follows the frames counted over the last second. */
    public void calculateCameraFps() {
        cameraFps = cameraRate.count();
    }

    /** A frame passed the camera's frame-rate control: controlledFps follows them likewise. */
    public void calculateCameraControlledFps() {
        controlledFps = controlledRate.count();
    }

    /** A frame waited for the encoder: previewCost is the time since the last, in milliseconds. */
    public void calculatePreviewCost() {
        long now = SystemClock.elapsedRealtime();
        previewCost = lastPreviewMs == 0 ? 0 : now - lastPreviewMs;
        lastPreviewMs = now;
    }

    /** The capture's statistics as the camera measured them: achievement rate, fps deviation and variation, longest interval and exposure. */
    public void recordCaptureDataRaw(float arRate, float fpsSd, float fpsCv, float maxTi, float exposureTime) {
        captureArRate = arRate;
        captureFpsSd = fpsSd;
        captureFpsCv = fpsCv;
        captureMaxTi = (long) maxTi;
        captureExposureTime = (long) exposureTime;
    }

    /** The same after the camera's frame-rate control. */
    public void recordCaptureDataCtrl(float arRate, float fpsSd, float fpsCv) {
        captureArRateCtrl = arRate;
        captureFpsSdCtrl = fpsSd;
        captureFpsCvCtrl = fpsCv;
    }

    public void recordCaptureDataDrop(float renderDropRate) {
        captureRenderDropRate = renderDropRate;
    }

    public long getPreviewCost() {
        return previewCost;
    }

    public void resetCameraInfo() {
        cameraFps = 0;
        lagStatistic.reset();
    }

    @Override
    public void reset() {
        super.reset();
        lagStatistic.reset();
    }

    public int getInWidth() {
        return inWidth;
    }

    public int getInHeight() {
        return inHeight;
    }

    public int getOutWidth() {
        return outWidth;
    }

    public int getOutHeight() {
        return outHeight;
    }

    public int getCodeType() {
        return codeType;
    }

    public int getTransmissionType() {
        return transmissionType;
    }

    public boolean getIsTextureEncoder() {
        return isTextureEncoder;
    }

    public long getCapturedNptTime() {
        return capturedNptTime;
    }

    public long getEncodedNptTime() {
        return encodedNptTime;
    }

    public long getUploadedNptTime() {
        return uploadedNptTime;
    }

    public long getSeiNptTime() {
        return seiNptTime;
    }

    public int getBufferNum() {
        return bufferNum;
    }

    public int getCapture_type() {
        return captureType;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public int getCameraFps() {
        return cameraFps;
    }

    public int getTargetFps() {
        return targetFps;
    }

    public int getEncodedFps() {
        return getOutFps();
    }

    public int getControlledFps() {
        return controlledFps;
    }

    public double getCaptureArRate() {
        return captureArRate;
    }

    public double getCaptureArRateCtrl() {
        return captureArRateCtrl;
    }

    public double getCaptureFpsSd() {
        return captureFpsSd;
    }

    public double getCaptureFpsSdCtrl() {
        return captureFpsSdCtrl;
    }

    public double getCaptureFpsCv() {
        return captureFpsCv;
    }

    public double getCaptureFpsCvCtrl() {
        return captureFpsCvCtrl;
    }

    public double getCaptureRenderDropRate() {
        return captureRenderDropRate;
    }

    public long getCaptureMaxTi() {
        return captureMaxTi;
    }

    public long getCaptureExposureTime() {
        return captureExposureTime;
    }

    /** The push goes over RTMP here: there are no SRT statistics. */
    public SrtNetworkStatistic getSrtStatistic() {
        return null;
    }

    /** The last frame's capture and encode times, as "captured,encoded". */
    public String getPtsPairMsg() {
        return capturedNptTime + "," + encodedNptTime;
    }

    /** Counts events and gives how many fell in the last second. */
    static final class SecondRate {
        private final java.util.ArrayDeque<Long> times = new java.util.ArrayDeque<>();

        synchronized int count() {
            long now = SystemClock.elapsedRealtime();
            times.addLast(now);
            while (now - times.peekFirst() >= 1000) {
                times.removeFirst();
            }
            return times.size();
        }
    }
}
