/*
 * Mutable settings bag for a live push session: audio and video codecs, bitrates, frame rate,
 * resolution, watermark, pause images, camera, mirroring and reconnect settings. Setters store
 * values, some first converting or clamping them (video bitrates are multiplied by 1024; retry
 * count, retry interval and both acceleration modes are clamped), and getters read them back. The
 * package-private fields can also be read directly by other classes in this package. Encode and
 * preview sizes are not stored but derived from mVideoResolution through a fixed table.
 */
package com.dalveren.sz.yasea;

import android.graphics.Bitmap;

import com.dalveren.sz.yasea.render.GPUFilterType;

public class SSZLivePushConfig {

    boolean mAudioSoftEncode = false;
    boolean mVideoSoftEncode = false;
    boolean mEnableBlackList = true;

    /**
     * MIME type strings as MediaCodec uses them: mp4a-latm is AAC and video/avc is H.264.
     */
    String mAudioCodeC = "audio/mp4a-latm";
    int mAudioSample = 48000;
    /**
     * 65536 equals 64 * 1024, but setAudioBitrate stores its argument as given, without the
     * multiplication the video bitrate setters apply.
     */
    int mAudioBitrate = 65536;
    int mAudioChannels = 1;

    String mVideoCodeC = "video/avc";
    int mVideoFPS = 20;
    /**
     * Index into RESOLUTIONS; the default 1 gives 960x540.
     */
    int mVideoResolution = 1;
    /**
     * The three video defaults equal 1000, 400 and 1200 times 1024, the scale that
     * setVideoBitrate, setMinVideoBitrate and setMaxVideoBitrate apply.
     */
    int mVideoBitrate = 1024000;
    int mMinVideoBitrate = 409600;
    int mMaxVideoBitrate = 1228800;
    int mVideoEncodeGop = 3;
    int mToneLevel = 47;
    int mBeautyLevel = 42;
    int mBrightLevel = 34;

    Bitmap mWatermark = null;
    float mWatermarkXF = 0f;
    float mWatermarkYF = 0f;
    float mWatermarkWidth = 1f;

    int mWatermarkX = 0;
    int mWatermarkY = 0;
    int mCameraPreviewSizeStrategy;
    int mCameraPictureSizeStrategy;

    Bitmap mPauseImg = null;
    int mPauseTime = 300;
    int mPauseFps = 5;
    int mPauseFlag = 1;
    /**
     * The image and rate of an active pause (the host's own pause, scene 1).
     */
    Bitmap mActivePauseImg = null;
    int mActivePauseFps = 5;

    boolean mTouchFocus = true;
    boolean mEnableZoom = false;

    /**
     * Both defaults lie inside the ranges their setters clamp to (1 to 10 and 3 to 30).
     */
    int mConnectRetryCount = 3;
    int mConnectRetryInterval = 3;

    /**
     * The default 2 for video matches setHardwareAcceleration's fallback and agrees with
     * mVideoSoftEncode being false.
     */
    int mHardwareAccel = 2;
    int mAudioHardwarAccel = 16;

    int mMirrorType = 0;
    int mPictureMirrorType;
    int mHomeOrientation = 1;

    boolean mFrontCamera = true;

    boolean mAutoAdjustBitrate = false;
    int mAutoAdjustStrategy = 0;

    boolean mAutoRotate = true;

    GPUFilterType mFilterType = GPUFilterType.BEAUTYWATERMARK;

    public static final int DEFAULT_MIN_VIDEO_BITRATE = 800;
    public static final int DEFAULT_MAX_VIDEO_BITRATE = 1200;

    boolean mEnableVideoEncoderXMirror = true;

    boolean nEnableHighResolutionCapture  = false;

    boolean mEnableVideoHardEncoderMainProfile = false;

    /**
     * Encoder settings that no setter here changes: threads and profile/level 0 leave them to the
     * encoder; codec 0 is H.264; audio profile 1 is AAC (SSZAudioConfig.CODEC_AAC).
     */
    int mThreads = 0;
    int mEncodeProfile = 0;
    int mEncodeLevel = 0;
    int mVideoEncoderType = 0;
    int mAudioProfile = 1;
    int mQosType = 0;
    int mQosTimeInterval = 2000;
    String mEncoderExtraConfig = null;

    /**
     * The encoded picture of each resolution (setVideoResolution), in the camera's landscape frame:
     * 0 is 360p, 1 is 540p, 2 is 720p.
     */
    private static final int[][] RESOLUTIONS = {{640, 360}, {960, 540}, {1280, 720}};

    private int[] resolution() {
        // Clamps the index into the table, so out-of-range values fall back to the nearest entry:
        // -1 gives 640x360 and 5 gives 1280x720.
        return RESOLUTIONS[Math.max(0, Math.min(RESOLUTIONS.length - 1, mVideoResolution))];
    }

    public int getVideoEncodeWidth() {
        return resolution()[0];
    }

    public int getVideoEncodeHeight() {
        return resolution()[1];
    }

    /** The camera previews at the size it encodes. */
    public int getPreviewWidth() {
        return getVideoEncodeWidth();
    }

    public int getPreviewHeight() {
        return getVideoEncodeHeight();
    }

    public String getEncoderExtraConfig() {
        return mEncoderExtraConfig;
    }

    public void setQosType(int qosType) {
        mQosType = qosType;
    }

    public void setQosTimeInterval(int interval) {
        mQosTimeInterval = interval;
    }

    public void setAudioBitrate(int bitrate) {
        mAudioBitrate = bitrate;
    }

    public void setAudioProfile(int profile) {
        mAudioProfile = profile;
    }

    public void setHomeOrientation(int orientation) {
        mHomeOrientation = orientation;
    }

    public @interface HomeOrientation {
    }


    public void setTouchFocus(boolean enable) {
        mTouchFocus = enable;
    }

    public void setEnableZoom(boolean enable) {
        mEnableZoom = enable;
    }

    /**
     * 设置RGBA水印的位置，会按水印宽高对边距进行归一化。
     */
    public void setWatermark(Bitmap watermark, int marginX, int marginY) {
        // A null bitmap leaves every watermark field unchanged. Margins become fractions of the
        // watermark's own size, not the video's: a 100x50 image with margins 20 and 10 gives 0.2
        // and 0.2, and the width ratio resets to 1.
        if (watermark != null) {
            mWatermark = watermark;
            mWatermarkX = marginX;
            mWatermarkY = marginY;
            mWatermarkXF = (float) mWatermarkX / watermark.getWidth();
            mWatermarkYF = (float) mWatermarkY / watermark.getHeight();
            mWatermarkWidth = 1f;
        }
    }

    /**
     * 设置水印的浮点坐标和宽度比例。
     */
    public void setWatermark(Bitmap watermark, float marginLeftRatio, float marginTopRatio, float videoWidthRatio) {
        // Unlike the pixel overload, this also stores a null bitmap, so getWatermark then returns
        // null, and it leaves mWatermarkX and mWatermarkY at their previous values.
        mWatermark = watermark;
        mWatermarkXF = marginLeftRatio;
        mWatermarkYF = marginTopRatio;
        mWatermarkWidth = videoWidthRatio;
    }

    /**
     * 设置背景图
     */
    public void setPauseImg(Bitmap bitmap) {
        mPauseImg = bitmap;
    }

    public void setPauseFlag(int flag) {
        mPauseFlag = flag;
    }

    /**
     * 设置背景时间/帧率，时间小于1时使用300
     */
    public void setPauseImg(int time, int fps) {
        mPauseTime = time < 1 ? 300 : time;
        // The rate is stored unchecked; only the time has a fallback.
        mPauseFps = fps;
    }

    /**
     * 设置本次推流的视频清晰度
     */
    public void setVideoResolution(int resolution) {
        // Values outside 0 to 2 are stored as given here; resolution() clamps them only when the
        // sizes are read.
        mVideoResolution = resolution;
    }

    /**
     * 设置编码的视频帧率fps
     */
    public void setVideoFPS(int fps) {
        mVideoFPS = fps;
    }

    /**
     * 设置关键帧间隔
     */
    public void setVideoEncodeGop(int gop) {
        mVideoEncodeGop = gop;
    }

    /**
     * 设置视频编码的码率
     */
    public void setVideoBitrate(int videoBitrate) {
        // The argument is scaled by 1024: passing 1000 stores 1024000, the default.
        mVideoBitrate = videoBitrate * 1024;
    }

    /**
     * 设置编码的最大码率
     */

    public void setMaxVideoBitrate(int maxVideoBitrate) {
        mMaxVideoBitrate = maxVideoBitrate * 1024;
    }

    /**
     * 设置编码的最小码率
     */
    public void setMinVideoBitrate(int minVideoBitrate) {
        mMinVideoBitrate = minVideoBitrate * 1024;
    }

    /**
     * 是否开启动态调节码率,默认false
     */
    public void setAutoAdjustBitrate(boolean autoAdjustBitrate) {
        mAutoAdjustBitrate = autoAdjustBitrate;
    }

    /**
     * 设置动态调节码率的策略
     */
    public void setAutoAdjustStrategy(int autoAdjustStrategy) {
        mAutoAdjustStrategy = autoAdjustStrategy;
    }

    /**
     * 设置音频采样率，默认48000
     */
    public void setAudioSampleRate(int audioSampleRate) {
        mAudioSample = audioSampleRate;
    }

    /**
     * 设置音频声道数，默认单声道
     */
    public void setAudioChannels(int nChannels) {
        mAudioChannels = nChannels;
    }

    /**
     * 设置重连最多连接次数，限制在1到10之间
     */
    public void setConnectRetryCount(int retryCount) {
        // Out-of-range values are clamped, not rejected: 0 stores 1 and 15 stores 10.
        if (retryCount < 1) {
            retryCount = 1;
        }
        if (retryCount > 10) {
            retryCount = 10;
        }
        this.mConnectRetryCount = retryCount;
    }

    /**
     * 设置重连间隔，限制在3到30之间
     */
    public void setConnectRetryInterval(int retryInterval) {
        // For example, 1 stores 3 and 60 stores 30.
        if (retryInterval < 3) {
            retryInterval = 3;
        }
        if (retryInterval > 30) {
            retryInterval = 30;
        }
        this.mConnectRetryInterval = retryInterval;
    }


    /**
     * 是否开启前置摄像头，默认true
     */
    public void setFrontCamera(boolean enable) {
        this.mFrontCamera = enable;
    }

    /**
     * 设置水印、美颜等
     */
    public void setFilterType(GPUFilterType filterType) {
        mFilterType = filterType;
    }

    /**
     * 设置CAMERA的预览大小策略
     */
    public void setCameraPreviewSizeStrategy(int sizeStrategy) {
        mCameraPreviewSizeStrategy = sizeStrategy;
    }

    /**
     * 设置CAMERA的拍照大小策略
     */
    public void setCameraPictureSizeStrategy(int sizeStrategy) {
        mCameraPictureSizeStrategy = sizeStrategy;
    }

    /**
     * 设置美颜等级
     */
    public void setBeautyFilter(int toneLevel, int brightLevel, int beautyLevel) {
        // All three levels are stored as given, with no range checks.
        mToneLevel = toneLevel;
        mBrightLevel = brightLevel;
        mBeautyLevel = beautyLevel;
    }

    /**
     * 设置视频编码方式：0.软编；1.硬编；2.优先硬编。超出范围时使用2。
     *
     * @param acceleration 0、1、2
     */
    public void setHardwareAcceleration(int acceleration) {
        // Negative and too-large values both become 2, for example -1 and 7. Only 0 turns
        // mVideoSoftEncode on; 1 and 2 both leave it off.
        if (acceleration < 0) {
            acceleration = 2;
        }
        if (acceleration > 2) {
            acceleration = 2;
        }
        mHardwareAccel = acceleration;
        if (acceleration == 1) {
            mVideoSoftEncode = false;
        } else if (acceleration == 0) {
            mVideoSoftEncode = true;
        } else {
            //默认优先硬件编码
            mVideoSoftEncode = false;
        }
    }

    /**
     * 设置音频编码的方式：4为软编，8为硬编，限制在4到8之间。
     */
    public void setAudioHardwareAcceleration(int audioHardwarAccel) {

        // After clamping, only 4 (or anything below 4) turns mAudioSoftEncode on; 5 to 7 are
        // stored as given and, like 8 or anything above it, leave soft encoding off.
        if (audioHardwarAccel < 4) {
            audioHardwarAccel = 4;
        }
        if (audioHardwarAccel > 8) {
            audioHardwarAccel = 8;
        }

        mAudioHardwarAccel = audioHardwarAccel;
        if (audioHardwarAccel == 8) {
            mAudioSoftEncode = false;
        } else if (audioHardwarAccel == 4) {
            mAudioSoftEncode = true;
        } else {
            //默认优先硬件编码
            mAudioSoftEncode = false;
        }
    }


    /**
     * 设置本地视频预览镜像类型
     */
    public void setLocalVideoMirrorType(int type) {
        this.mMirrorType = type;
    }

    /**
     * 设置拍照的镜像
     */
    public void setLocalPictureMirrorType(int type) {
        this.mPictureMirrorType = type;
    }

    public void setAutoRotate(boolean autoRotate) {
        mAutoRotate = autoRotate;
    }

    /**
     * 暂未开通
     */
    public void enablePureAudioPush(boolean enable) {}

    /**
     * 暂未开通
     */
    public void enableScreenCaptureAutoRotate(boolean enable) {}



    public Bitmap getPauseImg() {
        return mPauseImg;
    }

    public int getPauseTime() {
        return mPauseTime;
    }

    public int getPauseFps() {
        return mPauseFps;
    }

    /**
     * Set only through the field default here, so this returns null unless package code assigns
     * mActivePauseImg.
     */
    public Bitmap getActivePauseImg() {
        return mActivePauseImg;
    }

    public int getActivePauseFps() {
        return mActivePauseFps;
    }

    /**
     * Sets only the rate; setPauseImg(int, int) sets it together with the pause time.
     */
    public void setPauseFps(int fps) {
        mPauseFps = fps;
    }

    public void setActivePauseFps(int fps) {
        mActivePauseFps = fps;
    }

    public int getPauseFlag() {
        return mPauseFlag;
    }

    public GPUFilterType getFilterType() {
        return mFilterType;
    }

    public Bitmap getWatermark() {
        return mWatermark;
    }

    public float getWatermarkXF() {
        return mWatermarkXF;
    }

    public float getWatermarkYF() {
        return mWatermarkYF;
    }

    public float getWatermarkWidth() {
        return mWatermarkWidth;
    }

    public boolean getTouchFoucs() {
        return mTouchFocus;
    }

    public boolean getTouchZoom() {
        return mEnableZoom;
    }

    public boolean getOpenFrontCamera() {
        return mFrontCamera;
    }

    public int getCameraPreviewSizeStrategy() {
        return mCameraPreviewSizeStrategy;
    }

    public int getCameraPictureSizeStrategy() {
        return mCameraPictureSizeStrategy;
    }

    public int getLocalPictureMirrorType() {
        return mPictureMirrorType;
    }

    public boolean getEnableVideoEncoderXMirror() {
        return mEnableVideoEncoderXMirror;
    }

    /**
     * Defaults to true through the field initializer.
     */
    public void setVideoEncoderXMirror(boolean enable) {
        mEnableVideoEncoderXMirror = enable;
    }

    public void enableHighResolutionCaptureMode(boolean enable) {
        nEnableHighResolutionCapture = enable;
    }

    public void enableVideoHardEncoderMainProfile(boolean enable) {
        mEnableVideoHardEncoderMainProfile = enable;
    }
}
