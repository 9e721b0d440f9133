/*
 * Feeds PCM from a shared output buffer into an audio sink and reports a playback position for the
 * player. A producer fills output.data and its format fields, then onReceiveData retries render
 * until the sink takes the buffer. render reconfigures the sink whenever channel count, encoding
 * or sample rate differ from the last values seen. The sink's listener sets a flag that lets the
 * next position reading move backwards once; otherwise position readings only move forward. seek,
 * stop and flush drop queued sink data, and stop also resets the position to zero.
 */
package com.velviria.player.audioRender;

import com.velviria.player.log.MMCLogDelegate;
import com.velviria.player.utils.SystemUtils;

public class MMCAudioRender extends MMCBaseRender {
    private static final String TAG = "AudioRender";

    /**
     * Public so the producer writes data, format fields and timeUs directly before each
     * onReceiveData call.
     */
    public MMCAudioOutput output = MMCAudioOutput.createNoneOutput();
    /**
     * Milliseconds to wait between failed render attempts, taken from a system property with 4 as
     * fallback.
     */
    private final int sleepTime = SystemUtils.readPropInt("debug.mmcplayer.slt", 4);
    private final MMCAudioSink mAudioSink;
    /**** params ****/
    private int oldChannelCount;
    private int oldPcmEncoding;
    private int oldSampleRate;

    /**
     * Microseconds. Only moves backwards after a discontinuity, seek or stop.
     */
    private long mCurrentPositionUs;
    private boolean allowPositionDiscontinuity;// 允许更新当前的时间戳
    /**** params ****/

    public static MMCAudioRender createInstance() {
        return new MMCAudioRender();
    }

    public MMCAudioRender() {
        this(new MMCDefaultAudioSink()); // 可以使用自定义的出声
    }

    public MMCAudioRender(MMCAudioSink mAudioSink) {
        this.mAudioSink = mAudioSink;
        this.mAudioSink.setListener(new AudioSinkListener()); // 使用自己的监听上报数据
    }

    @Override
    public void dispose() {
        super.dispose();
        mAudioSink.reset();
    }

    @Override
    public void flush() {
        super.flush();
        mAudioSink.flush();
    }

    @Override
    public long getPositionUs() {
        // In other states the stored value is returned unchanged, such as the target set by seek.
        if (getState() == 2) { // 开启的时候才需要同步当前的时间戳
            updateCurrentPosition();
        }
        return mCurrentPositionUs;
    }

    public void handleDiscontinuity() {
        mAudioSink.handleDiscontinuity();
    }

    @Override
    public boolean isEnded() {
        return isSourceEnded();
    }

    @Override
    public boolean isEndedV2() {
        return isRenderEnded();
    }

    /**
     * Blocks the caller until the sink takes the whole buffer or the thread is interrupted,
     * sleeping sleepTime ms (default 4) between tries. Only the first size bytes are played, read
     * from position 0; a size above the buffer capacity makes limit() throw.
     */
    public void onReceiveData(int size) {
        // Setting the limit before rewinding makes the sink read bytes 0 to size-1, wherever the
        // producer left the position.
        output.data.limit(size);
        output.data.rewind();
        while (!render()) {
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                // An interrupt (shutdown) ends the wait and drops the buffer; the flag stays set.
                Thread.currentThread().interrupt();
                return;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void pause() {
        super.pause();
        updateCurrentPosition();
        toString();
        mAudioSink.pause();
    }

    public void playToEndOfStream() {
        try {
            // Any pending buffer is dropped before the sink drains. Errors are logged, not thrown.
            output.clear();
            mAudioSink.playToEndOfStream();
        } catch (Exception e) {
            MMCLogDelegate.e(TAG, "playToEndOfStream, e = " + e.toString());
        }
    }

    @Override
    public boolean playing() {
        return mAudioSink.isPlaying();
    }

    /**
     * Returns true when the buffer is taken or abandoned; an unsupported format or any exception
     * also returns true, so onReceiveData stops retrying without playing it. Returns false only
     * when handleBuffer refuses the buffer.
     */
    public boolean render() {
        try {
            if (!mAudioSink.supportsOutput(this.output.channelCount, this.output.pcmEncoding)) {
                return true;
            }
            // isNeedConfigure also stores the new format, so configure runs once per format
            // change.
            if (isNeedConfigure(output)) {
                mAudioSink.configure(this.output.pcmEncoding, this.output.channelCount, this.output.sampleRate);
            }

            if (mAudioSink.handleBuffer(output.data, output.timeUs)) {
                output.clear();
                return true;
            }
        } catch (Exception e) {
            MMCLogDelegate.e(TAG, "render e: " + e.toString());
            return true;
        }

        return false;
    }

    @Override
    public void seek(long position) {
        // The stored target is what getPositionUs returns until the renderer is started and the
        // sink reports a position.
        flush();
        mCurrentPositionUs = position;
    }

    @Override
    public void setSpeed(float speed) {
        if (mAudioSink != null) {
            mAudioSink.setSpeed(speed);
        }
    }

    @Override
    public boolean start() {
        super.start();
        mAudioSink.play();
        toString();
        return true;
    }

    @Override
    public void stop() {
        super.stop();
        // pause stops the sink and flush drops its queued data before the position is reset to 0.
        pause();
        flush();
        mCurrentPositionUs = 0;
    }

    public void userNewPositionLogic() {
        mAudioSink.userNewPositionLogic();
    }

    /**
     * Example: stored 2 channels at 44100 and output at 48000 differ, so 48000 is stored and true
     * returned; the next call with the same format returns false.
     */
    private boolean isNeedConfigure(MMCAudioOutput output) {
        if (oldChannelCount != output.channelCount
                || oldPcmEncoding != output.pcmEncoding
                || oldSampleRate != output.sampleRate) {

            oldChannelCount = output.channelCount;
            oldPcmEncoding = output.pcmEncoding;
            oldSampleRate = output.sampleRate;
            return true;
        } else {
            return false;
        }
    }

    private boolean isRenderEnded() {
        return mAudioSink.isRenderEnded();
    }

    private boolean isSourceEnded() {
        // A missing sink counts as ended.
        if (mAudioSink != null) {
            return mAudioSink.isSourceEnded();
        } else {
            return true;
        }
    }

    private void updateCurrentPosition() {
        long newCurrentPositionUs = mAudioSink.getCurrentPositionUs(isSourceEnded());
        // Long.MIN_VALUE from the sink means no reading is available, so the stored value is kept.
        // Example: stored 5000 and sink 4800 gives 5000, or 4800 if the flag is set; the flag is
        // cleared after one accepted reading.
        if (newCurrentPositionUs != Long.MIN_VALUE) {
            // Keep the position from moving backwards unless a discontinuity is allowed.
            mCurrentPositionUs = !allowPositionDiscontinuity ? Math.max(mCurrentPositionUs, newCurrentPositionUs) : newCurrentPositionUs;
            allowPositionDiscontinuity = false;
        }
    }

    /**
     * Only onPositionDiscontinuity changes renderer state. Session ids are logged and underruns
     * are ignored.
     */
    public final class AudioSinkListener implements MMCAudioSink.Listener {

        private AudioSinkListener() {
        }

        @Override
        public void onAudioSessionId(int audioSessionId) {
            MMCLogDelegate.d(TAG, "onAudioSessionId: " + audioSessionId);
        }

        @Override
        public void onPositionDiscontinuity() {
            allowPositionDiscontinuity = true;
        }

        @Override
        public void onUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        }
    }
}
