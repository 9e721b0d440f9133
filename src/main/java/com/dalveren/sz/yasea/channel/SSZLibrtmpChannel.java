package com.dalveren.sz.yasea.channel;

import android.net.Uri;

import com.dalveren.sz.yasea.SSZStatus;
import com.dalveren.sz.yasea.contract.SSZSize;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.internal.SSZChannelMonitorImpl;
import com.dalveren.sz.yasea.tracking.AudioTrackingDataHelper;
import com.dalveren.sz.yasea.tracking.VideoTrackingDataHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The push's RTMP channel as the publisher drives it: startPush connects on its own thread and
 * tells the monitor that it connected (or failed to); what goes out is counted for the monitor and
 * the tracking data, and a send that ends the publishing tells the monitor the network broke.
 * The socket is plain TCP (socket type 0).
 */
public class SSZLibrtmpChannel extends SSZRtmpChannel {

    private final SSZChannelMonitorImpl monitor;
    private final VideoTrackingDataHelper videoTrackingDataHelper;
    private final ExecutorService connector = Executors.newSingleThreadExecutor();
    private volatile boolean pushing;

    public SSZLibrtmpChannel(SSZChannelMonitorImpl monitor, VideoTrackingDataHelper videoTrackingDataHelper,
            AudioTrackingDataHelper audioTrackingDataHelper, String transmissionConfig, SSZVideoConfig videoConfig) {
        super(monitor);
        this.monitor = monitor;
        this.videoTrackingDataHelper = videoTrackingDataHelper;
        if (videoConfig != null) {
            setOutputSize(new SSZSize(videoConfig.realWidth, videoConfig.realHeight));
        }
    }

    public void startPush(final String url, SSZSize size) {
        setChannelUri(url);
        if (size != null) {
            setOutputSize(size);
        }
        start();
        pushing = true;
        connector.execute(() -> {
            if (startConnect()) {
                String host = Uri.parse(url).getHost();
                monitor.onConnected(host, host);
            } else {
                pushing = false;
                monitor.onConnectFailed(url);
            }
        });
    }

    public void stopPush() {
        pushing = false;
        stop();
        connector.execute(() -> {
            if (getPublisher().getEffectiveUrl() != null) {
                stopConnect();
            }
        });
    }

    public int getSocketType() {
        return 0;
    }

    public int getTransSocketType() {
        return 0;
    }

    @Override
    public boolean sentOut(SSZChannelOutputPacket packet) {
        super.sentOut(packet);
        if (packet == null) {
            return false;
        }
        int cached = getPublisher().getVideoFrameCacheNumber().get();
        if (packet.type == 2) {
            monitor.onVideoSent(packet.size, packet.dts, cached);
            if (videoTrackingDataHelper != null) {
                videoTrackingDataHelper.updateUploaded(0, SSZStatus.getCurrentServerTimestamp(), cached);
            }
        } else if (packet.type == 1) {
            monitor.onAudioSent(packet.size, packet.dts);
        }
        if (pushing && !getPublisher().isPublishing()) {
            pushing = false;
            monitor.onNetworkBroken("send failed");
            return false;
        }
        return true;
    }
}
