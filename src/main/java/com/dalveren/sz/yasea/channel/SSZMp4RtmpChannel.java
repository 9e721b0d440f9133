package com.dalveren.sz.yasea.channel;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.sz.yasea.contract.SSZChannel;
import com.dalveren.sz.yasea.contract.SSZSize;
import com.dalveren.sz.yasea.internal.SSZChannelMonitorImpl;
import com.dalveren.sz.yasea.szlibrtmp.NetworkStatistic;
import com.dalveren.sz.yasea.szlibrtmp.QuicTraceStatistic;
import com.dalveren.sz.yasea.szlibrtmp.SrtNetworkStatistic;
import com.dalveren.sz.yasea.szlibrtmp.SZMetadataInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The publisher's channel: the RTMP channel that pushes the stream, and beside it a recording of
 * the same encoded samples into an MP4 file while one is asked for. The encoder's channel list is
 * both of them.
 */
public class SSZMp4RtmpChannel implements SSZChannel {

    private static final String TAG = "SSZMp4RtmpChannel";

    private final SSZChannelMonitorImpl monitor;
    private SSZLibrtmpChannel librtmpChannel;
    private SZMetadataInfo userInfo;
    private String networkConfig;
    private final List<MediaFormat> trackFormats = new ArrayList<>();
    private final HashMap<Integer, Integer> muxerTracks = new HashMap<>();
    private MediaMuxer muxer;
    private boolean waitingKeyFrame;
    private String recordPath;

    public SSZMp4RtmpChannel(SSZChannelMonitorImpl monitor) {
        this.monitor = monitor;
    }

    public void useLibrtmp(SSZLibrtmpChannel channel) {
        librtmpChannel = channel;
    }

    public SSZLibrtmpChannel getSszLibrtmpChannel() {
        return librtmpChannel;
    }

    public List<SSZChannel> toChannelList() {
        List<SSZChannel> channels = new ArrayList<>();
        if (librtmpChannel != null) {
            channels.add(librtmpChannel);
        }
        channels.add(this);
        return channels;
    }

    public void setUserInfo(SZMetadataInfo info) {
        userInfo = info;
    }

    public void setPusherNetworkConfig(String config) {
        networkConfig = config;
    }

    public void setCaptureMetaData(HashMap metaData) {
        XLogger.info(TAG, "capture " + metaData);
    }

    public void startPush(String url, SSZSize size, boolean speedTest, String speedTestConfig) {
        XLogger.info(TAG, "startPush " + url + " " + userInfo + " network " + networkConfig
                + (speedTest ? " speed test " + speedTestConfig : ""));
        if (librtmpChannel != null) {
            librtmpChannel.startPush(url, size);
        }
    }

    public void stopPush() {
        if (librtmpChannel != null) {
            librtmpChannel.stopPush();
        }
    }

    @Override
    public void pause() {
        if (librtmpChannel != null) {
            librtmpChannel.pause();
        }
    }

    @Override
    public void resume() {
        if (librtmpChannel != null) {
            librtmpChannel.resume();
        }
    }

    public void setOutputSize(SSZSize size) {
        if (librtmpChannel != null) {
            librtmpChannel.setOutputSize(size);
        }
    }

    public void setVideoGopFrames(int gop) {
        if (monitor != null) {
            monitor.onVideoGop(gop);
        }
    }

    public void setVideoEncodedFps(int fps) {
        if (librtmpChannel != null) {
            librtmpChannel.onEncodeFpsChanged(fps);
        }
    }

    public void setVideoBitrate(int bitrate) {
        XLogger.info(TAG, "video bitrate " + bitrate);
    }

    public void setReportInterval(int intervalMs) {
        if (monitor != null) {
            monitor.setReportInterval(intervalMs);
        }
    }

    public void onVideoEncoderStart() {
        XLogger.info(TAG, "video encoder started");
    }

    public void updateDroppedVideoPeriodBeforeEncode(long preEncodeDts, long currentEncodeDts, long dropped) {
        XLogger.info(TAG, "dropped before encode " + dropped + " in " + preEncodeDts + ".." + currentEncodeDts);
    }

    /** 1 while no frame waits to go out, -1 when more than a second's worth waits, else 0. */
    public int checkRtmpNetworkWell() {
        if (librtmpChannel == null) {
            return 0;
        }
        int cached = librtmpChannel.getCachedPacketsNumber().get();
        return cached == 0 ? 1 : cached > 30 ? -1 : 0;
    }

    /** The push goes over RTMP (TCP) here: there are no SRT or QUIC statistics to read. */
    public boolean updateSrtNetworkStatus() {
        return false;
    }

    public SrtNetworkStatistic getSrtNetStatus() {
        return null;
    }

    public boolean updateQuicTraceStat() {
        return false;
    }

    public QuicTraceStatistic getQuicTraceStat() {
        return null;
    }

    /** RTMP over TCP measures no loss or round trips: the statistics stay as they are. */
    public void updateNetworkStatistics() {
    }

    public NetworkStatistic getNetworkStatistics() {
        return new NetworkStatistic();
    }

    public void setFilePath(String path) {
        recordPath = path;
    }

    /** Records from the next key frame into an MP4 at path: 0, or -2 when it can't be made. */
    public synchronized int startRecord(String path) {
        stopRecord();
        try {
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            for (int i = 0; i < trackFormats.size(); i++) {
                if (trackFormats.get(i) != null) {
                    muxerTracks.put(i, muxer.addTrack(trackFormats.get(i)));
                }
            }
            muxer.start();
            waitingKeyFrame = true;
        } catch (IOException | RuntimeException e) {
            XLogger.error(TAG, "startRecord failed " + e);
            if (muxer != null) {
                muxer.release();
            }
            muxerTracks.clear();
            muxer = null;
            return -2;
        }
        recordPath = path;
        return 0;
    }

    public synchronized void stopRecord() {
        if (muxer != null) {
            try {
                muxer.stop();
            } catch (RuntimeException e) {
                XLogger.error(TAG, "stopRecord failed " + e);
            }
            muxer.release();
            muxer = null;
            muxerTracks.clear();
        }
    }

    /** Stops the recording and throws its file away. */
    public synchronized void aboutRecord() {
        stopRecord();
        if (recordPath != null) {
            new File(recordPath).delete();
        }
    }

    @Override
    public void setChannelUri(String uri) {
    }

    @Override
    public boolean start() {
        return true;
    }

    @Override
    public void stop() {
        stopRecord();
    }

    @Override
    public boolean sentOut(SSZChannelOutputPacket packet) {
        return false;
    }

    /** The recording's tracks: audio and video by their format; SEI has none. */
    @Override
    public synchronized int addTrack(MediaFormat trackFormat) {
        trackFormats.add(trackFormat);
        return trackFormats.size() - 1;
    }

    @Override
    public synchronized void sendIntoChannel(SSZChannelInputPacket packet) {
        Integer track = muxerTracks.get(packet.index);
        if (muxer == null || track == null || packet.bufferInfo == null) {
            return;
        }
        MediaCodec.BufferInfo info = packet.bufferInfo;
        String mime = trackFormats.get(packet.index).getString(MediaFormat.KEY_MIME);
        if (mime != null && mime.startsWith("video/")) {
            if (waitingKeyFrame && (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) == 0) {
                return;
            }
            waitingKeyFrame = false;
        }
        muxer.writeSampleData(track, packet.data, info);
    }

    @Override
    public void setChannelCallback(SSZChannelCallback callback) {
    }
}
