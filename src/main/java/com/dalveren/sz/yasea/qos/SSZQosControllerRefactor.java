/*
 * Bridges a native QoS controller to the camera publisher and the RTMP/FLV muxer. The constructor
 * reads push settings, optionally routes native log output to XLogger, and creates the native side
 * with a rewritten strategy config and mListener. From then on, the native side drives mListener:
 * quality and bitrate decisions go to the publisher and to the muxer's bandwidth window, and
 * statistics are packed into a Bundle for the QoS listener. Requests for fresh data are answered
 * by pulling from the publisher or muxer and pushing the result back through native_update calls.
 * updateQosBitrateConfig must be called once to init the native side before later calls update it.
 */
package com.dalveren.sz.yasea.qos;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.sz.yasea.SSZCameraPublisher;
import com.dalveren.sz.yasea.SSZQosBitrateConfig;
import com.dalveren.sz.yasea.szlibrtmp.NetSocketInfo;
import com.dalveren.sz.yasea.szlibrtmp.SZRtmpFlvMuxerV2;

import java.util.Map;

import org.json.JSONObject;

public class SSZQosControllerRefactor {
    private static final String TAG = "SSZQosController-New";
    private static final int QUALITY_POLICY_UNLIMITED = 0;
    private static final int QUALITY_POLICY_UPPER_LIMITED = 1;
    private static final int QUALITY_POLICY_DESIGNATED = 2;
    private static final int REQUEST_INFO_TYPE_FPS = 0;
    private static final int REQUEST_INFO_TYPE_SOCKET = 1;
    private static final int REQUEST_INFO_TYPE_BANDWIDTH = 2;
    private static final int REQUEST_INFO_TYPE_ENC_BITRATE = 3;
    private static final int NATIVE_LOG_LEVEL_DEBUG = 1;
    private static final int NATIVE_LOG_LEVEL_INFO = 2;
    private static final int NATIVE_LOG_WARNING = 3;
    private static final int NATIVE_LOG_LEVEL_ERROR = 4;

    /**
     * Passed to native only by the first updateQosBitrateConfig call.
     */
    private int mQualityChangeCnt;
    private SSZCameraPublisher mPublisher;
    private SSZQoSListener mQosListener;
    /**
     * Read by extractSampleRateConfig during construction; each update after init replaces it with
     * the muxer's socket type.
     */
    private int mSocketType = 0;
    private long mNativeContext;
    private SZRtmpFlvMuxerV2 mRtmpFlvMuxer;

    private boolean mIsInited;
    /**
     * Set by extractSampleRateConfig and handed to a muxer when one is attached; stays null when
     * the config has no sample_rate_config.
     */
    private String mSampleRateConfig = null;
    /**
     * Last bandwidth window reported by native, kept so that a muxer attached later can be given
     * it; 0 until the first report.
     */
    private int mCurrentMaxBitrate = 0;
    private int mCurrentMinBitrate = 0;

    private boolean mDisableLogCallback;

    /**
     * Latest encoder quality statistics, held only to be copied into the next statistics Bundle.
     */
    private int mLastestQualityScore;
    private int mLatestQualityMinQp;
    private int mLatestQualityAveQp;
    private int mLatestQualityMaxQp;
    private int mLatestQualityAveSkip;
    /**
     * Set by each quality change and reset to 0 once reported, so a reason appears in at most one
     * report.
     */
    private int mLatestQualityChangeReason;

    public SSZQosControllerRefactor(SSZCameraPublisher publisher, String config, String abTestConfig, int qualityChangeCnt, int socketType) {
        XLogger.info(TAG, "new SSZQosControllerRefactor " + config + " abTest:" + abTestConfig + " socketType:" + socketType);
        mPublisher = publisher;
        // Must be set before the config is rewritten, because extractSampleRateConfig reads it.
        mSocketType = socketType;
        // Parsing runs before the log callback is installed because it sets mDisableLogCallback.
        parsePushConfig(config);

        mQualityChangeCnt = qualityChangeCnt;

        if (!mDisableLogCallback) {
            // setLogCallback is static, so this registration is not tied to this instance. Native
            // levels 1 to 4 map to debug, info, warn and error, and any other level is logged as
            // info.
            setLogCallback(new NativeLogCallback() {
                @Override
                public void onLog(int level, String tag, String message) {
                    switch (level) {
                        case NATIVE_LOG_LEVEL_DEBUG:
                            XLogger.debug(tag, message);
                            break;
                        case NATIVE_LOG_LEVEL_INFO:
                            XLogger.info(tag, message);
                            break;
                        case NATIVE_LOG_WARNING:
                            XLogger.warn(tag, message);
                            break;
                        case NATIVE_LOG_LEVEL_ERROR:
                            XLogger.error(tag, message);
                            break;
                        default:
                            XLogger.info(tag, message);
                            break;
                    }
                }
            });
        }

        // When the A/B test config is non-null, it replaces the base config entirely for the
        // native side, while parsePushConfig still reads only the base config. mListener is
        // already non-null here because field initializers run before the constructor body.
        if (abTestConfig != null) {
            native_create(extractSampleRateConfig(abTestConfig), mListener);
        } else {
            native_create(extractSampleRateConfig(config), mListener);
        }
        mIsInited = false;
    }

    /**
     * Returns the config re-serialised after switching features off for the current socket type,
     * or the input unchanged when it is empty or fails to parse. For example, with mSocketType 1
     * and qos_strategy.sample_rate_config set to {"enabled":1}, the entry becomes {"enabled":0}
     * and that string is kept in mSampleRateConfig. A quic_config, if present, also gets enabled
     * and enable_quic_transport_bandwidth set to 0.
     */
    private String extractSampleRateConfig(String config) {
        String newConfig = config;

        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject configJson = new JSONObject(config);

                if (configJson.has("qos_strategy")) {
                    JSONObject qosStrategyJson = configJson.getJSONObject("qos_strategy");
                    if (qosStrategyJson != null && qosStrategyJson.has("sample_rate_config")) {
                        JSONObject sampleRateConfig = qosStrategyJson.getJSONObject("sample_rate_config");
                        if (sampleRateConfig != null) {
                            // sample_rate_config stays enabled only for socket type 2, and
                            // quic_config below only for socket type 3.
                            if (mSocketType != 2) {
                                sampleRateConfig.put("enabled", 0);
                            }
                            mSampleRateConfig = sampleRateConfig.toString();
                        }
                    }

                    if (qosStrategyJson != null && qosStrategyJson.has("quic_config")) {
                        JSONObject quicConfig = qosStrategyJson.getJSONObject("quic_config");
                        if (quicConfig != null && mSocketType != 3) {
                            quicConfig.put("enabled", 0);
                            quicConfig.put("enable_quic_transport_bandwidth", 0);
                        }
                    }
                }

                newConfig = configJson.toString();
                XLogger.debug(TAG, "extractSampleRateConfig config, sampleRate:" + mSampleRateConfig);
            } catch (Throwable e) {
                XLogger.error(TAG, "extractSampleRateConfig failed " + e);
            }
        }

        return newConfig;
    }

    /**
     * A RtmpReportIntervalMs that is not an int throws before disableLogCallback is read, which
     * leaves log forwarding on.
     */
    private void parsePushConfig(String config) {
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject configJson = new JSONObject(config);
                if (configJson.has("RtmpReportIntervalMs")) {
                    int rtmpReportIntervalMs = configJson.getInt("RtmpReportIntervalMs");
                    if (mPublisher != null) {
                        mPublisher.setReportInterval(rtmpReportIntervalMs);
                    }
                    XLogger.info(TAG, "parsePushConfig RtmpReportIntervalMs:" + rtmpReportIntervalMs);
                }
                mDisableLogCallback = configJson.optBoolean("disableLogCallback", false);
            } catch (Throwable e) {
                XLogger.warn(TAG, "parsePushConfig failed " + e);
            }
        }
    }

    /**
     * The finally block drops the publisher, listener and muxer even if native_destroy throws, so
     * any later callback finds them null and does nothing.
     */
    public void destroy() {
        try {
            native_destroy();
        } finally {
            mPublisher = null;
            mQosListener = null;
            mRtmpFlvMuxer = null;
        }
    }

    public void pause() {
        native_pause();
    }

    public void resume() {
        native_resume();
    }

    public void setQosListener(SSZQoSListener listener) {
        mQosListener = listener;
    }

    /**
     * Brings a newly attached muxer up to date with the current server IP, the stored sample rate
     * config and, if native has already reported one, the bandwidth window widened by 10 on each
     * side. For example, max 1200 and min 300 become setBandwidth(1210, 290).
     */
    public void setRtmpFlvMuxer(SZRtmpFlvMuxerV2 rtmpFlvMuxer) {
        mRtmpFlvMuxer = rtmpFlvMuxer;
        if (mRtmpFlvMuxer != null) {
            native_updateIpAddress(mRtmpFlvMuxer.getServerIp());
            if (mSampleRateConfig != null) {
                mRtmpFlvMuxer.updateSampleRateConfig(mSampleRateConfig);
            }
            if (mCurrentMinBitrate > 0 && mCurrentMaxBitrate > 0) {
                mRtmpFlvMuxer.setBandwidth(mCurrentMaxBitrate + 10, mCurrentMinBitrate - 10);
            }
        }
    }

    /**
     * The server IP is pushed again just before native start, so native sees the muxer's address
     * at that moment.
     */
    public void start() {
        if (mRtmpFlvMuxer != null) {
            native_updateIpAddress(mRtmpFlvMuxer.getServerIp());
        }

        native_start();
    }

    public void stop() {
        native_stop();
    }

    /**
     * The double is truncated toward zero, e.g. 850.9 becomes 850.
     */
    public void updateEncBitrate(double encBitrate) {
        if (mRtmpFlvMuxer != null) {
            mRtmpFlvMuxer.setVbrBandwidth((int) encBitrate);
        }
    }

    public void updateFpsInfo(double encFps, double sendFps, int dropFrameCnt) {
        native_updateFpsInfo(encFps, sendFps, dropFrameCnt);
    }

    /**
     * lossPolicySupport is true only for a policy from 1 to size minus 1. With three configs,
     * policy 2 gives 1, while policies 0 and 3 give 0. The first call runs native_init; later
     * calls run native_update, which also refreshes mSocketType from the muxer when one is
     * attached.
     */
    public void updateQosBitrateConfig(Map<Integer, SSZQosBitrateConfig> bitrateConfig, int upperBw, int lowerBw, int qualityPolicy) {
        boolean lossPolicySupport = qualityPolicy > 0 && qualityPolicy < bitrateConfig.size();
        if (!mIsInited) {
            native_init(bitrateConfig, upperBw, lowerBw, lossPolicySupport ? 1 : 0, mQualityChangeCnt, mSocketType);
            mIsInited = true;
        } else {
            mSocketType = mRtmpFlvMuxer != null ? mRtmpFlvMuxer.getSocketType() : mSocketType;
            native_update(bitrateConfig, upperBw, lowerBw, lossPolicySupport ? 1 : 0, mSocketType);
        }
    }

    /**
     * Only the score goes to native, widened to double; the QP and skip values are just stored for
     * the next statistics report.
     */
    public void updateQualityStatistics(int qualityScore, int minQp, int aveQp, int maxQp, int aveSkipRtate) {
        mLastestQualityScore = qualityScore;
        mLatestQualityMinQp = minQp;
        mLatestQualityAveQp = aveQp;
        mLatestQualityMaxQp = maxQp;
        mLatestQualityAveSkip = aveSkipRtate;
        native_updateQualityScore(mLastestQualityScore);
    }

    private SSZQosControllerListener mListener = new SSZQosControllerListener() {

        @Override
        public void onVideoQualityChange(int direction, int qualityLevel, int reason, int upperBw, int lowerBw) {
            XLogger.info(TAG, "onVideoQualityChange direction:" + direction + " reason:" + reason + " upper:" + upperBw + " lower:" + lowerBw);
            mLatestQualityChangeReason = reason;
            if (qualityLevel >= 0 && mPublisher != null) {
                mPublisher.onQosVideoQualityChange(qualityLevel, false);
            }
            mCurrentMaxBitrate = upperBw;
            mCurrentMinBitrate = lowerBw;

            if (mRtmpFlvMuxer != null && upperBw > 0 && lowerBw > 0) {
                mRtmpFlvMuxer.setBandwidth(upperBw + 10, lowerBw - 10);
            }
        }

        @Override
        public void onQosStrategyInfoReport(double encFps, double sendFps, int netStatus, int bitrate, int encBitrate, double rtt, double packetLossRate, double ssCwnd, double bandwidth, double srtt) {
            if (mQosListener != null) {
                Bundle statsBundle = new Bundle();
                statsBundle.putInt("enc_fps", (int) encFps);
                statsBundle.putInt("send_fps", (int) sendFps);
                statsBundle.putInt("net_status", netStatus);
                statsBundle.putInt("target_bitrate", bitrate);
                statsBundle.putInt("video_cache", encBitrate);
                statsBundle.putDouble("avg_rtt", rtt);
                statsBundle.putDouble("lost_rate", packetLossRate);
                statsBundle.putDouble("snd_cwnd", ssCwnd);
                statsBundle.putDouble("estimate_bandwidth", bandwidth);
                statsBundle.putDouble("ping_rtt", srtt);
                statsBundle.putInt("quality_score", mLastestQualityScore);
                statsBundle.putInt("quality_minQp", mLatestQualityMinQp);
                statsBundle.putInt("quality_aveQp", mLatestQualityAveQp);
                statsBundle.putInt("quality_maxQp", mLatestQualityMaxQp);
                statsBundle.putInt("quality_aveSkip", mLatestQualityAveSkip);
                statsBundle.putInt("quality_change_reason", mLatestQualityChangeReason);
                mQosListener.onQosStatistics(statsBundle);
                mLatestQualityChangeReason = 0;
            }
        }

        @Override
        public void onNetworkQualityChange(int level) {
            if (mPublisher != null) {
                mPublisher.onNetworkQualityChange(level);
            }
        }

        @Override
        public void onVideoBitrateChange(int bitrate) {
            // The bitrate is applied only when a publisher exists and already has a push video
            // config.
            if ((mPublisher != null ? mPublisher.getPushVideoConfig() : null) != null) {
                mPublisher.setPushVideoBitrate(bitrate);
            }
        }

        @Override
        public void onRequestUpdatePushInfo(int type) {
            switch (type) {
                case REQUEST_INFO_TYPE_FPS:
                    if (mPublisher != null) {
                        mPublisher.requestFpsInfo();
                    }
                    break;
                case REQUEST_INFO_TYPE_SOCKET:
                    if (mRtmpFlvMuxer != null) {
                        // The socket info is refreshed before it is read, so native gets the
                        // values from this request.
                        mRtmpFlvMuxer.requestNetSocketInfo();
                        NetSocketInfo socketInfo = mRtmpFlvMuxer.getNetSocketInfo();
                        native_updateNetInfo(socketInfo);
                    }
                    break;
                case REQUEST_INFO_TYPE_BANDWIDTH:
                    if (mRtmpFlvMuxer != null) {
                        SZRtmpFlvMuxerV2.BandwidthResult bandwidthResult = mRtmpFlvMuxer.getTargetBandwidth();
                        // A null bandwidth result is not forwarded.
                        if (bandwidthResult != null) {
                            native_updateBandwidth(bandwidthResult.target_bandwidth, bandwidthResult.isLongTerm);
                        }
                    }
                    break;
                case REQUEST_INFO_TYPE_ENC_BITRATE:
                    if (mPublisher != null) {
                        mPublisher.requestEncBitrate();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handed to native_create as mListener; its methods are how the native controller reports
     * decisions and asks for data.
     */
    public interface SSZQosControllerListener {
        void onVideoQualityChange(int direction, int qualityLevel, int reason, int upperBw, int lowerBw);
        void onQosStrategyInfoReport(double encFps, double sendFps, int netStatus, int bitrate, int encBitrate, double rtt, double packetLossRate, double ssCwnd, double bandwidth, double srtt);
        void onNetworkQualityChange(int level);
        void onVideoBitrateChange(int bitrate);
        void onRequestUpdatePushInfo(int type);
    }

    public interface NativeLogCallback {
        void onLog(int level, String tag, String message);
    }

    private native void native_create(String config, SSZQosControllerListener listener);
    private native void native_destroy();
    private native void native_pause();
    private native void native_resume();
    private native void native_start();
    private native void native_stop();
    /**
     * The qualityPolicy argument of native_init and native_update receives the 0 or 1
     * lossPolicySupport flag rather than the caller's policy, and protocol receives mSocketType.
     */
    private native void native_init(Map<Integer, SSZQosBitrateConfig> config, int upperBitrate, int lowerBitrate, int qualityPolicy, int qualityChangeCnt, int protocol);
    private native void native_update(Map<Integer, SSZQosBitrateConfig> config, int upperBitrate, int lowerBitrate, int qualityPolicy, int protocol);
    private native void native_updateBandwidth(int targetBandwidth, boolean isLongTerm);
    private native void native_updateFpsInfo(double encFps, double sendFps, int dropFrameCnt);
    private native void native_updateIpAddress(String ip);
    private native void native_updateNetInfo(NetSocketInfo socketInfo);
    private native void native_updateQualityScore(double qualityScore);

    private static native void setLogCallback(NativeLogCallback logCallback);
}
