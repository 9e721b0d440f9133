/*
 * Bridges a native transport library to the app's reporting, network and CPU probes. The native
 * methods work on a long context handle. The static callbacks write data source, SDK type, NAT
 * type and P2P info into the creator of the shared SSZTransportReportHelper, turn event payloads
 * into tracking reports, and sample CPU usage and Wi-Fi state. Each static method first offers its
 * call to a ShPerf helper with this class's perfEntry, and returns early when that helper reports
 * itself active. Both load flags start false, and in the code here only loadSoLibrary writes them.
 */
package com.dalveren.sz.ssztransport;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.dalveren.livetechtrackreport.SSZTransportReportHelper;
import com.dalveren.livetechtrackreport.creator.SSZTransportReportCreator;
import com.dalveren.livetechtrackreport.proto.LiveTechEventID;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;
import com.dalveren.sz.ssztracking.SSZTrackingReporter;
import com.dalveren.sz.utils.CpuUsageUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.Objects;

public class SSZAVTransport {
    /**
     * Volatile, so a write on one thread is seen by isIsLoadSoWin on any other thread without
     * locking.
     */
    private static volatile boolean isLoadSoWin = false;
    private static volatile boolean isTriedLoadSo = false;
    public static IAFz3z perfEntry;

    static {
        // Runs once during class initialisation, before any static or native member of this class
        // can be used.
        loadSoFiles();
    }

    public static synchronized void loadSoFiles() {
    }

    /**
     * Once the intercept check passes, this returns early if a load already succeeded. Otherwise
     * it records an attempt by setting isTriedLoadSo to true and isLoadSoWin to false. Any
     * Throwable is passed to printStackTrace, which does nothing.
     */
    private static void loadSoLibrary() {
        if (ShPerfA.perf(new Object[0], null, perfEntry, true, 141975, new Class[0], Void.TYPE).on) {
            return;
        }
        try {
            if (isIsLoadSoWin()) {
                return;
            }
            isLoadSoWin = false;
            isTriedLoadSo = true;
        } catch (Throwable e) {
            printStackTrace(e);
        }
    }

    /**
     * Stores the type in the singleton helper's report creator, unless an intercept takes over at
     * one of three levels in turn: this class, the helper, then the creator. A null creator leaves
     * nothing stored. A null helper throws NullPointerException from requireNonNull.
     */
    public static void setDataSourceType(int type) {
        IAFz3z perfEntry2 = perfEntry;
        if (perfEntry2 != null && ((Boolean) ShPerfB.perf(new Object[]{Integer.valueOf(type)}, null, perfEntry2, true, 141982, new Class[]{Integer.TYPE}, Void.TYPE)[0]).booleanValue()) {
            return;
        }
        SSZTransportReportHelper mSSZTransportReportHelper = SSZTransportReportHelper.getInstance(null);
        Objects.requireNonNull(mSSZTransportReportHelper);
        if (!ShPerfA.perf(new Object[]{Integer.valueOf(type)}, mSSZTransportReportHelper, SSZTransportReportHelper.perfEntry, false, 141759, new Class[]{Integer.TYPE}, Void.TYPE).on) {
            SSZTransportReportCreator mCreator = mSSZTransportReportHelper.creator;
            if (mCreator != null) {
                if (ShPerfC.checkNotNull(SSZTransportReportCreator.perfEntry) && ShPerfC.on(new Object[]{Integer.valueOf(type)}, mCreator, SSZTransportReportCreator.perfEntry, false, 141776, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    ShPerfC.perf(new Object[]{Integer.valueOf(type)}, mCreator, SSZTransportReportCreator.perfEntry, false, 141776, new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                mCreator.dataSourceType = type;
            }
        }
    }

    public native void nativeClose(long mContextHandler);

    public native long nativeOpen(long mContextHandler, String videoID);

    public native long nativeRead(long mContextHandler, ByteBuffer buffer, int off, int len);

    public native void nativeSetSliceUrl(long mContextHandler, String sliceUrl);

    public native void setHttpToP2PCacheTime(long mContextHandler, int interval, int cache_on);

    public native void setP2pQuickOffset(long mContextHandler, int offset);

    public native void setStunServer(long mContextHandler, String stun_server);

    public native void updateVideoPlayTime(long mContextHandler, long playTime);

    public native long createContext(int dcdn, String extra);

    /**
     * Follows the same three-level pattern as setDataSourceType, with the checks done through
     * different ShPerf helpers, and ends by writing sdkType on the creator.
     */
    public static void setSDKType(int sdkType) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{Integer.valueOf(sdkType)}, null, perfEntry, true, 141983, new Class[]{Integer.TYPE}, Void.TYPE)) {
            ShPerfC.perf(new Object[]{Integer.valueOf(sdkType)}, null, perfEntry, true, 141983, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        SSZTransportReportHelper mSSZTransportReportHelper = SSZTransportReportHelper.getInstance(null);
        Objects.requireNonNull(mSSZTransportReportHelper);
        if (SSZTransportReportHelper.perfEntry == null || !((Boolean) ShPerfB.perf(new Object[]{Integer.valueOf(sdkType)}, mSSZTransportReportHelper, SSZTransportReportHelper.perfEntry, false, 141760, new Class[]{Integer.TYPE}, Void.TYPE)[0]).booleanValue()) {
            SSZTransportReportCreator mCreator = mSSZTransportReportHelper.creator;
            if (mCreator != null && !ShPerfA.perf(new Object[]{Integer.valueOf(sdkType)}, mCreator, SSZTransportReportCreator.perfEntry, false, 141777, new Class[]{Integer.TYPE}, Void.TYPE).on) {
                mCreator.sdkType = sdkType;
            }
        }
    }

    /**
     * Turns a raw byte payload into a tracking event. Unlike the setters, this method calls
     * ensureInit before it reads creator, so a creator that is not yet set is built instead of
     * skipped.
     */
    public static void reportActionEventFromByteBody(int eventType, byte[] body) {
        if (perfEntry != null && ((Boolean) ShPerfB.perf(new Object[]{Integer.valueOf(eventType), body}, null, perfEntry, true, 141979, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE)[0]).booleanValue()) {
            return;
        }
        SSZTransportReportHelper mSSZTransportReportHelper = SSZTransportReportHelper.getInstance(null);
        Objects.requireNonNull(mSSZTransportReportHelper);
        if (!ShPerfA.perf(new Object[]{Integer.valueOf(eventType), body}, mSSZTransportReportHelper, SSZTransportReportHelper.perfEntry, false, 141756, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE).on) {
            // An eventType of 0 selects the heartbeat event id, and any other value, for example
            // 3, selects the action event id.
            int type = eventType == 0 ? LiveTechEventID.P2PHeartBeatEvent.getValue() : LiveTechEventID.P2PActionEvent.getValue();
            try {
                mSSZTransportReportHelper.ensureInit();
                // Any Exception from init, building or reporting is swallowed, so a failed event
                // is dropped without notice.
                SSZTrackingReporter.report(mSSZTransportReportHelper.creator.buildEventFromBody(type, body));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the app's CPU share relative to the system's share, computed from the difference
     * between this sample and the previous one kept in CpuUsageUtil's static fields. Times are
     * turned into milliseconds with clockTickMillis. The first call, a call with zero app time, or
     * a call whose total time has not moved only stores a baseline and returns 0.
     */
    public static float app_cpu_usage() {
        IAFz3z perfEntry2 = perfEntry;
        if (perfEntry2 != null) {
            Object[] mRet = ShPerfB.perf(new Object[0], null, perfEntry2, true, 141976, new Class[0], Float.TYPE);
            if (((Boolean) mRet[0]).booleanValue()) {
                return ((Float) mRet[1]).floatValue();
            }
        }
        if (ShPerfC.checkNotNull(CpuUsageUtil.perfEntry) && ShPerfC.on(new Object[0], null, CpuUsageUtil.perfEntry, true, 98702, new Class[0], Float.TYPE)) {
            return ((Float) ShPerfC.perf(new Object[0], null, CpuUsageUtil.perfEntry, true, 98702, new Class[0], Float.TYPE)).floatValue();
        }
        long totalTime;
        // The labeled block lets each source assign totalTime once and break out. elapsedRealtime
        // is the fallback when no earlier branch breaks.
        readTotalTime:
        {
            if (ShPerfC.checkNotNull(CpuUsageUtil.perfEntry) && ShPerfC.on(new Object[0], null, CpuUsageUtil.perfEntry, true, 98705, new Class[0], Long.TYPE)) {
                totalTime = ((Long) ShPerfC.perf(new Object[0], null, CpuUsageUtil.perfEntry, true, 98705, new Class[0], Long.TYPE)).longValue();
                break readTotalTime;
            }
            // Only before API 26 is /proc/stat read. From 26 on, and whenever the read or parse
            // fails or yields fewer than 8 fields, elapsedRealtime stands in.
            if (Build.VERSION.SDK_INT < 26) {
                try {
                    // /proc/stat: cpu user nice system idle iowait irq softirq
                    String[] fields;
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000)) {
                        // Index 0 holds the "cpu" label, so the counters start at index 1. A null
                        // first line throws here and falls back like any other failure.
                        fields = reader.readLine().split("\\s+");
                    }
                    if (fields != null && fields.length >= 8) {
                        long user = Long.parseLong(fields[1]);
                        long nice = Long.parseLong(fields[2]);
                        long system = Long.parseLong(fields[3]);
                        long idle = Long.parseLong(fields[4]);
                        // The iowait and irq values are parsed but discarded. A malformed value
                        // still throws and sends this source to the fallback, but neither value
                        // enters the total.
                        Long.parseLong(fields[5]);
                        Long.parseLong(fields[6]);
                        long softirq = Long.parseLong(fields[7]);
                        long clockTickMillis = CpuUsageUtil.clockTickMillis;
                        // The system time is stored as a side result, and it is the only input to
                        // systemUsage below.
                        CpuUsageUtil.systemTime = system * clockTickMillis;
                        // With user 100, nice 0, system 50, idle 800, softirq 10 and a 10 ms tick,
                        // totalTime is 960 × 10 = 9600 and systemTime is 500.
                        totalTime = (user + nice + system + idle + softirq) * clockTickMillis;
                        break readTotalTime;
                    }
                } catch (Exception e) {
                }
            }
            totalTime = SystemClock.elapsedRealtime();
        }
        long appTime;
        if (ShPerfC.checkNotNull(CpuUsageUtil.perfEntry) && ShPerfC.on(new Object[0], null, CpuUsageUtil.perfEntry, true, 98708, new Class[0], Long.TYPE)) {
            appTime = ((Long) ShPerfC.perf(new Object[0], null, CpuUsageUtil.perfEntry, true, 98708, new Class[0], Long.TYPE)).longValue();
        } else {
            try {
                int myPid = android.os.Process.myPid();
                // /proc/<pid>/stat: fields 13..16 are utime stime cutime cstime
                String[] fields;
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + myPid + "/stat")), 1000)) {
                    fields = reader.readLine().split("\\s+");
                }
                // Only index 13 is bounds-checked. A line with 14 to 16 fields throws at a later
                // index, lands in the catch and gives appTime 0.
                if (fields != null && fields.length > 13 && !TextUtils.isEmpty(fields[13])) {
                    long utime = Long.parseLong(fields[13]);
                    long stime = Long.parseLong(fields[14]);
                    Long.parseLong(fields[15]);
                    Long.parseLong(fields[16]);
                    // With utime 30, stime 20 and a 10 ms tick, appTime is 500.
                    appTime = (utime + stime) * CpuUsageUtil.clockTickMillis;
                } else {
                    appTime = 0L;
                }
            } catch (Exception e) {
                appTime = 0L;
            }
        }
        int systemUsage = 0;
        // Zero means the per-process stat file could not be read or parsed, so no ratio is
        // computed.
        if (appTime != 0L) {
            long lastTotalTime = CpuUsageUtil.lastTotalTime;
            if (lastTotalTime != 0L && totalTime != lastTotalTime) {
                // With an app delta of 200 ms, a total delta of 1000 ms and 4 CPUs, this is 200 /
                // 4000 * 100 = 5. A sample whose total time has not moved only stores a
                // baseline.
                int appUsage = (int) ((float) (appTime - CpuUsageUtil.lastAppTime) / ((totalTime - lastTotalTime) * CpuUsageUtil.cpuCount) * 100.0F);
                // Computed only before API 26, because systemTime is refreshed only on that path.
                // Later versions leave systemUsage at 0.
                if (Build.VERSION.SDK_INT < 26) {
                    systemUsage = (int) ((float) (CpuUsageUtil.systemTime - CpuUsageUtil.lastSystemTime) / ((totalTime - CpuUsageUtil.lastTotalTime) * CpuUsageUtil.cpuCount) * 100.0F);
                }
                CpuUsageUtil.lastAppTime = appTime;
                CpuUsageUtil.lastTotalTime = totalTime;
                CpuUsageUtil.lastSystemTime = CpuUsageUtil.systemTime;
                // When systemUsage is 0 the divisor is 100, so an appUsage of 5 returns 0.05.
                // Before API 26, an appUsage of 5 and a systemUsage of 20 return 0.25. appUsage is
                // already truncated to an int.
                return appUsage * 1.0F / (systemUsage == 0 ? 100 : systemUsage);
            }
        }
        // The baseline path leaves lastSystemTime untouched. The next successful sample's
        // systemUsage is therefore measured against the system time stored by the last full
        // computation.
        CpuUsageUtil.lastAppTime = appTime;
        CpuUsageUtil.lastTotalTime = totalTime;
        return 0.0F;
    }

    /**
     * Unless intercepted, this defers to the SSZTransportNetStatusProvider singleton.
     */
    public static boolean isWifi() {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[0], null, perfEntry, true, 141977, new Class[0], Boolean.TYPE)) {
            return ((Boolean) ShPerfC.perf(new Object[0], null, perfEntry, true, 141977, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return SSZTransportNetStatusProvider.getInstance().isWifi();
    }

    /**
     * Same flow as reportActionEventFromByteBody, but the event is built from a string message.
     * Here the helper-level intercept runs through ShPerfC, whose perf call sits in the else
     * branch.
     */
    public static void reportActionEvent(int eventType, String msg) {
        if (ShPerfA.perf(new Object[]{Integer.valueOf(eventType), msg}, null, perfEntry, true, 141978, new Class[]{Integer.TYPE, String.class}, Void.TYPE).on) {
            return;
        }
        SSZTransportReportHelper mSSZTransportReportHelper = SSZTransportReportHelper.getInstance(null);
        Objects.requireNonNull(mSSZTransportReportHelper);
        if (!ShPerfC.checkNotNull(SSZTransportReportHelper.perfEntry) || !ShPerfC.on(new Object[]{Integer.valueOf(eventType), msg}, mSSZTransportReportHelper, SSZTransportReportHelper.perfEntry, false, 141755, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            int type = eventType == 0 ? LiveTechEventID.P2PHeartBeatEvent.getValue() : LiveTechEventID.P2PActionEvent.getValue();
            try {
                mSSZTransportReportHelper.ensureInit();
                SSZTrackingReporter.report(mSSZTransportReportHelper.creator.buildEvent(type, msg));
            } catch (Exception e) {
            }
        } else {
            ShPerfC.perf(new Object[]{Integer.valueOf(eventType), msg}, mSSZTransportReportHelper, SSZTransportReportHelper.perfEntry, false, 141755, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        }
    }

    public static boolean isIsLoadSoWin() {
        return isLoadSoWin;
    }

    public static boolean isIsTriedLoadSo() {
        return isTriedLoadSo;
    }

    /**
     * Stores the NAT type on the creator. Unlike setDataSourceType, there is no creator-level
     * intercept, and a null creator leaves the value unset.
     */
    public static void reportNatType(int natType) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{Integer.valueOf(natType)}, null, perfEntry, true, 141980, new Class[]{Integer.TYPE}, Void.TYPE)) {
            ShPerfC.perf(new Object[]{Integer.valueOf(natType)}, null, perfEntry, true, 141980, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        SSZTransportReportHelper mSSZTransportReportHelper = SSZTransportReportHelper.getInstance(null);
        Objects.requireNonNull(mSSZTransportReportHelper);
        if (SSZTransportReportHelper.perfEntry == null || !((Boolean) ShPerfB.perf(new Object[]{Integer.valueOf(natType)}, mSSZTransportReportHelper, SSZTransportReportHelper.perfEntry, false, 141757, new Class[]{Integer.TYPE}, Void.TYPE)[0]).booleanValue()) {
            SSZTransportReportCreator mCreator = mSSZTransportReportHelper.creator;
            if (mCreator != null) {
                mCreator.natType = natType;
            }
        }
    }

    /**
     * Stores the info string on the creator as given, including null. A missing creator leaves it
     * unset.
     */
    public static void reportP2PInfo(String info) {
        if (ShPerfA.perf(new Object[]{info}, null, perfEntry, true, 141981, new Class[]{String.class}, Void.TYPE).on) {
            return;
        }
        SSZTransportReportHelper mSSZTransportReportHelper = SSZTransportReportHelper.getInstance(null);
        Objects.requireNonNull(mSSZTransportReportHelper);
        if (!ShPerfC.checkNotNull(SSZTransportReportHelper.perfEntry) || !ShPerfC.on(new Object[]{info}, mSSZTransportReportHelper, SSZTransportReportHelper.perfEntry, false, 141758, new Class[]{String.class}, Void.TYPE)) {
            SSZTransportReportCreator mCreator = mSSZTransportReportHelper.creator;
            if (mCreator != null) {
                mCreator.p2pInfo = info;
            }
        } else {
            ShPerfC.perf(new Object[]{info}, mSSZTransportReportHelper, SSZTransportReportHelper.perfEntry, false, 141758, new Class[]{String.class}, Void.TYPE);
        }
    }

    public static void printStackTrace(Throwable t) {
    }

    /**
     * Named values for the data source type. setDataSourceType takes any int and does not check
     * its argument against these constants.
     */
    public static class DataSourceType {
        public static final int SOURCE_FILE = 2;
        public static final int SOURCE_HTTP = 0;
        public static final int SOURCE_NONE = -1;
        public static final int SOURCE_P2P = 1;
        public static IAFz3z perfEntry;
    }
}
