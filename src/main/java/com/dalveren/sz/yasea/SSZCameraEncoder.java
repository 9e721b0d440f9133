package com.dalveren.sz.yasea;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;

import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.sz.yasea.contract.SSZAVFrame;
import com.dalveren.sz.yasea.contract.SSZAudioConfig;
import com.dalveren.sz.yasea.contract.SSZAudioStream;
import com.dalveren.sz.yasea.contract.SSZEncoder;
import com.dalveren.sz.yasea.contract.SSZPublisher;
import com.dalveren.sz.yasea.contract.SSZSEIStream;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.contract.SSZVideoStream;
import com.dalveren.sz.yasea.internal.SSZEncoderMonitorImpl;
import com.dalveren.sz.yasea.qos.SSZCaptureFrameDropper;
import com.dalveren.sz.yasea.tracking.AudioTrackingDataHelper;
import com.dalveren.sz.yasea.tracking.VideoTrackingDataHelper;

import java.nio.ByteBuffer;

/**
 * The push's encoder: the source's YUV frames to H.264 and its PCM to AAC through the device's
 * MediaCodec encoders, and its SEI messages as they are. Each encoder's output format goes to the
 * callback once (the channels add their tracks), then each encoded sample, with the times of the
 * frame it came from. Frames carry their times in microseconds; the samples' times start at the
 * first frame. Nothing is encoded before start or after stop, or while the publisher has no channel.
 */
public class SSZCameraEncoder implements SSZEncoder {

    private static final String TAG = "SSZCameraEncoder";
    private static final int TYPE_AUDIO = 0;
    private static final int TYPE_VIDEO = 1;

    private final SSZPublisher publisher;
    private final SSZEncoderMonitorImpl monitor;
    private final SSZEncodeCallback callback;
    private final VideoTrackingDataHelper videoTrackingDataHelper;
    private final AudioTrackingDataHelper audioTrackingDataHelper;
    private final boolean useTextureEncoder;
    private final Object videoLock = new Object();
    private final Object audioLock = new Object();
    private volatile SSZVideoConfig videoConfig;
    private volatile SSZAudioConfig audioConfig;
    private volatile SSZCaptureFrameDropper captureFrameDropper;
    private String extendConfig;
    private MediaCodec videoCodec;
    private MediaCodec audioCodec;
    private long firstVideoUs = -1;
    private long firstAudioUs = -1;
    private long lastEncodedVideoMs;
    private long droppedSinceEncoded;
    private volatile boolean started;

    private SSZCameraEncoder(Builder builder) {
        publisher = builder.publisher;
        monitor = builder.monitor;
        callback = builder.callback;
        videoConfig = builder.videoConfig;
        audioConfig = builder.audioConfig;
        videoTrackingDataHelper = builder.videoTrackingDataHelper;
        audioTrackingDataHelper = builder.audioTrackingDataHelper;
        useTextureEncoder = builder.useTextureEncoder;
    }

    /**
     * Starts both encoders, afresh when they run (a new connection starts a new stream); false (and
     * the monitor told) when the device has none that fits.
     */
    public boolean start() {
        stop();
        synchronized (videoLock) {
            if (!startVideo()) {
                return false;
            }
        }
        synchronized (audioLock) {
            startAudio();
        }
        started = true;
        if (callback != null) {
            callback.onSeiEncodeReady();
        }
        return true;
    }

    public void stop() {
        started = false;
        synchronized (videoLock) {
            videoCodec = release(videoCodec);
            firstVideoUs = -1;
        }
        synchronized (audioLock) {
            audioCodec = release(audioCodec);
            firstAudioUs = -1;
        }
    }

    private boolean startVideo() {
        SSZVideoConfig config = videoConfig;
        if (config == null) {
            return false;
        }
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,
                    config.realWidth, config.realHeight);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, getEncoderFormat(TYPE_VIDEO));
            format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitrate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, config.frameRate);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL,
                    config.frameRate > 0 ? Math.max(1, config.gop / config.frameRate) : 1);
            videoCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            videoCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            videoCodec.start();
        } catch (Exception e) {
            XLogger.error(TAG, "video encoder setup failed " + e);
            videoCodec = release(videoCodec);
            if (monitor != null) {
                monitor.onEncoderSetupFail(TYPE_VIDEO, config.encoderType);
            }
            return false;
        }
        if (monitor != null) {
            monitor.onEncoderSetupSucc(TYPE_VIDEO, config.encoderType);
            monitor.onEncoderStart(TYPE_VIDEO);
        }
        return true;
    }

    private void startAudio() {
        SSZAudioConfig config = audioConfig;
        if (config == null) {
            return;
        }
        try {
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC,
                    config.sampleRate, config.channelCount());
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate);
            audioCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            audioCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            audioCodec.start();
        } catch (Exception e) {
            XLogger.error(TAG, "audio encoder setup failed " + e);
            audioCodec = release(audioCodec);
            if (monitor != null) {
                monitor.onEncoderSetupFail(TYPE_AUDIO, 0);
            }
            return;
        }
        if (monitor != null) {
            monitor.onEncoderSetupSucc(TYPE_AUDIO, 0);
            monitor.onEncoderStart(TYPE_AUDIO);
        }
    }

    private static MediaCodec release(MediaCodec codec) {
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception ignored) {
                // a codec that failed to start has nothing to stop
            }
            codec.release();
        }
        return null;
    }

    /** The color format the video encoder takes (YUV 4:2:0 semi-planar); audio takes 16-bit PCM. */
    public int getEncoderFormat(int type) {
        return type == TYPE_VIDEO ? SSZAVFrame.SSZVideoFrame.YUV20SP : 2;
    }

    public String getEncoderInfo(int type) {
        if (type == TYPE_VIDEO) {
            SSZVideoConfig config = videoConfig;
            return config == null ? "" : "h264 " + config.realWidth + "x" + config.realHeight + " "
                    + config.bitrate + "bps " + config.frameRate + "fps"
                    + (useTextureEncoder ? " texture" : " yuv")
                    + (extendConfig != null ? " " + extendConfig : "");
        }
        SSZAudioConfig config = audioConfig;
        return config == null ? "" : "aac " + config.sampleRate + "Hz " + config.channelCount() + "ch "
                + config.bitRate + "bps";
    }

    public long getVideoEncoderBitrate() {
        SSZVideoConfig config = videoConfig;
        return config == null ? 0 : config.bitrate;
    }

    public void setExtendConfig(String extendConfig) {
        this.extendConfig = extendConfig;
    }

    public void setCaptureFrameDropper(SSZCaptureFrameDropper dropper) {
        this.captureFrameDropper = dropper;
    }

    /** A new video config restarts the video encoder when it runs. */
    public void setVideoConfig(SSZVideoConfig config) {
        synchronized (videoLock) {
            videoConfig = config;
            if (videoCodec != null) {
                videoCodec = release(videoCodec);
                if (startVideo() && monitor != null) {
                    monitor.onChangeConfigSuccess(TYPE_VIDEO);
                }
            }
        }
    }

    /** Only the bitrate changed: the running encoder takes it as it runs. */
    public void setVideoConfigBitrate(SSZVideoConfig config) {
        synchronized (videoLock) {
            videoConfig = config;
            if (videoCodec != null) {
                Bundle params = new Bundle();
                params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, config.bitrate);
                videoCodec.setParameters(params);
                if (monitor != null) {
                    monitor.onChangeBitrateSuccess();
                }
            }
        }
    }

    public void switchEncoderConfig(SSZVideoConfig config, boolean useTextureEncoder) {
        setVideoConfig(config);
    }

    public void setAudioConfig(SSZAudioConfig config) {
        synchronized (audioLock) {
            audioConfig = config;
            if (audioCodec != null) {
                audioCodec = release(audioCodec);
                startAudio();
            }
        }
    }

    private boolean canSend() {
        return started && callback != null && (publisher == null || publisher.canPush());
    }

    public void onGetRgbaFrame(SSZAVFrame.SSZVideoFrame frame) {
        if (!canSend() || frame == null || frame.avData == null) {
            return;
        }
        synchronized (videoLock) {
            if (videoCodec == null) {
                return;
            }
            SSZCaptureFrameDropper dropper = captureFrameDropper;
            if (dropper != null && dropper.shouldDrop(frame.timestamp)) {
                droppedSinceEncoded++;
                return;
            }
            if (firstVideoUs < 0) {
                firstVideoUs = frame.timestamp;
            }
            int length = frame.length > 0 ? frame.length : frame.avData.length;
            if (!queue(videoCodec, frame.avData, frame.offset, length, frame.timestamp - firstVideoUs)) {
                if (monitor != null) {
                    monitor.onEncodeFrameFail(TYPE_VIDEO);
                }
                return;
            }
            if (droppedSinceEncoded > 0 && monitor != null) {
                long nowMs = SSZStatus.getCurrentServerTimestamp();
                monitor.onVideoDropBeforeEncode(lastEncodedVideoMs, nowMs, droppedSinceEncoded);
                droppedSinceEncoded = 0;
            }
            lastEncodedVideoMs = SSZStatus.getCurrentServerTimestamp();
            drain(videoCodec, frame);
        }
    }

    public void onGetPcmFrame(SSZAVFrame.SSZAudioFrame frame) {
        if (!canSend() || frame == null || frame.avData == null) {
            return;
        }
        synchronized (audioLock) {
            if (audioCodec == null) {
                return;
            }
            if (firstAudioUs < 0) {
                firstAudioUs = frame.timestamp;
            }
            if (!queue(audioCodec, frame.avData, 0, frame.size, frame.timestamp - firstAudioUs)) {
                if (monitor != null) {
                    monitor.onEncodeFrameFail(TYPE_AUDIO);
                }
                return;
            }
            drain(audioCodec, null);
        }
    }

    /** An SEI message goes out as it is, with its type and network time. */
    public void onGetSeiFrame(SSZAVFrame.SSZSeiFrame frame) {
        if (!canSend() || frame == null || frame.avData == null) {
            return;
        }
        int length = frame.length > 0 ? frame.length : frame.avData.length;
        SSZSEIStream stream = new SSZSEIStream();
        stream.data = ByteBuffer.wrap(frame.avData, frame.offset, length).slice();
        stream.bufferInfo = new MediaCodec.BufferInfo();
        long first = firstVideoUs;
        stream.bufferInfo.set(0, length, first < 0 ? 0 : Math.max(0, frame.timestamp * 1000 - first), 0);
        stream.sourceType = frame.seiType;
        stream.nptTime = frame.nptTime;
        if (videoTrackingDataHelper != null) {
            videoTrackingDataHelper.updateSeiNptTime(frame.nptTime);
        }
        callback.onEncodeSuccess(this, stream);
    }

    private static boolean queue(MediaCodec codec, byte[] data, int offset, int length, long ptsUs) {
        int index = codec.dequeueInputBuffer(10_000);
        if (index < 0) {
            return false;
        }
        ByteBuffer input = codec.getInputBuffer(index);
        input.clear();
        int size = Math.min(length, input.remaining());
        input.put(data, offset, size);
        codec.queueInputBuffer(index, 0, size, Math.max(0, ptsUs), 0);
        return true;
    }

    /** Hands on what the encoder has ready: its format once, then its samples. */
    private void drain(MediaCodec codec, SSZAVFrame.SSZVideoFrame frame) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int index = codec.dequeueOutputBuffer(info, 0);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (frame != null) {
                    callback.onVideoEncodeReady(codec.getOutputFormat());
                } else {
                    callback.onAudioEncodeReady(codec.getOutputFormat());
                }
                continue;
            }
            if (index < 0) {
                return;
            }
            ByteBuffer output = codec.getOutputBuffer(index);
            ByteBuffer copy = ByteBuffer.allocate(info.size);
            output.position(info.offset);
            output.limit(info.offset + info.size);
            copy.put(output);
            copy.flip();
            MediaCodec.BufferInfo outInfo = new MediaCodec.BufferInfo();
            outInfo.set(0, info.size, info.presentationTimeUs, info.flags);
            codec.releaseOutputBuffer(index, false);
            if (frame != null) {
                SSZVideoStream stream = new SSZVideoStream();
                stream.data = copy;
                stream.bufferInfo = outInfo;
                stream.decodedTimestamp = outInfo.presentationTimeUs;
                stream.codecType = videoConfig.codec;
                stream.captureType = frame.captureType;
                stream.naluType = info.size > 4 ? copy.get(4) & 0x1f : 0;
                stream.effectData = frame.effectData;
                stream.capturedTime = frame.capturedTime;
                stream.encodedTime = SSZStatus.getCurrentServerTimestamp();
                if (videoTrackingDataHelper != null) {
                    videoTrackingDataHelper.calculateOutData(info.size);
                    videoTrackingDataHelper.updateEncoded(stream.codecType, useTextureEncoder, stream.captureType,
                            stream.capturedTime, stream.encodedTime, videoConfig.frameRate);
                }
                callback.onEncodeSuccess(this, stream);
            } else {
                if (audioTrackingDataHelper != null) {
                    audioTrackingDataHelper.calculateOutData(info.size);
                }
                callback.onEncodeSuccess(this, new SSZAudioStream(copy, outInfo, SSZAudioConfig.CODEC_AAC));
            }
        }
    }

    public static class Builder {
        private SSZPublisher publisher;
        private SSZEncoderMonitorImpl monitor;
        private SSZAudioConfig audioConfig;
        private SSZVideoConfig videoConfig;
        private AudioTrackingDataHelper audioTrackingDataHelper;
        private VideoTrackingDataHelper videoTrackingDataHelper;
        private SSZEncodeCallback callback;
        private boolean useTextureEncoder;

        public Builder setPublisher(SSZPublisher publisher) {
            this.publisher = publisher;
            return this;
        }

        public Builder setMonitor(SSZEncoderMonitorImpl monitor) {
            this.monitor = monitor;
            return this;
        }

        public Builder setAudioConfig(SSZAudioConfig audioConfig) {
            this.audioConfig = audioConfig;
            return this;
        }

        public Builder setVideoConfig(SSZVideoConfig videoConfig) {
            this.videoConfig = videoConfig;
            return this;
        }

        public Builder setAudioTrackingDataHelper(AudioTrackingDataHelper helper) {
            this.audioTrackingDataHelper = helper;
            return this;
        }

        public Builder setVideoTrackingDataHelper(VideoTrackingDataHelper helper) {
            this.videoTrackingDataHelper = helper;
            return this;
        }

        public Builder setEncodeCallback(SSZEncodeCallback callback) {
            this.callback = callback;
            return this;
        }

        /** The transport's settings are the channel's; the encoder takes none of them. */
        public Builder setTransmissionConfig(String transmissionConfig) {
            return this;
        }

        public Builder useTextureEncoder(boolean useTextureEncoder) {
            this.useTextureEncoder = useTextureEncoder;
            return this;
        }

        public SSZCameraEncoder builder() {
            return new SSZCameraEncoder(this);
        }
    }
}
