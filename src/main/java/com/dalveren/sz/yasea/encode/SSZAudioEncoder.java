/*
 * Encodes PCM audio frames into AAC through either Android's MediaCodec (the hardware path) or a
 * native encoder reached through SSZEncoderUtils (the soft path), and hands each encoded buffer to
 * an SSZEncodeCallback as an SSZAudioStream. Expected order: init resets timestamp state, start
 * builds an encoder from the current config and falls back to the other path if the preferred one
 * fails, encode feeds frames and drains output, and stop releases both the codec and the native
 * context. Output timestamps pass through adjustPts, which advances a running pts by one AAC frame
 * duration and pulls it toward the capture time. Flags parsed from a JSON extend config choose the
 * clock and the timestamp handling.
 */
package com.dalveren.sz.yasea.encode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.facebook.stetho.dumpapp.a;
import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.sz.videoutils.SSZEncoderUtils;
import com.dalveren.sz.yasea.SSZStatus;
import com.dalveren.sz.yasea.contract.ExtendConfigHelper;
import com.dalveren.sz.yasea.contract.SSZAVFrame;
import com.dalveren.sz.yasea.contract.SSZAudioConfig;
import com.dalveren.sz.yasea.contract.SSZAudioStream;
import com.dalveren.sz.yasea.contract.SSZEncoder;
import com.dalveren.sz.yasea.contract.monitor.SSZEncodeMonitor;
import com.dalveren.sz.yasea.tracking.AudioTrackingDataHelper;
import com.dalveren.sz.yasea.util.SSZAVTraceHelper;
import com.dalveren.sz.yasea.util.SSZAudioUtils;

import java.nio.ByteBuffer;

import org.json.JSONObject;

public class SSZAudioEncoder implements SSZEncoder {

    private static final String TAG = "SSZAudioEncoder";

    /**
     * Active config; switchConfig replaces it, and its useSoftEncoder flag is rewritten when setup
     * falls back from one encoder path to the other.
     */
    private SSZAudioConfig mConfig;
    private MediaFormat audioFormat;
    private MediaCodec encoder;
    /**
     * A single BufferInfo reused for every output on both paths; each SSZAudioStream built here
     * receives this same instance, and its fields are rewritten for the next frame.
     */
    private MediaCodec.BufferInfo mBuffInfo = new MediaCodec.BufferInfo();

    private SSZEncodeCallback mCallback;
    private final SSZEncodeMonitor sszEncodeMonitor;

    /**
     * Native encoder handle from aacOpen; 0 means none is open. It is closed in stop and after a
     * failed start.
     */
    private long aacContext;
    /**
     * Direct buffer the native encoder writes each AAC frame into; allocated only on the soft
     * path.
     */
    private ByteBuffer saveAacBuffer;

    /**
     * Pending config written by setAudioConfig; it is volatile so switchConfig on another thread
     * sees the write.
     */
    private volatile SSZAudioConfig mTempConfig;

    /**
     * Smoothed output pts in microseconds; a negative value means no frame has been timed yet.
     * deltaPts is a correction added to each per-frame step.
     */
    private double savedPts = -1f;
    private double deltaPts = 0f;

    /**
     * When true, encode makes input times relative to mPresentTimeUs.
     */
    private volatile boolean disableDtsRollbackFix = false;

    /**
     * Defaults to true, so timestamps come from System.nanoTime instead of the frame's own
     * timestamp.
     */
    private boolean disableCaptureTimestamp = true;

    /**
     * mPresentTimeUs is a base time set once by init; mFirstInputTimeUs is the time of the first
     * queued hardware input, cleared by init and reboot.
     */
    private long mPresentTimeUs;
    private long mFirstInputTimeUs;

    private boolean disableRealTimeLog = false;

    /**
     * Ensures the "a_enc_first" trace point is collected once per encoder run; stop clears it.
     */
    private boolean mFirstFrameOut = false;

    private AudioTrackingDataHelper mAudioTrackingDataHelper;

    public SSZAudioEncoder(SSZAudioConfig config, SSZEncodeCallback callback,
        SSZEncodeMonitor encodeMonitor,
        AudioTrackingDataHelper audioTrackingDataHelper, String extendConfig) {
        mConfig = config;
        mCallback = callback;
        sszEncodeMonitor = encodeMonitor;
        mAudioTrackingDataHelper = audioTrackingDataHelper;
        // Runs before the trace call so that a "realTimeLog" key in extendConfig can suppress the
        // "a_enc_create" node.
        updateParams(extendConfig);

        if (!disableRealTimeLog) {
            SSZAVTraceHelper.shared().collectNodeTime("a_enc_create",
                SSZStatus.getCurrentServerTimestamp());
        }
    }

    /**
     * Only keys present in the JSON overwrite a flag; an empty or null string leaves the defaults.
     * On a parse error, flags set before the error stay set and the error is logged.
     */
    private void updateParams(String extendConfig) {
        if (!TextUtils.isEmpty(extendConfig)) {
            try {
                JSONObject obj = new JSONObject(extendConfig);
                if (obj.has("disableDtsRollbackFix")) {
                    disableDtsRollbackFix = obj.getBoolean("disableDtsRollbackFix");
                }
                if (obj.has("disableCaptureTimestamp")) {
                    disableCaptureTimestamp = obj.getBoolean("disableCaptureTimestamp");
                }
                if (obj.has("realTimeLog")) {
                    disableRealTimeLog = !obj.getBoolean("realTimeLog");
                }
                XLogger.info(TAG,
                    "updateConfig disableDtsRollbackFix=" + disableDtsRollbackFix + ", disableCaptureTimestamp=" + disableCaptureTimestamp +
                        ", disableRealTimeLo=" + disableRealTimeLog);
            } catch (Throwable t) {
                XLogger.warn(TAG, a.a("updateConfig error, error=", t));
            }
        }
    }

    /**
     * Steps savedPts by the duration of one 1024-sample AAC frame plus deltaPts, or by 1 µs if
     * that sum is not positive, so pts keeps rising. At 44100 Hz the step is 1e6/44100*1024 ≈
     * 23219.95 µs. The first call after init adopts rawPts directly.
     */
    private void adjustPts(long rawPts) {
        if (savedPts < 0) {
            savedPts = rawPts;
        } else {
            double pts = 1000.0 * 1000.0 / mConfig.sampleRate * 1024 + deltaPts;
            if (pts > 0) {
                savedPts += pts;
            } else {
                savedPts += 1.0;
            }
        }

        // Drift beyond 300000 µs in either direction snaps to the raw time. A raw time more than
        // 100000 µs ahead, or any raw time behind, sets deltaPts to one fifth of the gap. For
        // example, saved 1,000,000 and raw 1,150,000 give a delta of 30000. In every other case
        // the earlier delta is kept.
        if (Math.abs(rawPts - savedPts) > 300000) {
            savedPts = rawPts;
        } else {
            if (rawPts - savedPts > 100000) {
                deltaPts = (rawPts - savedPts) / 5;
            } else if (rawPts < savedPts) {
                deltaPts = (rawPts - savedPts) / 5;
            }
        }

        // The cast drops fractional microseconds, but savedPts keeps them so rounding does not
        // build up across frames.
        mBuffInfo.presentationTimeUs = (long) savedPts;
    }

    /**
     * The native call fills saveAacBuffer and mBuffInfo and returns the encoded byte count; a
     * result that is not positive emits nothing. The emitted pts is the smoothed value, not
     * presentationTimeUs.
     */
    private void encodeSoftAacData(byte[] data, int offset, int length, long presentationTimeUs) {
        int encLen = SSZEncoderUtils.aacSoftEncode(aacContext, mBuffInfo, saveAacBuffer, data, offset, length,
            presentationTimeUs);
        if (encLen > 0) {
            adjustPts(presentationTimeUs);
            onSoftEncodedData(encLen, mBuffInfo.presentationTimeUs);
        }
    }

    private void initBufferAfterSetUp() {
        if (mConfig.useSoftEncoder) {
            // 768 bytes times 2, doubled again for stereo: 3072 bytes when channel is 12 and 1536
            // otherwise. Throughout this class a channel value of 12 means two channels.
            saveAacBuffer = ByteBuffer.allocateDirect(
                768 * (mConfig.channel == 12 ? 2 : 1) * 2);
        }
    }

    private void onEncodedAacFrame(ByteBuffer es, MediaCodec.BufferInfo bi) {
        // Hardware-path emit; the stream wraps the codec's own output buffer, which encode
        // releases right after this call returns.
        mCallback.onEncodeSuccess(this, new SSZAudioStream(es, bi, 1));
        if (!disableRealTimeLog && !mFirstFrameOut) {
            SSZAVTraceHelper.shared().collectNodeTime("a_enc_first",
                SSZStatus.getCurrentServerTimestamp());
            mFirstFrameOut = true;
        }
    }

    @Override
    public boolean start() {
        // On success the soft buffer is allocated before listeners hear of readiness, and
        // onAudioEncodeReady receives the format built during setup.
        if (setUpEncoderByConfig()) {
            initBufferAfterSetUp();
            mCallback.onAudioEncodeReady(audioFormat);
            if (sszEncodeMonitor != null) {
                sszEncodeMonitor.onEncoderStart(0);
            }
            return true;
        }
        // A failed setup can still leave a native context recorded here, so it is closed before
        // the failure is reported.
        if (aacContext > 0) {
            SSZEncoderUtils.aacClose(aacContext);
            aacContext = 0;
        }

        if (sszEncodeMonitor != null) {
            sszEncodeMonitor.onEncodeFail(0);
        }
        return false;
    }

    @Override
    public void stop() {
        if (encoder != null) {
            try {
                // release sits in finally so the codec is freed even if stop throws. Once encoder
                // is null and aacContext is 0, calling stop again does nothing.
                encoder.stop();
            } catch (Exception e) {
                XLogger.error(TAG, com.amazonaws.auth.a.a(e, new StringBuilder("AudioEncoder stop failed.")));
            } finally {
                encoder.release();
                encoder = null;
            }
            mFirstFrameOut = false;
        }

        if (aacContext > 0) {
            SSZEncoderUtils.aacClose(aacContext);
            aacContext = 0;
            mFirstFrameOut = false;
        }
    }

    @Override
    public boolean reboot(boolean useSoftEncoder) {
        stop();
        if (useSoftEncoder && mConfig != null) mConfig.useSoftEncoder = true;
        mFirstInputTimeUs = 0L;
        return start();
    }

    public void setAudioConfig(SSZAudioConfig config) {
        mTempConfig = config;
    }

    /**
     * The new config affects later frame steps, path choice and encoder info at once, but a
     * running MediaCodec keeps its configured format until start runs again.
     */
    public void switchConfig() {
        if (mTempConfig != null) {
            mConfig = mTempConfig;
            mTempConfig = null;
        }
    }

    @Override
    public boolean encode(SSZAVFrame audioFrame, boolean performanceDetectOpen) {
        SSZAVFrame.SSZAudioFrame frame = (SSZAVFrame.SSZAudioFrame) audioFrame;
        // The default clock is monotonic nanoTime. With capture timestamps enabled, the frame's
        // timestamp is used, and elapsedRealtimeNanos replaces it when that timestamp is not
        // positive; init bases mPresentTimeUs on the same clock choice.
        long nowTimeUs = System.nanoTime() / 1000L;
        if (!disableCaptureTimestamp) {
            nowTimeUs = audioFrame.timestamp;
            if (nowTimeUs <= 0) {
                nowTimeUs = SystemClock.elapsedRealtimeNanos() / 1000L;
            }
        }
        if (disableDtsRollbackFix) {
            nowTimeUs = nowTimeUs - mPresentTimeUs;
        }

        if (!mConfig.useSoftEncoder) {
            try {
                ByteBuffer[] inBuffers = encoder.getInputBuffers();
                ByteBuffer[] outBuffers = encoder.getOutputBuffers();
                // A timeout of -1 blocks until an input buffer is free.
                int inputBufferIndex = encoder.dequeueInputBuffer(-1);
                if (inputBufferIndex >= 0) {
                    ByteBuffer inputBuffer = inBuffers[inputBufferIndex];
                    inputBuffer.clear();
                    // If frame.size exceeds the buffer's remaining space, put throws; the catch
                    // below turns that into a false return.
                    inputBuffer.put(frame.avData, frame.offset, frame.size);
                    if (mFirstInputTimeUs == 0L) {
                        mFirstInputTimeUs = nowTimeUs;
                    }
                    encoder.queueInputBuffer(inputBufferIndex, 0, frame.size, nowTimeUs, 0);
                }

                // Drains with a zero timeout. Any negative index, including format or buffer
                // change notices, ends the drain for this call, and anything not yet ready is
                // picked up by later calls.
                for (; ; ) {
                    int outputBufferIndex = encoder.dequeueOutputBuffer(mBuffInfo, 0);
                    if (outputBufferIndex >= 0) {
                        if (!disableDtsRollbackFix && mBuffInfo.flags == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                            mBuffInfo.presentationTimeUs = mFirstInputTimeUs;
                        }
                        // Every output drained in one call is timed from the same nowTimeUs, so
                        // adjustPts' frame step is what spaces them apart.
                        adjustPts(nowTimeUs);
                        onEncodedAacFrame(outBuffers[outputBufferIndex], mBuffInfo);
                        encoder.releaseOutputBuffer(outputBufferIndex, false);
                    } else {
                        break;
                    }
                }
                mCallback.onEncodeError(0);
                return true;
            } catch (Exception e) {
                // printStackTrace does nothing, so a hardware encode failure leaves only the false
                // return.
                printStackTrace(e);
            }
            return false;
        } else {
            encodeSoftAacData(frame.avData, frame.offset, frame.size, nowTimeUs);
            return true;
        }
    }

    public void onSoftEncodedData(int encLen, long presentationTime) {
        // The slice covers exactly bytes 0 to encLen and shares content with saveAacBuffer, so the
        // next soft encode overwrites what a consumer still holds.
        saveAacBuffer.position(0);
        saveAacBuffer.limit(encLen);
        ByteBuffer outputBuffer = saveAacBuffer.slice();

        mBuffInfo.offset = 0;
        mBuffInfo.size = encLen;
        mBuffInfo.presentationTimeUs = presentationTime;
        // Flags are cleared, so no soft-path frame is marked as codec config.
        mBuffInfo.flags = 0;

        mCallback.onEncodeSuccess(this, new SSZAudioStream(outputBuffer, mBuffInfo, 1));
        if (!disableRealTimeLog && !mFirstFrameOut) {
            SSZAVTraceHelper.shared().collectNodeTime("a_enc_first",
                SSZStatus.getCurrentServerTimestamp());
            mFirstFrameOut = true;
        }
    }

    public long getPresentTimeUs() { return mPresentTimeUs; }

    /**
     * @return audio encoder info.
     */
    @Override
    public String getEncoderInfo() {
        // For example, bitRate 64000, sampleRate 44100 and channel 12 give "64000 | 44100 | 2".
        return "" + mConfig.bitRate + " | " + mConfig.sampleRate + " | "
                + (mConfig.channel == 12 ? 2 : 1);
    }

    @Override
    public void init() {
        // Resetting savedPts makes the first output after init adopt its raw time. mPresentTimeUs
        // is set only while still 0, so a later init keeps the original base.
        savedPts = -1f;
        if (mPresentTimeUs == 0L) {
            if (!disableCaptureTimestamp) {
                mPresentTimeUs = SystemClock.elapsedRealtimeNanos() / 1000L;
            } else {
                mPresentTimeUs = System.nanoTime() / 1000L;
            }
        }
        mFirstInputTimeUs = 0L;
    }

    @Override
    public void setExtendConfig(String extendConfig) {
        ExtendConfigHelper.setExtendConfig(this, extendConfig);
    }

    @Override
    public int getFormat() {
        return 0;
    }

    private boolean setUpEncoderByConfig() {
        // Returns false before any monitor call if the callback or config is missing.
        if (mCallback == null || mConfig == null) {
            return false;
        }
        String mime = getCodeCName(mConfig.codec);
        int channelCount = (mConfig.channel == 12 ? 2 : 1);

        XLogger.info(TAG, "setUpEncoderByConfig config:" + mConfig);
        audioFormat = MediaFormat.createAudioFormat(mime, mConfig.sampleRate, channelCount);
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, mConfig.bitRate);
        // The maximum input size is twice the PCM buffer size that SSZAudioUtils reports for this
        // config.
        audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE,
            (int) (SSZAudioUtils.getPcmBufferSize(mConfig) * 2));
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, getCodecProfile(mConfig.codec));
        XLogger.info(TAG, "createAudioFormat:" + audioFormat);
        Bundle trackStat = new Bundle();
        // Tries the path the config prefers, then the other one. A successful fallback flips
        // mConfig.useSoftEncoder so that encode uses whichever encoder actually came up. The
        // reported type is 10 for hardware, and 21, 22 or 20 for soft codec 2, 3 or any other
        // value.
        if (!mConfig.useSoftEncoder) {
            if (setUpHardEncoder()) {
                trackStat.putInt("AUDIO_ENCODER_TYPE", 10);
                sszEncodeMonitor.onEncoderSetupSucc(0, 1, "aac", trackStat);
                return true;
            } else {
                sszEncodeMonitor.onEncoderSetupFail(0, 1, "aac", null);
                if (setUpSoftEncoder()) {
                    mConfig.useSoftEncoder = true;
                    int type = mConfig.codec == 2
                            ? 21
                            : mConfig.codec == 3
                                    ? 22
                                    : 20;
                    trackStat.putInt("AUDIO_ENCODER_TYPE", type);
                    sszEncodeMonitor.onEncoderSetupSucc(0, 2, "aac", trackStat);
                    return true;
                }
                return false;
            }
        } else {
            if (setUpSoftEncoder()) {
                int type = mConfig.codec == 2
                        ? 21
                        : mConfig.codec == 3
                                ? 22
                                : 20;
                trackStat.putInt("AUDIO_ENCODER_TYPE", type);
                sszEncodeMonitor.onEncoderSetupSucc(0, 2, "aac", trackStat);
                return true;
            } else {
                sszEncodeMonitor.onEncoderSetupFail(0, 2, "aac", null);
                if (setUpHardEncoder()) {
                    mConfig.useSoftEncoder = false;
                    trackStat.putInt("AUDIO_ENCODER_TYPE", 10);
                    sszEncodeMonitor.onEncoderSetupSucc(0, 1, "aac", trackStat);
                    return true;
                }
                return false;
            }
        }
    }

    private boolean setUpHardEncoder() {
        try {
            // Any exception from create, configure or start releases a partly built codec and
            // clears the field, so later stop and encode calls see no codec.
            encoder = MediaCodec.createEncoderByType(getCodeCName(mConfig.codec));
            encoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
        } catch (Exception ex) {
            XLogger.error(TAG, "create aencoder failed.");
            printStackTrace(ex);
            if (encoder != null) {
                encoder.release();
                encoder = null;
            }
            return false;
        }
        return true;
    }

    private boolean setUpSoftEncoder() {
        // The soft path needs the native library loaded; aacOpen returning 0 counts as failure.
        if (!SSZEncoderUtils.isLibraryLoaded) {
            XLogger.warn(TAG, "libsszenc has not been loaded, can't use soft encoder!");
            return false;
        }
        int channelCount = (mConfig.channel == 12 ? 2 : 1);
        aacContext = SSZEncoderUtils.aacOpen(mConfig.sampleRate, channelCount, mConfig.bitRate, mConfig.codec);
        if (aacContext == 0) {
            XLogger.info(TAG, "aacOpen failed");
            return false;
        }
        return true;
    }

    // Stack traces are intentionally not printed.
    public static void printStackTrace(final Exception e) {
    }

    /**
     * Codec 2 maps to AACObjectHE and 3 to AACObjectHE_PS; any other value keeps profile 2.
     */
    public int getCodecProfile(int codec) {
        int profile = 2;
        switch (codec) {
            case 2:
                profile = MediaCodecInfo.CodecProfileLevel.AACObjectHE;
                break;
            case 3:
                profile = MediaCodecInfo.CodecProfileLevel.AACObjectHE_PS;
                break;
        }
        return profile;
    }

    /**
     * The codec argument is ignored; the AAC MIME type is always returned.
     */
    public String getCodeCName(int codec) {
        return MediaFormat.MIMETYPE_AUDIO_AAC;
    }
}
