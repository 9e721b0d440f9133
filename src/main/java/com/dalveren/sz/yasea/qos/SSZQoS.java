package com.dalveren.sz.yasea.qos;

import android.os.Bundle;

import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.sz.yasea.SSZCameraPublisher;
import com.dalveren.sz.yasea.SSZQosBitrateConfig;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.szlibrtmp.SZRtmpFlvMuxerV2;

import java.util.Map;

/**
 * The push's adaptive bitrate. The publisher feeds it, tick by tick, the encoder's and the
 * network's frame rates and the frames waiting to go out. Frames piling up (more than
 * CONGESTED_CACHE waiting, or the network sending under four fifths of what is encoded) move the
 * push one bitrate tier down at once; STABLE_TICKS calm ticks in a row (nothing waiting) move it
 * one tier up, to the highest tier allowed. Each move goes to the publisher as a quality change
 * (the lowest tier says so); each tick's figures go to the QoS listener.
 */
public class SSZQoS {

    private static final String TAG = "SSZQoS";
    static final int CONGESTED_CACHE = 10;
    static final int STABLE_TICKS = 5;

    private final SSZCameraPublisher publisher;
    private Map<Integer, SSZQosBitrateConfig> bitrateConfigMap;
    private int currentIndex;
    private int maxIndex;
    private int calmTicks;
    private boolean enabled;
    private boolean paused;
    private SSZVideoConfig videoConfig;
    private SZRtmpFlvMuxerV2 flvMuxer;
    private QosListener listener;
    private double measuredBitrate;
    private final Bundle qualityStatistics = new Bundle();

    public SSZQoS(SSZCameraPublisher publisher) {
        this.publisher = publisher;
    }

    public interface QosListener {
        void onQosStatistics(Bundle status);
    }

    public synchronized void useNewQos(String transmissionConfig, String abTestConfig, int qualityChangeCnt,
            int hostType) {
        enabled = true;
        XLogger.info(TAG, "useNewQos changes:" + qualityChangeCnt + " host:" + hostType);
    }

    public synchronized void updateQosBitrateConfig(Map<Integer, SSZQosBitrateConfig> map, int currentIndex,
            int bitrate, int maxIndex) {
        this.bitrateConfigMap = map;
        this.currentIndex = currentIndex;
        this.maxIndex = maxIndex;
        calmTicks = 0;
    }

    public synchronized void setVideoConfig(SSZVideoConfig config) {
        videoConfig = config;
    }

    public synchronized void setSzRtmpFlvMuxer(SZRtmpFlvMuxerV2 muxer) {
        flvMuxer = muxer;
    }

    public synchronized void setQosListener(QosListener listener) {
        this.listener = listener;
    }

    public synchronized void updateQosBitrate(double bitrate) {
        measuredBitrate = bitrate;
    }

    public synchronized void updateQualityStatistics(int encodeBytes, int encodeFrameCount, int sendBytes,
            int dropFrameCount, int networkStatus) {
        qualityStatistics.putInt("encode_bytes", encodeBytes);
        qualityStatistics.putInt("encode_frames", encodeFrameCount);
        qualityStatistics.putInt("send_bytes", sendBytes);
        qualityStatistics.putInt("drop_frames", dropFrameCount);
        qualityStatistics.putInt("network_status", networkStatus);
    }

    /** One tick: the encoder's and the network's frame rates and the video frames waiting. */
    public void updateQosInfo(double encodeFps, double sendFps, int cacheLen) {
        int changeTo = -1;
        Bundle status;
        QosListener l;
        synchronized (this) {
            if (!enabled || paused) {
                return;
            }
            int waiting = flvMuxer != null ? Math.max(cacheLen, flvMuxer.getVideoFrameCacheNumber()) : cacheLen;
            boolean congested = waiting > CONGESTED_CACHE || (encodeFps > 0 && sendFps < encodeFps * 0.8);
            if (congested) {
                calmTicks = 0;
                if (hasTier(currentIndex - 1)) {
                    changeTo = --currentIndex;
                }
            } else if (waiting != 0) {
                calmTicks = 0;
            } else if (++calmTicks >= STABLE_TICKS) {
                calmTicks = 0;
                if (currentIndex < maxIndex && hasTier(currentIndex + 1)) {
                    changeTo = ++currentIndex;
                }
            }
            status = new Bundle(qualityStatistics);
            status.putDouble("encode_fps", encodeFps);
            status.putDouble("send_fps", sendFps);
            status.putInt("cache_len", waiting);
            status.putDouble("bitrate", measuredBitrate);
            status.putInt("target_bitrate", videoConfig != null ? videoConfig.bitrate : 0);
            status.putInt("quality_index", currentIndex);
            l = listener;
        }
        if (changeTo >= 0) {
            publisher.onQosVideoQualityChange(changeTo, !hasTier(changeTo - 1));
        }
        if (l != null) {
            l.onQosStatistics(status);
        }
    }

    private synchronized boolean hasTier(int index) {
        return index >= 0 && bitrateConfigMap != null && bitrateConfigMap.containsKey(index);
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        calmTicks = 0;
    }

    public synchronized void stop() {
        enabled = false;
    }

    public synchronized void destroy() {
        enabled = false;
        listener = null;
        flvMuxer = null;
    }
}
