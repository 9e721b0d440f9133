package com.dalveren.sz.yasea.internal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.dalveren.sz.yasea.SSZStatus;
import com.dalveren.sz.yasea.contract.monitor.SSZChannelMonitor;

/**
 * Hears how the push's channel fares and passes it on to the publisher's handler as its messages:
 * connected (23), failed to connect (22), broken (24), and the first video (26) and audio (27)
 * frame sent, with their server times. It keeps the channel's figures for the status reports: the
 * server, what was sent and dropped per second, the encoder's frame rate, the GOP, the frames
 * waiting and the last timestamps sent.
 */
public class SSZChannelMonitorImpl extends AbstractMonitor implements SSZChannelMonitor {

	private Handler pushlishHandler;
	private volatile String serverIp = "";
	private volatile String cdnId = "";
	private volatile double videoEncodeFps;
	private volatile int videoGopSize;
	private volatile int videoCacheLen;
	private volatile long lastVideoPts;
	private volatile long lastAudioPts;
	private int ptsRollbackTimes;
	private int videoDropped;
	private int audioDropped;
	private boolean firstVideoSent;
	private boolean firstAudioSent;
	private long windowStartMs = SystemClock.elapsedRealtime();
	private long reportIntervalMs = 1000;
	private long videoBytes;
	private long audioBytes;
	private long videoFrames;
	private volatile double videoSendFps;
	private volatile double videoBitrate;
	private volatile double audioBitrate;

	public SSZChannelMonitorImpl(Handler mHandler) {
		super(mHandler);
	}

	public void setPushlishHandler(Handler handler) {
		this.pushlishHandler = handler;
	}

	private void send(int what, Object obj) {
		Handler handler = pushlishHandler;
		if (handler != null) {
			handler.sendMessage(Message.obtain(handler, what, obj));
		}
	}

	@Override
	public void onChannelVideoEncodeFpsChanged(double fps) {
		videoEncodeFps = fps;
	}

	/** Connected to the server at that address, of that CDN (the push URL's host). */
	public void onConnected(String serverIp, String cdnId) {
		this.serverIp = serverIp;
		this.cdnId = cdnId;
		send(23, null);
	}

	/** The message that the publisher keeps of a connection's first failure. */
	public void onConnectFailed(String url) {
		Bundle bundle = new Bundle();
		bundle.putString("PUSH_RECONNECT_MSG", "connect failed: " + url);
		send(22, bundle);
	}

	public void onNetworkBroken(String reason) {
		Bundle bundle = new Bundle();
		bundle.putString("PUSH_RECONNECT_MSG", reason);
		send(24, bundle);
	}

	public void onVideoGop(int gopFrames) {
		videoGopSize = gopFrames;
	}

	/** A video frame went out (size bytes, dts ms), with the frames still waiting. */
	public synchronized void onVideoSent(int size, long dts, int cached) {
		if (dts < lastVideoPts) {
			ptsRollbackTimes++;
		}
		lastVideoPts = dts;
		videoCacheLen = cached;
		videoBytes += size;
		videoFrames++;
		if (!firstVideoSent) {
			firstVideoSent = true;
			Bundle bundle = new Bundle();
			bundle.putLong("v_sed_first", SSZStatus.getCurrentServerTimestamp());
			send(26, bundle);
		}
		roll();
	}

	public synchronized void onAudioSent(int size, long dts) {
		lastAudioPts = dts;
		audioBytes += size;
		if (!firstAudioSent) {
			firstAudioSent = true;
			Bundle bundle = new Bundle();
			bundle.putLong("a_sed_first", SSZStatus.getCurrentServerTimestamp());
			send(27, bundle);
		}
		roll();
	}

	public synchronized void onFrameDropped(boolean video) {
		if (video) {
			videoDropped++;
		} else {
			audioDropped++;
		}
	}

	/** The period over which the rates are measured (one second unless set). */
	public void setReportInterval(long intervalMs) {
		reportIntervalMs = intervalMs;
	}

	/** Each period's bytes and frames become the rates of that period. */
	private void roll() {
		long now = SystemClock.elapsedRealtime();
		long spent = now - windowStartMs;
		if (spent >= reportIntervalMs) {
			videoSendFps = videoFrames * 1000.0 / spent;
			videoBitrate = videoBytes * 8000.0 / spent;
			audioBitrate = audioBytes * 8000.0 / spent;
			videoFrames = 0;
			videoBytes = 0;
			audioBytes = 0;
			windowStartMs = now;
		}
	}

	public String getServerIp() {
		return serverIp;
	}

	public String getCdnID() {
		return cdnId;
	}

	public String getServerInfo() {
		return serverIp;
	}

	/** What went out in the last second, in kbps. */
	public synchronized int getTransformSpeed() {
		roll();
		return (int) ((videoBitrate + audioBitrate) / 1000);
	}

	public double getVideoEncodeFps() {
		return videoEncodeFps;
	}

	public synchronized double getVideoSendFps() {
		roll();
		return videoSendFps;
	}

	public int getVideoGopSize() {
		return videoGopSize;
	}

	public synchronized double getVideoEncodedBitrate() {
		roll();
		return videoBitrate;
	}

	public synchronized double getVideoBitrate() {
		roll();
		return videoBitrate;
	}

	public synchronized double getAudioBitrate() {
		roll();
		return audioBitrate;
	}

	/** The frames dropped since the last call. */
	public synchronized int getVideoDropedFrameNum() {
		int dropped = videoDropped;
		videoDropped = 0;
		return dropped;
	}

	public synchronized int getAudioDropedFrameNum() {
		int dropped = audioDropped;
		audioDropped = 0;
		return dropped;
	}

	public int getVideoCacheLen() {
		return videoCacheLen;
	}

	/** Audio goes out as it comes: none waits. */
	public int getAudioCacheLen() {
		return 0;
	}

	public long getLastVideoPts() {
		return lastVideoPts;
	}

	public long getLastAudioPts() {
		return lastAudioPts;
	}

	public int getPtsRollbackTimes() {
		return ptsRollbackTimes;
	}

	/** A new push: its figures start again. */
	public synchronized void reset() {
		resetFlag();
		videoEncodeFps = 0;
		videoCacheLen = 0;
		lastVideoPts = 0;
		lastAudioPts = 0;
		ptsRollbackTimes = 0;
		videoDropped = 0;
		audioDropped = 0;
		videoSendFps = 0;
		videoBitrate = 0;
		audioBitrate = 0;
		videoBytes = 0;
		audioBytes = 0;
		videoFrames = 0;
		windowStartMs = SystemClock.elapsedRealtime();
	}

	/** The first frames of the next connection are told again. */
	public synchronized void resetFlag() {
		firstVideoSent = false;
		firstAudioSent = false;
	}
}
