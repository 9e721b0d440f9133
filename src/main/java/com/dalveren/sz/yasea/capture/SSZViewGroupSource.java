package com.dalveren.sz.yasea.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts.TakePictureCallback;
import com.dalveren.sz.yasea.SSZLivePushConfig;
import com.dalveren.sz.yasea.contract.SSZAVFrame;
import com.dalveren.sz.yasea.contract.SSZAudioConfig;
import com.dalveren.sz.yasea.contract.SSZAudioEngineConfig;
import com.dalveren.sz.yasea.contract.SSZFilterParameter;
import com.dalveren.sz.yasea.contract.SSZPushSource;
import com.dalveren.sz.yasea.contract.SSZRecordCommon;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.contract.SSZViewSource;
import com.dalveren.sz.yasea.contract.ViewSourceControls;
import com.dalveren.sz.yasea.contract.monitor.SSZSourceMonitor;
import com.dalveren.sz.yasea.tracking.VideoTrackingDataHelper;

import java.io.IOException;
import java.util.HashMap;

/**
 * The anchor's camera and microphone as a push source: the camera's preview shows in the video
 * view, and while encoding each preview frame (NV21, in the camera's landscape frame) is turned to
 * the push's picture (realWidth x realHeight, rotated to portrait when the config says so,
 * mirrored when asked) in the encoder's YUV format and handed to the push callback; the
 * microphone's PCM goes to it too, silent while muted. The camera's controls (zoom, flash,
 * exposure, switching) are its parameters.
 */
public class SSZViewGroupSource implements SSZViewSource, Camera.PreviewCallback {

    private static final String TAG = "SSZViewGroupSource";

    private final SSZSourceMonitor monitor;
    private final SSZCloudVideoView videoView;
    private final SSZAudioEngineConfig audioEngineConfig;
    private volatile SSZVideoConfig videoConfig;
    private volatile SSZAudioConfig audioConfig;
    private volatile SSZPushSource.PushSourceCallback pushSourceCallback;
    private SSZPushSource.PushVideoConfigChangedCallback videoConfigChangedCallback;
    private Camera camera;
    private int previewWidth;
    private int previewHeight;
    private boolean frontCamera = true;
    private volatile boolean encoding;
    private volatile boolean mirror;
    private volatile boolean mute;
    private volatile boolean audioPaused;
    private volatile int encodeFormat = SSZAVFrame.SSZVideoFrame.YUV20SP;
    private int renderRotation;
    private boolean firstFrame;
    private byte[] frameData;
    private long fpsWindowStartMs;
    private int fpsWindowFrames;
    private volatile int cameraFps;
    private AudioRecord audioRecord;
    private Thread audioWorker;

    public SSZViewGroupSource(Context context, SSZSourceMonitor monitor, SSZCloudVideoView videoView,
            SSZVideoConfig videoConfig, SSZAudioConfig audioConfig, SSZAudioEngineConfig audioEngineConfig,
            String transmissionConfig) {
        this.monitor = monitor;
        this.videoView = videoView;
        this.videoConfig = videoConfig;
        this.audioConfig = audioConfig;
        this.audioEngineConfig = audioEngineConfig;
    }

    public void setUpConfig(SSZLivePushConfig config) {
        frontCamera = config.getOpenFrontCamera();
    }

    public void setVideoConfig(SSZVideoConfig config) {
        videoConfig = config;
    }

    public void updateVideoConfig(SSZVideoConfig config) {
        videoConfig = config;
    }

    public void setEncodeFormatType(int format) {
        encodeFormat = format;
    }

    public void setPushVideoConfigChangedCallback(SSZPushSource.PushVideoConfigChangedCallback callback) {
        videoConfigChangedCallback = callback;
    }

    @Override
    public void setPushSourceCallback(SSZPushSource.PushSourceCallback callback) {
        pushSourceCallback = callback;
    }

    @Override
    public synchronized boolean startSource() {
        if (camera != null) {
            return true;
        }
        if (!openCamera()) {
            if (monitor != null) {
                monitor.onSourceOpenFail(1);
            }
            return false;
        }
        if (monitor != null) {
            monitor.onSourceOpenSuccess(1);
        }
        startMicrophone();
        return true;
    }

    private boolean openCamera() {
        int facing = frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        int id = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing || id < 0) {
                id = i;
            }
        }
        if (id < 0) {
            return false;
        }
        try {
            camera = Camera.open(id);
            Camera.Parameters params = camera.getParameters();
            SSZVideoConfig config = videoConfig;
            if (config != null && config.srcWidth > 0 && config.srcHeight > 0) {
                params.setPreviewSize(config.srcWidth, config.srcHeight);
            }
            params.setPreviewFormat(android.graphics.ImageFormat.NV21);
            try {
                camera.setParameters(params);
            } catch (RuntimeException e) {
                // the camera refuses the configured size: the nearest one that it supports
                Camera.Size near = config != null ? nearestPreviewSize(params, config.srcWidth, config.srcHeight) : null;
                if (near == null) {
                    throw e;
                }
                params.setPreviewSize(near.width, near.height);
                camera.setParameters(params);
            }
            camera.setDisplayOrientation(renderRotation);
            camera.setPreviewDisplay(videoView.getPreviewHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
            // the size that the camera previews at, which may not be the one asked for
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            firstFrame = false;
            return true;
        } catch (IOException | RuntimeException e) {
            XLogger.error(TAG, "open camera failed " + e);
            releaseCamera();
            return false;
        }
    }

    private static Camera.Size nearestPreviewSize(Camera.Parameters params, int width, int height) {
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        java.util.List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size s : sizes) {
                long diff = Math.abs((long) s.width - width) + Math.abs((long) s.height - height);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = s;
                }
            }
        }
        return best;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        countFps();
        SSZPushSource.PushSourceCallback callback = pushSourceCallback;
        SSZVideoConfig config = videoConfig;
        if (!encoding || callback == null || config == null || data == null
                || data.length < previewWidth * previewHeight * 3 / 2) {
            return;
        }
        if (!firstFrame && monitor != null) {
            monitor.onSourceFirstFrame(1);
            firstFrame = true;
        }
        int width = config.realWidth;
        int height = config.realHeight;
        int length = width * height * 3 / 2;
        if (frameData == null || frameData.length != length) {
            frameData = new byte[length];
        }
        convert(data, previewWidth, previewHeight, frameData, width, height, config.isRotation,
                mirror, encodeFormat == SSZAVFrame.SSZVideoFrame.YUV420P);
        VideoTrackingDataHelper helper = videoView.getVideoTrackingDataHelper();
        if (helper != null) {
            helper.setInSize(previewWidth, previewHeight);
            helper.setOutSize(width, height);
            helper.updateCameraFps(cameraFps);
            helper.calculateInData(length);
        }
        callback.onGetVideoFrame(new SSZAVFrame.SSZVideoFrame(0, SystemClock.elapsedRealtimeNanos() / 1000,
                frameData, 0, length, width, height, encodeFormat, null, System.currentTimeMillis()));
    }

    /**
     * NV21 of the camera's frame to the push's picture in I420 (planar) or NV12, sampled to its size:
     * turned a quarter clockwise when rotated, flipped left to right when mirrored.
     */
    static void convert(byte[] src, int srcWidth, int srcHeight, byte[] dst, int width, int height,
            boolean rotate, boolean mirror, boolean planar) {
        int frame = width * height;
        int srcFrame = srcWidth * srcHeight;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int ox = mirror ? width - 1 - x : x;
                int sx;
                int sy;
                if (rotate) {
                    sx = y * srcWidth / height;
                    sy = (width - 1 - ox) * srcHeight / width;
                } else {
                    sx = ox * srcWidth / width;
                    sy = y * srcHeight / height;
                }
                dst[y * width + x] = src[sy * srcWidth + sx];
                if ((x & 1) == 0 && (y & 1) == 0) {
                    int uv = srcFrame + (sy >> 1) * srcWidth + (sx & ~1);
                    byte v = src[uv];
                    byte u = src[uv + 1];
                    int c = (y >> 1) * (width >> 1) + (x >> 1);
                    if (planar) {
                        dst[frame + c] = u;
                        dst[frame + frame / 4 + c] = v;
                    } else {
                        dst[frame + 2 * c] = u;
                        dst[frame + 2 * c + 1] = v;
                    }
                }
            }
        }
    }

    private void countFps() {
        long now = SystemClock.elapsedRealtime();
        fpsWindowFrames++;
        if (now - fpsWindowStartMs >= 1000) {
            cameraFps = fpsWindowFrames;
            fpsWindowFrames = 0;
            fpsWindowStartMs = now;
        }
    }

    private synchronized void startMicrophone() {
        SSZAudioConfig config = audioConfig;
        if (config == null || audioRecord != null) {
            return;
        }
        int channelMask = config.channelCount() == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        int bufferSize = Math.max(4096, AudioRecord.getMinBufferSize(config.sampleRate, channelMask,
                AudioFormat.ENCODING_PCM_16BIT));
        try {
            audioRecord = new AudioRecord(audioEngineConfig != null && audioEngineConfig.enable
                    ? MediaRecorder.AudioSource.VOICE_COMMUNICATION : MediaRecorder.AudioSource.MIC,
                    config.sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            XLogger.error(TAG, "open microphone failed " + e);
            if (audioRecord != null) {
                audioRecord.release();
            }
            audioRecord = null;
            if (monitor != null) {
                monitor.onSourceOpenFail(0);
            }
            return;
        }
        if (monitor != null) {
            monitor.onSourceOpenSuccess(0);
        }
        final AudioRecord record = audioRecord;
        audioWorker = new Thread(() -> {
            byte[] pcm = new byte[2048];
            while (!Thread.currentThread().isInterrupted()) {
                int read = record.read(pcm, 0, pcm.length);
                if (read <= 0) {
                    SystemClock.sleep(10);
                    continue;
                }
                SSZPushSource.PushSourceCallback callback = pushSourceCallback;
                if (encoding && !audioPaused && callback != null) {
                    byte[] frame = mute ? new byte[read] : java.util.Arrays.copyOf(pcm, read);
                    callback.onGetAudioFrame(new SSZAVFrame.SSZAudioFrame(0,
                            SystemClock.elapsedRealtimeNanos() / 1000, frame, read, SSZAVFrame.SSZAudioFrame.PCM));
                }
            }
        }, "SSZViewGroupSource-audio");
        audioWorker.start();
    }

    public synchronized void releaseMicrophone() {
        if (audioWorker != null) {
            audioWorker.interrupt();
            try {
                audioWorker.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            audioWorker = null;
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    public void recoverMicrophone() {
        startMicrophone();
    }

    /** Audio stops going out while the app is in the background (or paused); the microphone stays open. */
    public void pauseAudio(int background) {
        audioPaused = true;
    }

    public void resumeAudio(int background) {
        audioPaused = false;
    }

    @Override
    public void enableEncoding() {
        encoding = true;
    }

    @Override
    public void disableEncoding() {
        encoding = false;
    }

    public void stopEncode() {
        disableEncoding();
    }

    @Override
    public void stopSource(boolean release) {
        disableEncoding();
        releaseMicrophone();
        releaseCamera();
    }

    public synchronized void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void recoverCamera() {
        if (camera == null) {
            openCamera();
        }
    }

    public synchronized void restartCamera() {
        releaseCamera();
        openCamera();
    }

    public synchronized void switchCamera() {
        frontCamera = !frontCamera;
        if (camera != null) {
            restartCamera();
        }
    }

    /** 1 for the front camera, 0 for the back one. */
    public int getCameraPosition() {
        return frontCamera ? 1 : 0;
    }

    public int getCameraFps() {
        return cameraFps;
    }

    public synchronized int getMaxZoom() {
        return camera != null && camera.getParameters().isZoomSupported() ? camera.getParameters().getMaxZoom() : 0;
    }

    public synchronized boolean setZoom(int zoom) {
        if (camera == null) {
            return false;
        }
        Camera.Parameters params = camera.getParameters();
        if (!params.isZoomSupported() || zoom < 0 || zoom > params.getMaxZoom()) {
            return false;
        }
        params.setZoom(zoom);
        camera.setParameters(params);
        return true;
    }

    public synchronized boolean setFlashMode(String mode) {
        if (camera == null) {
            return false;
        }
        Camera.Parameters params = camera.getParameters();
        params.setFlashMode(mode);
        camera.setParameters(params);
        return true;
    }

    public boolean turnOnFlashLight(boolean on) {
        return setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
    }

    /** compensation from -1 to 1 of the camera's exposure range. */
    public synchronized void setExposureCompensation(float compensation) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        int index = Math.round(compensation * (compensation < 0
                ? -params.getMinExposureCompensation() : params.getMaxExposureCompensation()));
        params.setExposureCompensation(index);
        camera.setParameters(params);
    }

    public boolean setMirror(boolean mirror) {
        this.mirror = mirror;
        return true;
    }

    public synchronized void setRenderRotation(int rotation) {
        renderRotation = rotation;
        if (camera != null) {
            camera.setDisplayOrientation(rotation);
        }
    }

    /** The plain camera has no beauty filter to set. */
    public boolean setFilterParameter(SSZFilterParameter parameter) {
        return false;
    }

    public synchronized void takePhoto(final SSZRecordCommon.SSZSnapshotListener listener, boolean originOverlay,
            final boolean mirror) {
        if (camera == null) {
            listener.onSnapshot(null);
            return;
        }
        camera.takePicture(null, null, (jpeg, cam) -> {
            Bitmap bitmap = jpeg == null ? null : BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            if (bitmap != null && mirror) {
                Matrix flip = new Matrix();
                flip.preScale(-1, 1);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flip, false);
            }
            listener.onSnapshot(bitmap);
            cam.startPreview();
        });
    }

    public void takePhotoFromGL(SSZRecordCommon.SSZSnapshotListener listener, boolean mirror) {
        takePhoto(listener, false, mirror);
    }

    /** The photo cropped to the area, given as fractions of the picture. */
    @Override
    public void takePictureInArea(final RectF area, final TakePictureCallback callback) {
        takePhoto(bitmap -> {
            TakePictureCallback.Result result = new TakePictureCallback.Result();
            Bitmap picture = null;
            if (bitmap == null) {
                result.errCode = -1;
                result.errMsg = "no camera";
            } else {
                int left = (int) (area.left * bitmap.getWidth());
                int top = (int) (area.top * bitmap.getHeight());
                picture = Bitmap.createBitmap(bitmap, left, top,
                        Math.max(1, (int) (area.width() * bitmap.getWidth())),
                        Math.max(1, (int) (area.height() * bitmap.getHeight())));
            }
            callback.takePictureResult(picture, result);
        }, false, mirror);
    }

    @Override
    public HashMap getMetaData() {
        HashMap<String, Object> meta = new HashMap<>();
        meta.put("capture_width", previewWidth);
        meta.put("capture_height", previewHeight);
        meta.put("capture_fps", cameraFps);
        meta.put("camera_position", getCameraPosition());
        return meta;
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public void setAgc(boolean enable) {
        ViewSourceControls.setTouchEnabled(this, enable);
    }

    @Override
    public void pause() {
        disableEncoding();
    }

    @Override
    public boolean pause(int pauseFlag) {
        return ViewSourceControls.isRenderModeSupported(this, pauseFlag);
    }

    @Override
    public void resume() {
        enableEncoding();
    }

    @Override
    public boolean resume(int pausedFlag) {
        return ViewSourceControls.trySetScaleType(this, pausedFlag);
    }

    @Override
    public void destory() {
        stopSource(true);
    }

    @Override
    public void disableCaptureTimestamp(boolean disable) {
    }

    @Override
    public void disableContentDelayReport(boolean disable) {
    }

    @Override
    public void disableAudioEchoCancell(int videoBitrate, boolean isHcNetwork) {
        ViewSourceControls.setDisplayMode(this, videoBitrate, isHcNetwork);
    }

    @Override
    public void disableUnsharpSeiEncode(boolean disable) {
        ViewSourceControls.setPreviewPaused(this, disable);
    }

    @Override
    public void enableNewPreviewSpeedTest(boolean enable) {
        ViewSourceControls.setPreviewMuted(this, enable);
    }

    @Override
    public void enableStatistic(boolean enable) {
        ViewSourceControls.setPreviewFrozen(this, enable);
    }

    @Override
    public boolean playSound(String audioResPath) {
        return ViewSourceControls.setViewLabel(this, audioResPath);
    }

    @Override
    public void notifyVideoCacheState(int delayIndex) {
        ViewSourceControls.setRenderMode(this, delayIndex);
    }
}
