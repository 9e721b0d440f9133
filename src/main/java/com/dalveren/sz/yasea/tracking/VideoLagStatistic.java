package com.dalveren.sz.yasea.tracking;

import android.os.Bundle;
import android.os.SystemClock;

/**
 * Finds the lags of the push's video: a node (0 capture, 1 encode) whose next frame comes more
 * than LAG_THRESHOLD_MS after its last one has lagged from that last frame to this one. Each lag
 * is told to the callback as it ends.
 */
public class VideoLagStatistic {

    public static final long LAG_THRESHOLD_MS = 500;

    private final long[] lastFrameMs = {-1, -1};
    private volatile NodeLagReportCallback callback;

    public void setCallback(NodeLagReportCallback callback) {
        this.callback = callback;
    }

    public void reset() {
        synchronized (lastFrameMs) {
            lastFrameMs[0] = -1;
            lastFrameMs[1] = -1;
        }
    }

    /** A frame passed the node now. */
    public void onFrame(int node) {
        long now = SystemClock.elapsedRealtime();
        long last;
        synchronized (lastFrameMs) {
            last = lastFrameMs[node];
            lastFrameMs[node] = now;
        }
        NodeLagReportCallback cb = callback;
        if (last >= 0 && now - last > LAG_THRESHOLD_MS && cb != null) {
            cb.onNodeLag(new LagState(node, 2, last, now));
        }
    }

    public interface NodeLagReportCallback {
        void onNodeLag(LagState state);
    }

    /** A node's lag: lagState 1 while it lags, 2 once it has ended, with its start and end times. */
    public static class LagState {
        public final int node;
        public final int lagState;
        public final long lagStart;
        public final long lagEnd;

        public LagState(int node, int lagState, long lagStart, long lagEnd) {
            this.node = node;
            this.lagState = lagState;
            this.lagStart = lagStart;
            this.lagEnd = lagEnd;
        }

        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putInt("node", node);
            bundle.putInt("lag_state", lagState);
            bundle.putLong("lag_start", lagStart);
            bundle.putLong("lag_end", lagEnd);
            return bundle;
        }
    }

    /** The last lag that began and the last that ended on a node's path, for the lag report. */
    public static class LagFullPath {
        private LagInfo begin;
        private LagInfo end;

        public LagFullPath(LagInfo begin, LagInfo end) {
            this.begin = begin;
            this.end = end;
        }

        public void updateLag(LagInfo begin, LagInfo end) {
            if (begin != null) {
                this.begin = begin;
            }
            if (end != null) {
                this.end = end;
            }
        }

        public void reset() {
            begin = null;
            end = null;
        }

        public static class LagInfo {
            private final long lagStart;
            private final long lagEnd;

            public LagInfo(long lagStart, long lagEnd) {
                this.lagStart = lagStart;
                this.lagEnd = lagEnd;
            }
        }
    }
}
