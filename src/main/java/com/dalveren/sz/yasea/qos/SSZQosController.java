/*
 * Adjusts a live stream's video bitrate, and optionally its frame rate, from the gap between
 * encoded and uploaded frame rates. Callers feed samples through updateFpsInfo, and each
 * dealBitrate tick does four things in order. It classifies the newest sample as overusing,
 * underusing or normal, and smooths that verdict into a network-quality callback. It then moves a
 * hold/increase/decrease state machine and pushes any new target to the publisher. Bitrate limits,
 * the control state, the muxer and timing fields are inherited and shared with the base class, and
 * the strategy object built from JSON supplies every threshold and sizes the sample queue.
 */
package com.dalveren.sz.yasea.qos;

import android.os.Bundle;

import com.dalveren.shopeexlog.config.XLog;
import com.dalveren.sz.yasea.SSZCameraPublisher;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.szlibrtmp.SZRtmpFlvMuxerV2;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class SSZQosController extends SSZNewQoSManager {

    private static final String TAG = "SSZQosController";
    private static final double DEFAULT_CWND_GAIN_DEF = 1.3;//拥塞窗口

    private static final int DEFAULT_DEC_FPS_STEP = 2;
    private FpsInfoQueue mFpsInfo;
    /**
     * Latches true the first time the sample queue is full and is never reset here, so later ticks
     * without a fresh sample still run the state machine with status 0.
     */
    private boolean mIsReadyForDeal;
    /**
     * Sliding window of verdict scores (-1, 0 or 1 by default) used only by checkNetworkQuality;
     * it holds at most netStatusSizeLimit entries.
     */
    private ArrayList<Double> mStatusValueQueue = new ArrayList<>();

    private QosStrategyConfig mStrategy;

    private QosStatistic mStatistic;

    public SSZQosController(SSZCameraPublisher publisher, String qosStrategyJson) {
        super(publisher);

        // Built first because the queue below is sized from it; parsing also overwrites the
        // inherited qosTimeCheckInterval when a qos_strategy object is present.
        mStrategy = new QosStrategyConfig(qosStrategyJson);

        mFpsInfo = new FpsInfoQueue(mStrategy.infoSizeLimit);

        mStatistic = new QosStatistic();

        mIsReadyForDeal = false;
    }

    /**
     * Example: with an interval of 1000 ms and countRateBps returning about 10,822, the step is
     * 10,822; increaseBitrate then caps it at bitrateUpAddLimit.
     */
    private int addBitrate(long interval) {
        // interval is converted to fractional seconds before scaling, so 2500 ms counts as
        // 2.5 seconds.
        return (int)(interval / 1000.0 * countRateBps());
    }

    /**
     * Applies the state chosen by changeBitRateState: state 2 scales the target down, state 1
     * grows it, and state 0 leaves it unchanged.
     */
    private void changeBitRateByStatus(long interval) {
        switch (biterateStatus){
            case 2: // decrease
                double down = (double)mTargetBitrate * mStrategy.bitrateDownRatio;
                // Floors at the current minimum; for example, 1,000,000 × 0.85 gives 850,000, but
                // with a minimum of 900,000 the target becomes 900,000.
                if (down <= mCurMinBitrate) {
                    mTargetBitrate = mCurMinBitrate;
                } else {
                    mTargetBitrate = (int)down;
                }
                break;

            case 1: // increase
                increaseBitrate(interval);
                break;
        }
    }

    /**
     * Maps a verdict from checkNetStatus (0 normal, 1 overusing, 2 underusing) onto the control
     * state (0 hold, 1 increase, 2 decrease). Overusing jumps straight to decrease from any state,
     * while underusing needs two ticks to climb from decrease to increase, passing through hold.
     */
    private void changeBitRateState(int status) {
        switch (status) {
            case 1: // overusing
                biterateStatus = 2;
                break;

            case 2: // underusing
                if (biterateStatus == 0) {
                    biterateStatus = 1;
                } else if (biterateStatus == 2) {
                    biterateStatus = 0;
                }
                break;

            // Normal only stops an increase; a decrease keeps repeating on later ticks until an
            // underusing verdict arrives.
            case 0: // normal
                if(biterateStatus == 1){
                    biterateStatus = 0;
                }
                break;
        }
    }

    /**
     * Returns 0 until the sample queue is full, and otherwise compares only the newest encode and
     * upload rates. With default thresholds, encode 30 and upload 24 (gap 6 ≥ 5) is overusing, and
     * encode 30 and upload 29.5 (gap 0.5 ≤ 1) is underusing. A gap of 3 is normal.
     */
    private int checkNetStatus() {
        int netstatus = 0;
        if (null != mFpsInfo && mFpsInfo.isReady()) {
            mIsReadyForDeal = true;

            double encFps = mFpsInfo.getEncFps();
            double uploadFps = mFpsInfo.getUploadFps();
            // Overusing requires the encode rate to be within 10–60 fps; outside that range a
            // large gap fails the underusing test too and, with default thresholds, ends as
            // normal.
            if (isNormal(encFps) && (encFps - uploadFps) >= mStrategy.decCountThread) {
                netstatus = 1;
            } else if ((encFps - uploadFps) <= mStrategy.incCountThread) {
                netstatus = 2;
            }

            checkNetworkQuality(netstatus);

            // Drops the oldest sample so the queue is no longer full; the next evaluation needs a
            // fresh push from updateFpsInfo.
            mFpsInfo.removeFirst();
        }

        // Recorded even when the queue was not ready, so reports show 0 in that case.
        mStatistic.setNetStatus(netstatus);

        return netstatus;
    }

    /**
     * Feeds the verdict into a fixed-size window and, once the window is full, turns it into a
     * quality level for the publisher. Each earlier entry is weighted by 1 − smoothFactorRatio and
     * the newest by smoothFactorRatio. With defaults, five underusing verdicts score 4×0.4 + 0.6 =
     * 2.2 (excellent), and five overusing verdicts score −2.2 (bad).
     */
    private void checkNetworkQuality(int netstatus) {
        // Evicting before adding keeps the size at netStatusSizeLimit.
        if (mStatusValueQueue.size() >= mStrategy.netStatusSizeLimit) {
            mStatusValueQueue.remove(0);
        }

        double curValue = mStrategy.netstatusNormalValue;
        if (netstatus == 1) {
            curValue = mStrategy.netstatusOverusingValue;
        } else if (netstatus == 2) {
            curValue = mStrategy.netstatusUnderusingValue;
        } else {
            curValue = mStrategy.netstatusNormalValue;
        }
        mStatusValueQueue.add(curValue);

        // No callback fires until the window first fills.
        if (mStatusValueQueue.size() < mStrategy.netStatusSizeLimit) {
            return;
        }

        // The weights are not normalised: with five entries they total 4×0.4 + 0.6 = 2.2, so the
        // thresholds are compared against this scaled sum.
        double prevSum = 1.0 - mStrategy.smoothFactorRatio;
        double sumOfNetStatus = 0.0;
        // The last index holds curValue itself, which is weighted separately below.
        for (int i = 0; i < (mStatusValueQueue.size() - 1); ++i) {
            sumOfNetStatus += (mStatusValueQueue.get(i) * prevSum);
        }
        sumOfNetStatus += (mStrategy.smoothFactorRatio * curValue);

        XLog.d(TAG, "checkNetworkQuality netStatus:" + netstatus
                + " queue:" + Arrays.toString(mStatusValueQueue.toArray())
                + " sumOfNet:" + sumOfNetStatus);
        // 3: excellent, 1: bad, 2: normal
        if (sumOfNetStatus >= mStrategy.networkExcellThreshold) {
            onNetworkQualityCallback(3);
        } else if (sumOfNetStatus <= mStrategy.networkBadThreshold) {
            onNetworkQualityCallback(1);
        } else {
            onNetworkQualityCallback(2);
        }
    }

    /**
     * Estimates an additive bitrate step per second from the muxer's round-trip time. It takes 5%
     * of the current sent bitrate, splits it into packets of at most 1200, and divides the average
     * packet size by rtt + 100. Example: a sent bitrate of 1,000,000 gives 50,000, which makes 42
     * packets of about 1190.5; with rtt 10 that yields 1000 × 1190.5 / 110 ≈ 10,822. Results below
     * 4000, and any exception, give 4000.
     */
    private double countRateBps() {
        try {
            // Used as the round-trip time when no muxer is attached.
            int rtt = 10;
            if (null != szRtmpFlvMuxer) {
                // Refreshes the muxer's network status before its current RTT is read.
                szRtmpFlvMuxer.updateNetworkStatus();
                rtt = szRtmpFlvMuxer.getNetStatus().getCurrentRtt();
            }
            int srtTransId = (int)(mCurSentBitrate * 0.05);
            double pktCount = Math.ceil(srtTransId / (float)1200);
            // The average packet size is at most 1200, so with rtt 10 the estimate cannot exceed
            // about 1000 × 1200 / 110 ≈ 10,909.
            double sendSz = srtTransId / pktCount;
            double sendRatte = (1000.0 * sendSz) / (rtt + 100);
            if (sendRatte < 4000.0) {
                return 4000.0;
            }
            return sendRatte;
        } catch (Throwable err) {
            err.printStackTrace();
        }
        return 4000.0;
    }

    /**
     * Grows multiplicatively while the target is below 80% of the maximum, then switches to
     * smaller additive steps near the cap. Example with a maximum of 2,000,000: a target of
     * 1,000,000 becomes 1,080,000. A target of 1,700,000 instead gains the interval-scaled
     * estimate, capped at bitrateUpAddLimit (40,000 by default).
     */
    private void increaseBitrate(long interval) {
        if (mTargetBitrate < (mCurMaxBitrate * 0.8)) {
            double up = (double)mTargetBitrate * mStrategy.bitrateUpMultiRatio;
            if (up >= mCurMaxBitrate) {
                mTargetBitrate = mCurMaxBitrate;
            } else {
                mTargetBitrate = (int)up;
            }
        } else {
            int bitrateAdd = addBitrate(interval);
            if (bitrateAdd > mStrategy.bitrateUpAddLimit) {
                bitrateAdd = mStrategy.bitrateUpAddLimit;
            }
            double up = (double)mTargetBitrate + bitrateAdd;
            if (up >= mCurMaxBitrate) {
                mTargetBitrate = mCurMaxBitrate;
            } else {
                mTargetBitrate = (int)up;
            }
        }
    }

    /**
     * Quality is 3, 2 or 1 as chosen in checkNetworkQuality; nothing is sent when no publisher is
     * attached.
     */
    private void onNetworkQualityCallback(int quality) {
        if (null != mPublish) {
            mPublish.onNetworkQualityChange(quality);
        }
    }

    /**
     * Packs the statistic holder into a Bundle for the listener. The rtt, bandwidth, inflight and
     * fps keys report 0, since this controller writes only net status, target bitrate and drop
     * count.
     */
    private void reportQosStatistics() {
        if (null != mListener) {
            Bundle data = new Bundle();
            data.putInt("srt_rtt", mStatistic.getSrtRtt());
            data.putLong("srt_send_bandwidth", mStatistic.getSrtSendBandwidth());
            data.putLong("srt_inflight_size", mStatistic.getSrtInflightSize());
            data.putInt("enc_fps", mStatistic.getEncFps());
            data.putInt("send_fps", mStatistic.getSendFps());
            data.putInt("net_status", mStatistic.getNetStatus());
            data.putInt("target_bitrate", mStatistic.getTargetBitrate());
            data.putInt("need_drop_frame_cnt", mStatistic.getNeedDropFrameCount());

            mListener.onQosStatistics(data);
        }
    }

    /**
     * Runs one control tick: classify the newest sample, measure the elapsed time, move the state
     * machine, push any changed target, then optionally report statistics. Exceptions are logged
     * and swallowed, so a failing tick keeps whatever state it had reached.
     */
    @Override
    public void dealBitrate() {
        try {
            // Without a muxer nothing runs, not even sample evaluation or the timestamp update.
            if (null == szRtmpFlvMuxer) {
                return;
            }

            // Evaluated before the readiness check because checkNetStatus is what sets
            // mIsReadyForDeal.
            int netstatus = checkNetStatus();

            final long current = System.currentTimeMillis();
            long interval = current - lastUpdateTime;
            // Caps the time used for additive growth; with the default 1000 ms check interval, a
            // 12 s stall counts as 5000 ms.
            long maxIntervalTime = qosTimeCheckInterval * 5;
            if (interval > maxIntervalTime) {
                interval = maxIntervalTime;
            }
            // Advanced even before the controller is ready, so the first adjusting tick measures
            // only the gap since the previous tick.
            lastUpdateTime = current;

            if (!mIsReadyForDeal) {
                return;
            }

            int lastBitrate = mTargetBitrate;
            int lastControl = biterateStatus;
            changeBitRateState(netstatus);
            changeBitRateByStatus(interval);
            mStatistic.setTargetBitrate(mTargetBitrate);

            SSZVideoConfig config = null;
            if (null != mPublish) {
                config = mPublish.getPushVideoConfig();
            }
            if (null != config) {
                // Nothing is pushed when the target is unchanged or the previous target was not
                // positive.
                if (lastBitrate > 0 && (lastBitrate != mTargetBitrate)) {
                    int needDropFrameCount = 0;
                    if (!mStrategy.disableAdjustFps) {
                        // drop DEFAULT_DEC_FPS_STEP frames per adjustFpsDiffThreshold below the origin bitrate
                        int bitrateStep = mOriginBitrate - mTargetBitrate;
                        // Example with the default step of 102,400: an origin of 1,000,000 and a
                        // target of 800,000 give 200,000 / 102,400 ≈ 1.95, rounded to 2, which
                        // means 4 frames. At 18 fps that would leave 14, below the default minimum
                        // of 15, so the drop becomes 3. A target at or above the origin yields 0.
                        double adjustFpsLevel = bitrateStep * 1.0f
                                / mStrategy.adjustFpsDiffThreshold;
                        int count = Math.round((float)adjustFpsLevel);
                        if (count > 0) {
                            needDropFrameCount = count * DEFAULT_DEC_FPS_STEP;
                            if ((config.frameRate - needDropFrameCount) < mStrategy.minFpsLimit) {
                                needDropFrameCount = config.frameRate - mStrategy.minFpsLimit;
                            }
                        }
                    }

                    // With frame-rate adjustment off (the default), only the bitrate changes and
                    // the recorded drop count is left as it was.
                    if (mStrategy.disableAdjustFps) {
                        mPublish.setPushVideoBitrate(mTargetBitrate);
                    } else {
                        config = config.newBuilder().setBitrate(mTargetBitrate)
                                .setNeedDropFrameCount(needDropFrameCount)
                                .build();
                        mPublish.setPushVideoConfig(config);

                        mStatistic.setNeedDropFrameCount(needDropFrameCount);
                    }

                    XLog.i(TAG, "dealBitrate"
                            + " net_status: " + getNetStatusString(netstatus)
                            + " last_control:" + getRateControlString(lastControl)
                            + " new:" + getRateControlString(biterateStatus)
                            + " oldBw:" + lastBitrate
                            + " targetBw:" + mTargetBitrate
                            + " max:" + mCurMaxBitrate
                            + " min:" + mCurMinBitrate
                            + " needDrop:" + needDropFrameCount);
                }

            } else {
                XLog.i(TAG, "video config is null");
            }

            // Reports on every tick that passes the readiness check, including ticks where the
            // target did not change.
            if (mStrategy.enableReportStatistic) {
                reportQosStatistics();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores one sample; evaluation reads only the latest pair, but the queue length decides when
     * evaluation may start.
     */
    @Override
    public void updateFpsInfo(double uploadFps, double encFps) {
        if (null != mFpsInfo) {
             mFpsInfo.push(uploadFps, encFps);
        }
    }

    /**
     * Unknown values log as Normal, the same as status 0.
     */
    private String getNetStatusString(int netstatus) {
        switch (netstatus) {
            case 0:
                return "Normal";

            case 1:
                return "Overusing";

            case 2:
                return "Underusing";

            default:
                break;
        }
        return "Normal";
    }

    /**
     * Unknown values log as Hold, the same as state 0.
     */
    private String getRateControlString(int rateControl) {
        switch (rateControl) {
            case 0:
                return "Hold";

            case 1:
                return "Increase";

            case 2:
                return "Decrease";

            default:
                break;
        }
        return "Hold";
    }

    /**
     * Inclusive range of 10–60 fps; it only gates the overusing verdict.
     */
    private boolean isNormal(double rate) {
        return (10 <= rate) && (rate <= 60);
    }

    /**
     * Pair of bounded sample lists that work as a readiness counter: both grow to mMaxQueueSize,
     * and the getters return only the latest pushed pair, not an average.
     */
    public class FpsInfoQueue {

        private double mLastUploadFps;
        private double mLastEncFps;
        private int mMaxQueueSize;
        private ArrayList<Double> mUploadFpsQueue;
        private ArrayList<Double> mEncFpsQueue;

        public FpsInfoQueue(int maxSize) {
            mMaxQueueSize = maxSize;
            mUploadFpsQueue = new ArrayList<>();
            mEncFpsQueue = new ArrayList<>();
        }

        public double getEncFps() {
            return mLastEncFps;
        }

        public double getUploadFps() {
            return mLastUploadFps;
        }

        /**
         * With the default size of 5, five pushes are needed before the first evaluation; after
         * each evaluation removeFirst leaves four, so one more push makes the queue ready again.
         */
        public boolean isReady() {
             return (mUploadFpsQueue.size() >= mMaxQueueSize)
                     && (mEncFpsQueue.size() >= mMaxQueueSize);
        }

        public void push(double uploadFps, double encFps) {
            // Evicts the oldest sample first so neither list exceeds the limit.
            if (mUploadFpsQueue.size() >= mMaxQueueSize) {
                mUploadFpsQueue.remove(0);
            }

            if (mEncFpsQueue.size() >= mMaxQueueSize) {
                mEncFpsQueue.remove(0);
            }

            mUploadFpsQueue.add(uploadFps);
            mEncFpsQueue.add(encFps);

            mLastUploadFps = uploadFps;
            mLastEncFps = encFps;
        }

        /**
         * Removes only when a list is full, so calling it on a partly filled queue does nothing.
         */
        public void removeFirst() {
            if (mUploadFpsQueue.size() >= mMaxQueueSize) {
                mUploadFpsQueue.remove(0);
            }

            if (mEncFpsQueue.size() >= mMaxQueueSize) {
                mEncFpsQueue.remove(0);
            }
        }
    }

    /**
     * Strategy values read from the qos_strategy object of the JSON string; any absent key keeps
     * its default. A string that fails to parse, or a qos_strategy value that is not an object,
     * leaves every default in place.
     */
    public class QosStrategyConfig {

        private static final int DEFAULT_FPS_INC_COUNT_THRESHOLD = 1;
        private static final int DEFAULT_FPS_DEC_COUNT_THRESHOLD = 5;
        private static final int DEFAULT_ADJUST_FPS_BY_BITRATE_THRESHOLD = 100 * 1024;
        private static final int DEFAULT_MIN_FRAME_RATE_LIMIT = 15;
        private static final int MAX_FPS_INFO_QUEUE_COUNT = 5;
        private static final int MAX_NETSTATUS_INFO_QUEUE_COUNT = 5;
        private static final double DEFAULT_BITRATE_DOWN_RATIO = 0.85;
        private static final double DEFAULT_BITRATE_UP_MULTI_RATIO = 1.08;
        private static final int DEFAULT_BITRATE_UP_ADD_LIMIT = 40000;

        private static final double DEFAULT_SMOOTH_FACTOR_RATIO = 0.6;
        private static final double DEFAULT_NETWORK_EXCELLENT_THRESHOLD = 1.2;
        private static final double DEFAULT_NETWORK_BAD_THRESHOLD = -1.2;

        private static final double DEFAULT_NETSTATUS_NORMAL_VALUE = 0.0;
        private static final double DEFAULT_NETSTATUS_OVERUSING_VALUE = -1.0;
        private static final double DEFAULT_NETSTATUS_UNDERUSING_VALUE = 1.0;

        /**
         * Defaults to true, and the JSON default of 1 also disables it, so frames are dropped only
         * when disable_adjust_fps is explicitly 0.
         */
        private boolean disableAdjustFps = true;
        /**
         * Fps gap (encode minus upload) at or below which a sample counts as underusing.
         */
        private int incCountThread = DEFAULT_FPS_INC_COUNT_THRESHOLD;
        /**
         * Fps gap at or above which a sample counts as overusing, provided the encode rate is
         * within 10–60.
         */
        private int decCountThread = DEFAULT_FPS_DEC_COUNT_THRESHOLD;
        /**
         * Bitrate drop below the origin that costs one step of DEFAULT_DEC_FPS_STEP frames.
         */
        private int adjustFpsDiffThreshold = DEFAULT_ADJUST_FPS_BY_BITRATE_THRESHOLD;
        private int minFpsLimit = DEFAULT_MIN_FRAME_RATE_LIMIT;
        private int infoSizeLimit = MAX_FPS_INFO_QUEUE_COUNT;
        private int netStatusSizeLimit = MAX_NETSTATUS_INFO_QUEUE_COUNT;
        private boolean enableReportStatistic = false;
        private double bitrateDownRatio = DEFAULT_BITRATE_DOWN_RATIO;
        private double bitrateUpMultiRatio = DEFAULT_BITRATE_UP_MULTI_RATIO;
        private int bitrateUpAddLimit = DEFAULT_BITRATE_UP_ADD_LIMIT;

        /**
         * Weight of the newest verdict; each older verdict in the window is weighted by 1 minus
         * this.
         */
        private double smoothFactorRatio = DEFAULT_SMOOTH_FACTOR_RATIO;
        private double networkExcellThreshold = DEFAULT_NETWORK_EXCELLENT_THRESHOLD;
        private double networkBadThreshold = DEFAULT_NETWORK_BAD_THRESHOLD;

        /**
         * Scores summed for normal, overusing and underusing verdicts; the thresholds above are
         * compared against that weighted sum.
         */
        private double netstatusNormalValue = DEFAULT_NETSTATUS_NORMAL_VALUE;
        private double netstatusOverusingValue = DEFAULT_NETSTATUS_OVERUSING_VALUE;
        private double netstatusUnderusingValue = DEFAULT_NETSTATUS_UNDERUSING_VALUE;

        public QosStrategyConfig(String qosStrategyJson) {
            try {
                JSONObject jsonObject = new JSONObject(qosStrategyJson);
                if (jsonObject.has("qos_strategy")) {
                    JSONObject config = jsonObject.getJSONObject("qos_strategy");
                    if (null != config) {
                        incCountThread = config.optInt("inc_threshold", DEFAULT_FPS_INC_COUNT_THRESHOLD);
                        decCountThread = config.optInt("dec_threshold", DEFAULT_FPS_DEC_COUNT_THRESHOLD);
                        disableAdjustFps =
                                config.optInt("disable_adjust_fps", 1) != 0;
                        adjustFpsDiffThreshold =
                                config.optInt("fps_bitrate_step", DEFAULT_ADJUST_FPS_BY_BITRATE_THRESHOLD);
                        minFpsLimit =
                                config.optInt("min_fps_limit", DEFAULT_MIN_FRAME_RATE_LIMIT);
                        infoSizeLimit =
                                config.optInt("info_size_limit", MAX_FPS_INFO_QUEUE_COUNT);
                        netStatusSizeLimit =
                                config.optInt("netstatus_size_limit", MAX_NETSTATUS_INFO_QUEUE_COUNT);
                        bitrateDownRatio = config.optDouble("bitrate_down_ratio", DEFAULT_BITRATE_DOWN_RATIO);
                        bitrateUpMultiRatio =
                                config.optDouble("bitrate_up_multi_ratio", DEFAULT_BITRATE_UP_MULTI_RATIO);
                        bitrateUpAddLimit = config.optInt("bitrate_up_add_limit", DEFAULT_BITRATE_UP_ADD_LIMIT);
                        enableReportStatistic = config.optInt("enable_report_statistics", 0) != 0;
                        // Writes the inherited check interval, which also sets the 5× cap on the
                        // interval in dealBitrate; without a qos_strategy object the inherited
                        // value stays.
                        qosTimeCheckInterval = config.optInt("qos_check_interval_ms", 1000);
                        smoothFactorRatio = config.optDouble("smooth_factor_ratio", DEFAULT_SMOOTH_FACTOR_RATIO);
                        networkExcellThreshold =
                                config.optDouble("network_excellent_threshold", DEFAULT_NETWORK_EXCELLENT_THRESHOLD);
                        networkBadThreshold =
                                config.optDouble("network_bad_threshold", DEFAULT_NETWORK_BAD_THRESHOLD);
                        netstatusNormalValue =
                                config.optDouble("netstatus_normal_value", DEFAULT_NETSTATUS_NORMAL_VALUE);
                        netstatusOverusingValue =
                                config.optDouble("netstatus_overusing_value", DEFAULT_NETSTATUS_OVERUSING_VALUE);
                        netstatusUnderusingValue =
                                config.optDouble("netstatus_underusing_value", DEFAULT_NETSTATUS_UNDERUSING_VALUE);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            XLog.i(TAG, "new QosStrategy rtmp(" + incCountThread
                        + ","
                        + decCountThread
                        + ","
                        + infoSizeLimit
                        + ") fps("
                        + disableAdjustFps
                        + ","
                        + adjustFpsDiffThreshold
                        + ","
                        + minFpsLimit
                        + ")"
                    + ", report:"
                    + enableReportStatistic
                    + ", ratio("
                    + bitrateDownRatio
                    + ", "
                    + bitrateUpMultiRatio
                    + ")"
                    + " network("
                    + smoothFactorRatio
                    + ","
                    + networkExcellThreshold
                    + ","
                    + networkBadThreshold
                    + ")"
                    + " netstatus("
                    + netStatusSizeLimit
                    + ","
                    + netstatusNormalValue
                    + ","
                    + netstatusOverusingValue
                    + ","
                    + netstatusUnderusingValue
                    + ")"
                    + ", upLimit:" + bitrateUpAddLimit
                    + ", check_interval:" + qosTimeCheckInterval);
        }

    }

    /**
     * Holds the last tick's values for reportQosStatistics; the private constructor limits
     * creation to code inside SSZQosController.
     */
    public class QosStatistic {

        private int mSrtRtt;
        private long mSrtSendBandwidth;
        private long mSrtInflightSize;
        private int mEncFps;
        private int mSendFps;
        private int mNetStatus;
        private int mTargetBitrate;
        private int mNeedDropFrameCount;

        private QosStatistic() {

        }

        public int getEncFps() {
            return mEncFps;
        }

        public int getNeedDropFrameCount() {
            return mNeedDropFrameCount;
        }

        public int getNetStatus() {
            return mNetStatus;
        }

        public int getSendFps() {
            return mSendFps;
        }

        public long getSrtInflightSize() {
            return mSrtInflightSize;
        }

        public int getSrtRtt() {
            return mSrtRtt;
        }

        public long getSrtSendBandwidth() {
            return mSrtSendBandwidth;
        }

        public int getTargetBitrate() {
            return mTargetBitrate;
        }

        public void setEncFps(int encFps) {
            mEncFps = encFps;
        }

        public void setNeedDropFrameCount(int needDropFrameCount) {
            mNeedDropFrameCount = needDropFrameCount;
        }

        public void setNetStatus(int netStatus) {
            mNetStatus = netStatus;
        }

        public void setSendFps(int sendFps) {
            mSendFps = sendFps;
        }

        public void setSrtInflightSize(long srtInflightSize) {
            mSrtInflightSize = srtInflightSize;
        }

        public void setSrtRtt(int srtRtt) {
            mSrtRtt = srtRtt;
        }

        public void setSrtSendBandwidth(long srtSendBandwidth) {
            mSrtSendBandwidth = srtSendBandwidth;
        }

        public void setTargetBitrate(int targetBitrate) {
            mTargetBitrate = targetBitrate;
        }
    }
}
