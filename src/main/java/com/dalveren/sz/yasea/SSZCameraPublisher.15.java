/*
 * Pauses and resumes the live pusher, and routes pipeline events to the publisher through a
 * Handler on the given Looper. The handler holds the publisher only weakly, so every case first
 * fetches it and does nothing if it has been collected. A connect success posts a delayed
 * stream-success message. A network-broken message cancels that pending message and counts breaks
 * for rebot. pausePusher and resumePusher share receiveActivePause, isConnected and
 * mActivePauseSource, and each one stops the SEI series that the other one started.
 */
package com.dalveren.sz.yasea;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.dalveren.monitor.trace.Tracer;
import com.dalveren.sz.yasea.capture.SSZImageSource;
import com.dalveren.sz.yasea.capture.SSZViewGroupSource;
import com.dalveren.sz.yasea.contract.SSZLivePushListener;
import com.dalveren.sz.yasea.contract.SSZPublisher;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import java.lang.ref.WeakReference;

// This file is an excerpt: part of SSZCameraPublisher, covering the pause and resume
// of the pusher and the message handler that routes events to the publisher.
// Members used here, declared in other parts:
//   private void adjustByFps()
//   private void handleChannelFirstFrame(int channelType, long timestamp)
//   private void handleChannelFirstResumeSei()
//   private void handleEncodeFailed(String message, String frameType)
//   private void handleHWEncodeError(int errorCode)
//   private void notifyVideoCacheState(int state)
//   private void onConnectFailed(Bundle info)
//   private void onConnectSucess()
//   private void onRestartStream(Bundle bundle)
//   private void onSpeedTestResult(int mSpeedTestBandwidth)
//   private void onSpeedTestSrtStatistics(Bundle bundle)
//   private void onSrtErrorCode(int errorCode, String serverIp)
//   private void onStreamSuccess()
//   private void pause()
//   private void pauseResumeAudio(int captureType)
//   private boolean rebot(int networkBrokenTimes, Bundle info)
//   private void restartCamera()
//   private void resume()
//   private void startPauseSourceWithImage(int sceneId)
//   private void startSendResumeSeiByTimes(int times)
//   private void startSendSeiByInternal()
//   private void stopSendPauseSei()
//   private void stopSendResumeSei()
//   private void switchEncoderConfig(Bundle bundle)
//   private void switchQualityIndex(int index)
//   private void updateAudioEncoderType(int mAudioEncoderType)
//   public void updateDroppedVideoPeriodBeforeEncode(long preEncodeDts, long currentEncodeDts, long dropInPeriod)
//   public void updateQualityStatistics(int score, int minQp, int aveQp, int maxQp, int aveSkip)
public class SSZCameraPublisher implements SSZPublisher, SSZPublisher.SSZPushMonitor {

	private final static String TAG;

	/**
	 * When this is nonzero, resumePusher does not start the five rounds of resume SEI.
	 */
	private int mPauseResumeDelay;

	/**
	 * Only a successful pausePusher sets this to true, and only a successful resumePusher sets it
	 * to false; a failed call leaves it unchanged.
	 */
	private boolean receiveActivePause = false;

	private SSZLivePushListener sszLivePushListener;

	private SSZViewGroupSource mViewSource;
    /**
     * resumePusher stops this source with stopSource(true) and clears it, but only while
     * isConnected is true.
     */
    private SSZImageSource mActivePauseSource;
	private SSZVideoConfig mVideoConfig;

	/**
	 * Decides whether pausePusher starts the pause image and SEI, and whether resumePusher stops
	 * the image source.
	 */
	private boolean isConnected = false;

	/**
	 * Holds a weak reference, so a queued message does not keep the publisher alive after it is
	 * released.
	 */
	public static class PushlishHandler extends Handler {
		/**
		 * Counts case-24 messages since the last case 25 and passes the running count to rebot.
		 * For example, three breaks in a row give rebot 1, 2 and then 3; the next case 25 sets the
		 * count back to 0.
		 */
		private int network_broken_times = 0;

		private final WeakReference<SSZCameraPublisher> weakReference;

		/**
		 * Every callback below runs on the thread of this Looper, one message at a time.
		 */
		public PushlishHandler(Looper mainLooper, SSZCameraPublisher sszPushlish) {
			super(mainLooper);
			weakReference = new WeakReference<>(sszPushlish);
		}

		@Override
		public void handleMessage(Message message) {
			// Every case ends in break, so Tracer.exit at the bottom runs after each handled
			// message, including unknown ones.
			Tracer.enter("handleMessage", "com/dalveren/sz/yasea/SSZCameraPublisher$PushlishHandler", "message");
			switch (message.what) {

				// connect success
				case 23: {
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							sszPushlish.onConnectSucess();
							// Stream success is reported only if no case 24 arrives within 2000
							// ms, because case 24 removes this pending message.
							sendEmptyMessageDelayed(25, 2000);
						}
					}
					break;
				}

				// connect failed
				case 22: {
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							sszPushlish.onConnectFailed((Bundle) message.obj);
						}
					}
					break;
				}

				// stream success
				case 25: {
					// The count is reset before the publisher lookup, so it resets even if the
					// publisher is gone.
					network_broken_times = 0;
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							sszPushlish.onStreamSuccess();
						}
					}
					break;
				}

				// network broken, reconnect
				case 24: {
					// The count grows even when the publisher has been collected and rebot is not
					// called.
					network_broken_times++;
					if (weakReference != null) {
						Bundle bundle = (Bundle) message.obj;
						SSZCameraPublisher sszPushlish = weakReference.get();
						// Keeps an earlier delayed stream success from firing after a break. For
						// example, a connect at t=0 schedules case 25 for t=2000; a break at
						// t=1500 removes it, and the count stays at 1.
						removeMessages(25);
						if (sszPushlish != null) {
							sszPushlish.rebot(network_broken_times, bundle);
						}
					}
					break;
				}

				case 1010: {
					if (weakReference != null) {
						// obj carries the capture type as an Integer, and it is logged before the
						// publisher is looked up.
						com.dalveren.shopeexlog.config.XLog.info(TAG,
								"PUSH_EVT_CAPTURE_TYPE_CHANGE " + ((Integer) message.obj).intValue());
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							sszPushlish.pauseResumeAudio((Integer) message.obj);
						}
					}
					break;
				}

				case 1011: {
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							Bundle value = (Bundle) message.obj;
							if (value != null) {
								// Bundle.getInt returns 0 for any key that is absent, so missing
								// statistics arrive as zeros.
								sszPushlish.updateQualityStatistics(value.getInt("quality_score"),
										value.getInt("quality_minQp"),
										value.getInt("quality_aveQp"),
										value.getInt("quality_maxQp"),
										value.getInt("quality_aveSkip"));
							}
						}
					}
					break;
				}
				case 1012: {
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							Bundle value = (Bundle) message.obj;
							if (value != null) {
								sszPushlish.updateAudioEncoderType(value.getInt("AUDIO_ENCODER_TYPE"));
							}
						}
					}
					break;
				}

				case 1013:
				case 1014: {
					if (weakReference != null) {
						Bundle bundle = (Bundle) message.obj;
						// Cases 1013 and 1014 share this path. Without a bundle, the frame type
						// stays "video" and the message is an empty string.
						String frameType = "video";
						if (bundle != null) {
							frameType = bundle.getString("frame_type");
						}
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							sszPushlish.handleEncodeFailed(bundle != null ? bundle.toString() : "", frameType);
						}
					}
					break;
				}

				case 1103: {
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							sszPushlish.handleHWEncodeError((Integer) message.obj);
						}
					}
					break;
				}

				case 1107:
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						// The success line is logged only when the current config's encoderType is
						// 1; otherwise this message has no effect.
						if (sszPushlish != null && sszPushlish.mVideoConfig.encoderType == 1) {
							com.dalveren.shopeexlog.config.XLog.info(TAG, "Switch software encoder to hardware encoder successful.");
						}
					}
					break;
				case 26: {
					if (weakReference != null) {
						Bundle bundle = (Bundle) message.obj;
						// Without a bundle, the current server timestamp stands in. Video uses
						// channel 0x1 here, and case 27 uses channel 0x0 for audio.
						long encodeTime = bundle != null ? bundle.getLong("v_sed_first") : SSZStatus.getCurrentServerTimestamp();
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							sszPushlish.handleChannelFirstFrame(0x1, encodeTime);
						}
					}
					break;
				}

				case 27: {
					if (weakReference != null) {
						Bundle bundle = (Bundle) message.obj;
						long encodeTime = bundle != null ? bundle.getLong("a_sed_first") : SSZStatus.getCurrentServerTimestamp();
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							sszPushlish.handleChannelFirstFrame(0x0, encodeTime);
						}
					}
					break;
				}
				case 28: {
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							sszPushlish.handleChannelFirstResumeSei();
						}
					}
					break;
				}
				case 3010: {
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							Bundle bundle = (Bundle) message.obj;
							if (bundle != null) {
								// The error code and the server IP are read only when a bundle is
								// present; without one, nothing is reported.
								sszPushlish.onSrtErrorCode(bundle.getInt("SRT_ERROR_CODE"),
										bundle.getString("SRT_SERVER_IP"));
							}
						}
					}
					break;
				}
				case 3011: {
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							Bundle bundle = (Bundle) message.obj;
							sszPushlish.onSpeedTestResult(bundle.getInt("SPEED_TEST_BANDWIDTH"));
						}
					}
					break;
				}
				case 3012: {
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							Bundle bundle = (Bundle) message.obj;
							sszPushlish.onSpeedTestSrtStatistics(bundle);
						}
					}
					break;
				}
				case 1212: {
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							Bundle bundle = (Bundle) message.obj;
							if (bundle != null) {
								sszPushlish.onRestartStream(bundle);
							}
						}
					}
					break;
				}
				case 1201: {
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							Integer bundle = (Integer) message.obj;
							// obj is an Integer that is unboxed into notifyVideoCacheState's int
							// parameter.
							sszPushlish.notifyVideoCacheState(bundle);
						}
					}
					break;
				}
				case 1210: {
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							Bundle bundle = (Bundle) message.obj;
							if (bundle != null) {
								sszPushlish.switchEncoderConfig(bundle);
							}
						}
					}
					break;
				}
				case 1211: {
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							sszPushlish.switchQualityIndex((Integer) message.obj);
						}
					}
					break;
				}
				case 20: {
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							sszPushlish.adjustByFps();
						}
					}
					break;
				}
				case 1055: {
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							Bundle bundle = (Bundle) message.obj;
							if (bundle != null) {
								// Absent keys read as 0 from getLong. The three values are logged
								// and then forwarded in the same order.
								long preEncodeSuccessDts = bundle.getLong("pre_encode_success_dts");
								long currentEncodeSuccessDts = bundle.getLong("current_encode_success_dts");
								long droppedInPeriodBeforeEncode = bundle.getLong("drop_video_frame_in_period_before_encode");

								com.dalveren.shopeexlog.config.XLog.info(TAG, "PUSH_EVT_VIDEO_FRAME_DROP_BEFORE_ENCODE pre:" + preEncodeSuccessDts
										+ " current:" + currentEncodeSuccessDts + " drop in period" + droppedInPeriodBeforeEncode);
								sszPushlish.updateDroppedVideoPeriodBeforeEncode(preEncodeSuccessDts, currentEncodeSuccessDts, droppedInPeriodBeforeEncode);
							}
						}
					}
					break;
				}
				default:
					// An unrecognised what is only logged; no state changes.
					com.dalveren.shopeexlog.config.XLog.error(TAG, "unknowned message:" + message.what);
					break;
			}
			Tracer.exit("handleMessage", "com/dalveren/sz/yasea/SSZCameraPublisher$PushlishHandler", "message");
		}
	}

	@Override
	public boolean pausePusher(int sceneId) {
		com.dalveren.shopeexlog.config.XLog.info(TAG, "pausePusher sceneId:" + sceneId);
		boolean pause = false;
		if (mViewSource != null) {
			pause = mViewSource.pause(sceneId);
		}
		if (!pause) {
			com.dalveren.shopeexlog.config.XLog.warn(TAG, "pause pusher failed!, return directly");
			if (null != sszLivePushListener) {
				sszLivePushListener.onPushEvent(12003, null);
			}
			return false;
		}

		// Ends any resume SEI series left over from an earlier resume before the pause state
		// begins.
		stopSendResumeSei();

		pause();

		receiveActivePause = true;

		// When not connected, the pause is still recorded and reported, but no pause image or SEI
		// is started.
		if (isConnected) {
			startPauseSourceWithImage(sceneId);
			startSendSeiByInternal();
		}

		if (null != sszLivePushListener) {
			sszLivePushListener.onPushEvent(12002, null);
		}

		com.dalveren.shopeexlog.config.XLog.debug(TAG, "pause pusher success");
		return true;
	}

	@Override
	public boolean resumePusher(int sceneId) {
		com.dalveren.shopeexlog.config.XLog.info(TAG, "resumePusher sceneId:" + sceneId);
		boolean resume = false;
		if (mViewSource != null) {
			resume = mViewSource.resume(sceneId);
		}
		if (!resume) {
			com.dalveren.shopeexlog.config.XLog.warn(TAG, "resume pusher failed!, return directly");
			restartCamera();
			if (null != sszLivePushListener) {
				sszLivePushListener.onPushEvent(12005, null);
			}
			return false;
		}

		// Stops the SEI started in pausePusher before the normal stream resumes.
		stopSendPauseSei();

		resume();
		if (isConnected) {
			if (mActivePauseSource != null) {
				mActivePauseSource.stopSource(true);
				mActivePauseSource = null;
			}
		}
		receiveActivePause = false;
		// Five resume SEI rounds are sent right away only when no pause/resume delay is set.
		if (mPauseResumeDelay == 0) {
			startSendResumeSeiByTimes(5);
		}

		if (null != sszLivePushListener) {
			sszLivePushListener.onPushEvent(12004, null);
		}

		com.dalveren.shopeexlog.config.XLog.debug(TAG, "resume pusher success");
		return true;
	}

	/**
	 * Returns -1 when the adjust ability is off, 1 when it is on and isAlert is true, and 0
	 * otherwise. For example, (true, false) gives 0.
	 */
	private int getAdjustStrategy(boolean isProcureVideoAdjustAbility, boolean isAlert) {
		int localType = -1;

		if (isProcureVideoAdjustAbility) {
			if (isAlert) {
				localType = 1;
			} else {
				localType = 0;
			}
		}
		return localType;
	}

	/**
	 * The body is empty, so calls to this method have no effect.
	 */
	public void onLogRecord(String s) {

	}
}
