/* Stand-in for the native push library's network statistics, which can't be had (README.md, "Stand-ins"): RTMP over TCP here loses no packets and measures no round trips, so they stay 0. */
package com.dalveren.sz.yasea.szlibrtmp;

public class NetworkStatistic {

    private int avg_rtt;
    private int max_rtt;
    private int realtimeLossRate;
    private int remoteTotalExpectRecvPkts;
    private int remoteTotalRecvPkts;
    private int totalLossRate;
    private int total_avg_rtt;

    public int getAvg_rtt() {
        return avg_rtt;
    }

    public int getMax_rtt() {
        return max_rtt;
    }

    public int getRealtimeLossRate() {
        return realtimeLossRate;
    }

    public int getRemoteTotalExpectRecvPkts() {
        return remoteTotalExpectRecvPkts;
    }

    public int getRemoteTotalRecvPkts() {
        return remoteTotalRecvPkts;
    }

    public int getTotalLossRate() {
        return totalLossRate;
    }

    public int getTotal_avg_rtt() {
        return total_avg_rtt;
    }
}
