package com.dalveren.sz.yasea.contract;

import android.graphics.Bitmap;

/**
 * The video settings of a push: what the source captures and the encoder encodes. width and height
 * are the encoded picture in the camera's (landscape) frame; realWidth and realHeight the picture
 * that goes out, turned to portrait when the home orientation is portrait and the phone is upright
 * (isRotation). The soft-encoder settings follow the hardware ones unless the publisher changes
 * them.
 */
public class SSZVideoConfig {
    public int threads;
    public int bitrate;
    public int frameRate;
    public int gop;
    public int minBitrate;
    public int maxBitrate;
    public int homeOrientation;
    public int mobileOrientation;
    public int encoderType;
    public boolean enableBlackList;
    public Bitmap pauseImg;
    public int profile;
    public int level;
    public int srcWidth;
    public int srcHeight;
    public int width;
    public int height;
    public int realWidth;
    public int realHeight;
    public boolean isRotation;
    public int previewWidth;
    public int previewHeight;
    public int extraPreviewWidth;
    public int extraPreviewHeight;
    public boolean enableDropBeforeEncode;
    public int dropThreshold;
    public boolean autoAdjustBitrate;
    public boolean enableHighResolutionCapture;
    public boolean enableVideoHardEncoderMainProfile;
    public boolean enableVideoEncoderXMirror;
    public int qosTimeInterval;
    public int qosType;
    public int codec;
    public int softType;
    public boolean enableSoftEncoder;
    public int softBitrate;
    public int softFrameRate;
    public String encoderExtraConfig;

    public Builder newBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        return "SSZVideoConfig{" + width + "x" + height + " real " + realWidth + "x" + realHeight
                + " bitrate " + bitrate + " fps " + frameRate + " gop " + gop + " codec " + codec
                + " encoderType " + encoderType + " softType " + softType + "}";
    }

    public static final class Builder {
        private final SSZVideoConfig config = new SSZVideoConfig();

        public Builder() {
        }

        Builder(SSZVideoConfig from) {
            SSZVideoConfig c = config;
            c.threads = from.threads;
            c.bitrate = from.bitrate;
            c.frameRate = from.frameRate;
            c.gop = from.gop;
            c.minBitrate = from.minBitrate;
            c.maxBitrate = from.maxBitrate;
            c.homeOrientation = from.homeOrientation;
            c.mobileOrientation = from.mobileOrientation;
            c.encoderType = from.encoderType;
            c.enableBlackList = from.enableBlackList;
            c.pauseImg = from.pauseImg;
            c.profile = from.profile;
            c.level = from.level;
            c.srcWidth = from.srcWidth;
            c.srcHeight = from.srcHeight;
            c.width = from.width;
            c.height = from.height;
            c.previewWidth = from.previewWidth;
            c.previewHeight = from.previewHeight;
            c.extraPreviewWidth = from.extraPreviewWidth;
            c.extraPreviewHeight = from.extraPreviewHeight;
            c.enableDropBeforeEncode = from.enableDropBeforeEncode;
            c.dropThreshold = from.dropThreshold;
            c.autoAdjustBitrate = from.autoAdjustBitrate;
            c.enableHighResolutionCapture = from.enableHighResolutionCapture;
            c.enableVideoHardEncoderMainProfile = from.enableVideoHardEncoderMainProfile;
            c.enableVideoEncoderXMirror = from.enableVideoEncoderXMirror;
            c.qosTimeInterval = from.qosTimeInterval;
            c.qosType = from.qosType;
            c.codec = from.codec;
            c.softType = from.softType;
            c.encoderExtraConfig = from.encoderExtraConfig;
        }

        public Builder setThreads(int threads) { config.threads = threads; return this; }
        public Builder setBitrate(int bitrate) { config.bitrate = bitrate; return this; }
        public Builder setFramerate(int frameRate) { config.frameRate = frameRate; return this; }
        public Builder setGop(int gop) { config.gop = gop; return this; }
        public Builder setMinBitrate(int minBitrate) { config.minBitrate = minBitrate; return this; }
        public Builder setMaxBitrate(int maxBitrate) { config.maxBitrate = maxBitrate; return this; }
        public Builder setHomeOrientation(int orientation) { config.homeOrientation = orientation; return this; }
        public Builder setMobileOrientation(int orientation) { config.mobileOrientation = orientation; return this; }
        public Builder useEncoderType(int encoderType) { config.encoderType = encoderType; return this; }
        public Builder enableBlackList(boolean enable) { config.enableBlackList = enable; return this; }
        public Builder setPauseImg(Bitmap pauseImg) { config.pauseImg = pauseImg; return this; }
        public Builder setProfile(int profile) { config.profile = profile; return this; }
        public Builder setLevel(int level) { config.level = level; return this; }
        public Builder setSrcWidth(int width) { config.srcWidth = width; return this; }
        public Builder setSrcHeight(int height) { config.srcHeight = height; return this; }
        public Builder setWidth(int width) { config.width = width; return this; }
        public Builder setHeight(int height) { config.height = height; return this; }
        public Builder setPreviewWidth(int width) { config.previewWidth = width; return this; }
        public Builder setPreviewHeight(int height) { config.previewHeight = height; return this; }
        public Builder setAutoAdjustBitrate(boolean adjust) { config.autoAdjustBitrate = adjust; return this; }
        public Builder setEnableHighResolutionCapture(boolean enable) { config.enableHighResolutionCapture = enable; return this; }
        public Builder setEnableVideoHardEncoderMainProfile(boolean enable) { config.enableVideoHardEncoderMainProfile = enable; return this; }
        public Builder setEnableVideoEncoderXMirror(boolean enable) { config.enableVideoEncoderXMirror = enable; return this; }
        public Builder setQosTimeInterval(int interval) { config.qosTimeInterval = interval; return this; }
        public Builder setCodeC(int codec) { config.codec = codec; return this; }
        public Builder setSoftType(int softType) { config.softType = softType; return this; }
        public Builder setEncoderExtraConfig(String extra) { config.encoderExtraConfig = extra; return this; }

        /** Portrait home orientation on an upright phone (0 or 180 degrees) turns the picture. */
        public SSZVideoConfig build() {
            SSZVideoConfig c = config;
            c.isRotation = c.homeOrientation == 1 && c.mobileOrientation % 180 == 0;
            c.realWidth = c.isRotation ? c.height : c.width;
            c.realHeight = c.isRotation ? c.width : c.height;
            c.enableSoftEncoder = c.softType > 0;
            c.softBitrate = c.bitrate;
            c.softFrameRate = c.frameRate;
            return c;
        }
    }
}
