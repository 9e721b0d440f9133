/*
 * Keeps a process-wide map from host name to resolved IP address and saves it through AppPrefs as
 * one delimited string plus a last-update timestamp; the private constructor reads saved values
 * back when the singleton is created. resolveAsync pulls the host out of a URI, returns early when
 * a fresh entry exists or a lookup is already pending, and otherwise marks the host pending and
 * posts a ResolveTask to DefenseClient. The task resolves with InetAddress and reports through
 * DnsCallback, whose success path runs storeHost before removePending, so an address is readable
 * from the cache by the time its host stops being pending.
 */
package com.dalveren.shpssdk.net;

import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceHelper;
import com.dalveren.shpssdk.codec.HexXorCodec;
import com.dalveren.shpssdk.network.DefenseClient;
import com.dalveren.shpssdk.network.NetworkClient;
import com.dalveren.shpssdk.util.AppPrefs;
import com.dalveren.shpssdk.vvvuuuuuw.config.RemoteConfig;
import com.dalveren.shpssdk.ntp.NetworkTimeInitializer;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DnsCache {

    /**
     * Preference key under which storeHost writes the serialized host list.
     */
    private static final String HOSTS_KEY = HexXorCodec.decodeHexXor("262626283339252A3634353D32", "uvuwwwvuu");
    /**
     * Preference key under which storeHost writes lastUpdateTime.
     */
    private static final String TIME_KEY = HexXorCodec.decodeHexXor("24252529313826283536363E332A223C3A33", "wuvvuvuwv");

    /**
     * Structure: Map = {host = ip}
     */
    private final ConcurrentHashMap<String, String> hosts;
    /**
     * Structure: Map = {host = ""}
     */
    private final ConcurrentHashMap<String, String> pendingHosts;
    /**
     * Time of the latest successful storeHost, from NetworkTimeInitializer; 0 means never. One
     * value covers all hosts, so any new resolution restarts the freshness window for every cached
     * entry.
     */
    private long lastUpdateTime;

    /**
     * Completion hooks for ResolveTask; each run calls exactly one of the two when a callback is
     * set.
     */
    public interface DnsCallback {
        void onSuccess(String host, String ip);

        void onFailure(String host);
    }

    /**
     * Eager singleton, so the AppPrefs read in the constructor happens on first use of the class.
     */
    private static final DnsCache instance = new DnsCache();

    private DnsCache() {
        hosts = new ConcurrentHashMap<>();
        pendingHosts = new ConcurrentHashMap<>();
        lastUpdateTime = 0;
        // Any exception while loading is swallowed, keeping whatever entries were already put into
        // hosts.
        try {
            lastUpdateTime = AppPrefs.getLongOr(HexXorCodec.decodeHexXor("25252629313B262A3637363D332A213C3830", "vuuvuuuuu"), 0L);
            // Negative stored times are clamped to 0, which resolveAsync treats as never updated
            // and so re-resolves.
            if (lastUpdateTime < 0) {
                lastUpdateTime = 0;
            }
            String data = AppPrefs.getStringOr(HexXorCodec.decodeHexXor("2525262A333B24293437363D30", "vuuuwuwvw"), "");
            if (TextUtils.isEmpty(data)) {
                return;
            }
            String[] arr = data.split(HexXorCodec.decodeHexXor("4D", "vvuwuvwvw"));
            if (arr.length <= 0) {
                return;
            }
            for (String hostInfo : arr) {
                String[] temp = hostInfo.split(HexXorCodec.decodeHexXor("290B", "uwvvuvwuu"));
                // Records that don't split into exactly two non-empty parts are skipped, so a
                // corrupt record drops only that host.
                if (temp.length == 2 && !TextUtils.isEmpty(temp[0]) && !TextUtils.isEmpty(temp[1])) {
                    hosts.put(temp[0], temp[1]);
                }
            }
        } catch (Throwable tr) {
            printStackTraceShielded(tr);
        }
    }

    /**
     * Stack traces are intentionally suppressed.
     */
    public static void printStackTraceShielded(Throwable e) {
    }

    public static DnsCache getInstance() {
        return instance;
    }

    /**
     * Returns the host of the lower-cased URI, or "" for empty input or a parse exception;
     * Uri.getHost gives null when there is no authority, which callers catch with
     * TextUtils.isEmpty.
     */
    public static String extractHost(String uri) {
        String host = "";
        if (TextUtils.isEmpty(uri)) {
            return host;
        }
        try {
            Uri parsed = Uri.parse(uri.toLowerCase());
            host = parsed.getHost();
        } catch (Throwable tr) {
        }
        return host;
    }

    /**
     * True only for a non-empty mapped address; the entry's age is not checked here.
     */
    public boolean isResolved(String host) {
        return !TextUtils.isEmpty(host) && hosts.containsKey(host) && !TextUtils.isEmpty(hosts.get(host));
    }

    /**
     * Returns "" rather than null when the host is unresolved.
     */
    public String getCachedAddress(String host) {
        String address = "";
        if (isResolved(host)) {
            address = hosts.get(host);
        }
        return address;
    }

    /**
     * Synchronized with storeHost and resolveAsync so pending checks and updates do not
     * interleave.
     */
    private synchronized void removePending(String host) {
        if (!TextUtils.isEmpty(host) && pendingHosts.containsKey(host)) {
            pendingHosts.remove(host);
        }
    }

    /**
     * Empty host or ip returns before any state changes; otherwise the whole host list is
     * re-serialized and saved on every success, costing time proportional to the number of cached
     * hosts.
     */
    private synchronized void storeHost(String host, String ip) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(ip)) {
            return;
        }
        hosts.put(host, ip);

        lastUpdateTime = NetworkTimeInitializer.getSyncedTimeMillis();
        AppPrefs.putLong(TIME_KEY, lastUpdateTime);

        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : hosts.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(HexXorCodec.decodeHexXor("4E", "uuvvvwuuu"));
            }
            builder
                    .append(key)
                    .append(HexXorCodec.decodeHexXor("09", "uvvwuwvvu"))
                    .append(value);
        }
        AppPrefs.putString(HOSTS_KEY, builder.toString());
    }

    /**
     * Never blocks on DNS: it either returns early or posts a task. Freshness example: with an
     * expiry interval of 600000 ms and lastUpdateTime 1000000, a call at 1500000 returns (500000 <
     * 600000), while a call at 1700000 starts a new lookup.
     */
    public synchronized void resolveAsync(String hosturi) {
        String host = extractHost(hosturi);
        if (TextUtils.isEmpty(host)) {
            return;
        }
        boolean isValid = isResolved(host) && lastUpdateTime > 0 && NetworkTimeInitializer.getSyncedTimeMillis() - lastUpdateTime < RemoteConfig.getInstance().getExpireIntervalMs();
        if (isValid) {
            return;
        }
        if (pendingHosts.containsKey(host)) {
            return;
        }
        boolean isNetworkAvailable = NetworkClient.isNetworkAvailable();
        if (!isNetworkAvailable) {
            return;
        }
        // Marked pending before posting, so repeated calls during the lookup stop at the
        // containsKey check above.
        pendingHosts.put(host, "");
        DefenseClient.getInstance().postRunnable(new ResolveTask(host, new DnsCallback() {
            @Override
            public void onSuccess(String host, String ip) {
                // Storing before removePending means a concurrent resolveAsync sees either the
                // pending mark or the new address, never neither.
                storeHost(host, ip);
                removePending(host);
            }

            @Override
            public void onFailure(String host) {
                removePending(host);
            }
        }));
    }

    /**
     * Runnable that performs the blocking lookup on whatever thread DefenseClient runs it on.
     */
    public static class ResolveTask implements Runnable {

        String host;
        DnsCallback callback;

        public ResolveTask(String host, DnsCallback callback) {
            this.host = host;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Thread CPU time at start, passed to CpuAsmEntry on both exit paths.
            long dpt = SystemClock.currentThreadTimeMillis();
            boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (isMainThread) {
                TraceHelper.begin("run", "com/dalveren/shpssdk/uuwwvuvvv/vwvwwuuww/uwvvwuuuw$uvuwvwuuu", "runnable");
            }
            // An empty host fails at once but still closes the trace and reports timing before
            // returning.
            if (TextUtils.isEmpty(host)) {
                if (callback != null) {
                    callback.onFailure(host);
                }
                if (isMainThread) {
                    TraceHelper.end("run", "com/dalveren/shpssdk/uuwwvuvvv/vwvwwuuww/uwvvwuuuw$uvuwvwuuu", "runnable");
                }
                CpuAsmEntry.asmRunnableEntry(dpt, "java/lang/Object-com/dalveren/shpssdk/uuwwvuvvv/vwvwwuuww/uwvvwuuuw$uvuwvwuuu");
                return;
            }
            // Any Throwable, such as UnknownHostException, is turned into onFailure so the pending
            // mark is always cleared.
            try {
                InetAddress address = InetAddress.getByName(host);
                String ip = address.getHostAddress();
                if (callback != null) {
                    callback.onSuccess(host, ip);
                }
            } catch (Throwable e) {
                if (callback != null) {
                    callback.onFailure(host);
                }
            }
            if (isMainThread) {
                TraceHelper.end("run", "com/dalveren/shpssdk/uuwwvuvvv/vwvwwuuww/uwvvwuuuw$uvuwvwuuu", "runnable");
            }
            CpuAsmEntry.asmRunnableEntry(dpt, "java/lang/Object-com/dalveren/shpssdk/uuwwvuvvv/vwvwwuuww/uwvvwuuuw$uvuwvwuuu");
        }
    }
}
