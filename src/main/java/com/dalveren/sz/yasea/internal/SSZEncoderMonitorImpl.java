package com.dalveren.sz.yasea.internal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.sz.yasea.contract.monitor.SSZEncodeMonitor;

/**
 * Passes the encoder's events on to the publisher's handler as its messages: a failed frame (1013
 * video, 1014 audio, with the frame type), a hardware encoder error (1103), a switch back to the
 * hardware encoder (1107) and the frames dropped before encoding in a period (1055). It counts the
 * frames dropped before encoding.
 */
public class SSZEncoderMonitorImpl extends AbstractMonitor implements SSZEncodeMonitor {

	private static final String TAG = "SSZEncoderMonitorImpl";
	private Handler pushlishHandler;
	private long videoDropFramesBeforeEncode;

	public SSZEncoderMonitorImpl(Handler mHandler) {
		super(mHandler);
	}

	public void setPushlishHandler(Handler handler) {
		this.pushlishHandler = handler;
	}

	public long getVideoDropFramesBeforeEncode() {
		return videoDropFramesBeforeEncode;
	}

	/** Frames dropped before encoding between two encoded frames' times (milliseconds). */
	public void onVideoDropBeforeEncode(long preEncodeDts, long currentEncodeDts, long dropped) {
		videoDropFramesBeforeEncode += dropped;
		Bundle bundle = new Bundle();
		bundle.putLong("pre_encode_success_dts", preEncodeDts);
		bundle.putLong("current_encode_success_dts", currentEncodeDts);
		bundle.putLong("drop_video_frame_in_period_before_encode", dropped);
		send(1055, bundle);
	}

	private void send(int what, Object obj) {
		Handler handler = pushlishHandler;
		if (handler != null) {
			handler.sendMessage(Message.obtain(handler, what, obj));
		}
	}

	@Override
	public void onEncoderStart(int isVideo) {
		XLogger.info(TAG, "onEncoderStart video:" + isVideo);
	}

	@Override
	public void onEncoderSetupSucc(int isVideo, int type) {
		XLogger.info(TAG, "onEncoderSetupSucc video:" + isVideo + " type:" + type);
	}

	@Override
	public void onEncoderSetupFail(int isVideo, int type) {
		XLogger.error(TAG, "onEncoderSetupFail video:" + isVideo + " type:" + type);
	}

	@Override
	public void onEncodeFrameFail(int isVideo) {
		Bundle bundle = new Bundle();
		bundle.putString("frame_type", isVideo == 1 ? "video" : "audio");
		send(isVideo == 1 ? 1013 : 1014, bundle);
	}

	@Override
	public void onEncodeFail(int isVideo) {
		onEncodeFrameFail(isVideo);
	}

	@Override
	public void onVideoSW2HWEncoder() {
		send(1107, null);
	}

	@Override
	public void onVideoHWEncoderFailed(int err) {
		send(1103, err);
	}

	@Override
	public void onChangeConfigSuccess(int isVideo) {
		XLogger.info(TAG, "onChangeConfigSuccess video:" + isVideo);
	}

	@Override
	public void onChangeResolutionSuccess() {
		XLogger.info(TAG, "onChangeResolutionSuccess");
	}

	@Override
	public void onChangeBitrateSuccess() {
		XLogger.info(TAG, "onChangeBitrateSuccess");
	}

	@Override
	public void onChangeConfigError(int errCode) {
		XLogger.error(TAG, "onChangeConfigError " + errCode);
	}
}
