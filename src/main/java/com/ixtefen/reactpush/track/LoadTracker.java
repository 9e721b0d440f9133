/*
 * Times each bundle's load through a sequence of steps and reports each step as it closes. Entries
 * sit in a map keyed by bundle name: startEntry creates one, updateStep closes the current step
 * and opens the next, and finishEntry closes it, records an END step and drops it. Closing goes
 * through endEntry, which fills in the timing and result and hands the entry to reportEntry for
 * logging and sending. updateStep and finishEntry ignore a bundle that was never started, so
 * startEntry must come first.
 */
package com.ixtefen.reactpush.track;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import com.ixtefen.reactpush.ReactPushConfig;
import org.jetbrains.annotations.NotNull;

public final class LoadTracker {
    @NotNull
    public final EventTracker reporter;
    /**
     * Copied into each entry when it is started, so it must be set before startEntry to take
     * effect.
     */
    @NotNull
    public String rnVersion;
    @NotNull
    public final HashMap<String, TrackEntry> entries;
    /**
     * Bundles whose failure has already been logged as an error; this class only ever adds to it.
     */
    @NotNull
    public final HashSet<String> reportedBundles;

    public LoadTracker(@NotNull EventTracker reporter) {
        this.reporter = reporter;
        this.rnVersion = "";
        this.entries = new HashMap<>();
        this.reportedBundles = new HashSet<>();
    }

    public final synchronized void startEntries(
            @NotNull String pageName,
            final int downloadType,
            final int platformVersion,
            @NotNull final List<String> bundleNames) {
        // Each bundle is started with the same page and versions; a bundle that is already being
        // tracked is left unchanged.
        Iterator<String> iterator = bundleNames.iterator();
        while (iterator.hasNext()) {
            String bundleName = iterator.next();
            this.startEntry(downloadType, platformVersion, bundleName, pageName);
        }
    }

    public static void finishEntriesWithDefaults(
            LoadTracker tracker,
            final List bundleNames,
            int resultCode,
            String resultMsg,
            String extraPayload,
            int defaultFlags,
            Object unused) {
        // Bits 2, 4 and 8 of defaultFlags replace the result code, message and payload with 0, ""
        // and ""; e.g. flags 6 clears the code and the message but keeps the payload.
        if ((defaultFlags & 2) != 0) resultCode = 0;
        if ((defaultFlags & 4) != 0) resultMsg = "";
        if ((defaultFlags & 8) != 0) extraPayload = "";
        // Locking the tracker for the whole loop keeps other threads from interleaving with the
        // batch, and the nested synchronized calls reenter the same lock.
        synchronized (tracker) {
            Iterator<String> iterator = ((List<String>) bundleNames).iterator();
            while (true) {
                if (iterator.hasNext()) {
                    String bundleName = iterator.next();
                    tracker.finishEntry(resultCode, bundleName, resultMsg, extraPayload);
                    continue;
                }
                break;
            }
        }
    }

    public final synchronized void finishEntry(
            final int resultCode,
            @NotNull String bundleName,
            final String resultMsg,
            final String extraPayload) {
        TrackEntry entry = this.entries.get(bundleName);
        if (entry == null) {
            return;
        }

        // Reports the step in progress, then moves to END, which clears reported and restarts the
        // clock. The second endEntry therefore reports END with an executeTime near zero before
        // the entry is removed.
        this.endEntry(resultCode, bundleName, resultMsg, extraPayload);
        this.setStep(bundleName, LoadStep.END);
        this.endEntry(resultCode, bundleName, resultMsg, extraPayload);
        this.entries.remove(bundleName);
    }

    public static void updateStepsWithDefaults(
            LoadTracker tracker,
            final List bundleNames,
            LoadStep step,
            int resultCode,
            String resultMsg,
            String extraPayload,
            int defaultFlags,
            Object unused) {
        // Here the bits are 4, 8 and 16, not 2, 4 and 8 as in the finish helpers; flags 16 alone
        // clears only the payload.
        if ((defaultFlags & 4) != 0) resultCode = 0;
        if ((defaultFlags & 8) != 0) resultMsg = "";
        if ((defaultFlags & 16) != 0) extraPayload = "";
        synchronized (tracker) {
            Iterator<String> iterator = ((List<String>) bundleNames).iterator();
            while (true) {
                if (iterator.hasNext()) {
                    String bundleName = iterator.next();
                    tracker.updateStep(bundleName, step, resultCode, resultMsg, extraPayload);
                    continue;
                }
                break;
            }
        }
    }

    public static void updateStepWithDefaults(
            LoadTracker tracker,
            String bundleName,
            LoadStep step,
            int resultCode,
            String resultMsg,
            String extraPayload,
            int defaultFlags,
            Object unused) {
        if ((defaultFlags & 4) != 0) resultCode = 0;
        if ((defaultFlags & 8) != 0) resultMsg = "";
        if ((defaultFlags & 16) != 0) extraPayload = "";
        tracker.updateStep(bundleName, step, resultCode, resultMsg, extraPayload);
    }

    public final synchronized void updateStep(
            @NotNull String bundleName,
            @NotNull LoadStep step,
            final int resultCode,
            final String resultMsg,
            final String extraPayload) {
        // Ends and reports the current step first, then starts the new one with a fresh start time
        // and a cleared result; for an unknown bundle both calls do nothing.
        this.endEntry(resultCode, bundleName, resultMsg, extraPayload);
        this.setStep(bundleName, step);
    }

    public static void finishEntryWithDefaults(
            LoadTracker tracker,
            String bundleName,
            int resultCode,
            String resultMsg,
            String extraPayload,
            int defaultFlags,
            Object unused) {
        if ((defaultFlags & 2) != 0) resultCode = 0;
        if ((defaultFlags & 4) != 0) resultMsg = "";
        if ((defaultFlags & 8) != 0) extraPayload = "";
        tracker.finishEntry(resultCode, bundleName, resultMsg, extraPayload);
    }

    public final void reportEntry(@NotNull TrackEntry entry) {
        // An entry with a negative executeTime is neither logged nor sent.
        if (!(entry.executeTime >= 0L)) {
            return;
        }

        // Both lists are positional. The strings are pageName, bundleName, rnVersion, resultMsg
        // and extraPayload. The numbers are a constant 1, then platformVersion, downloadType,
        // dataSize, the step code, executeTime, totalExecuteTime and resultCode.
        List<String> stringValues = new ArrayList<>();
        stringValues.add(entry.pageName);
        stringValues.add(entry.bundleName);
        stringValues.add(entry.rnVersion);
        stringValues.add(entry.resultMsg);
        stringValues.add(entry.extraPayload);
        List<Double> numberValues = new ArrayList<>();
        numberValues.add((double) 1);
        numberValues.add((double) entry.platformVersion);
        numberValues.add((double) entry.downloadType);
        numberValues.add((double) entry.dataSize);
        numberValues.add((double) entry.step.getValue());
        numberValues.add((double) entry.executeTime);
        numberValues.add((double) entry.totalExecuteTime);
        numberValues.add((double) entry.resultCode);

        LoadStep step = entry.step;
        // Only the first and last steps are logged at info level; steps in between are sent to the
        // reporter alone.
        if (step == LoadStep.START || step == LoadStep.END) {
            ReactPushConfig.metrics.info("Load_Track:" + entry);
        }

        // A failed load is logged only once per bundle
        if (entry.step == LoadStep.END && entry.resultCode != 0 && !this.reportedBundles.contains(entry.bundleName)) {
            ReactPushConfig.metrics.error("Load_Track:" + entry);
            this.reportedBundles.add(entry.bundleName);
        }

        EventTracker eventTracker = this.reporter;
        eventTracker.report(9034, numberValues, stringValues);
    }

    public final synchronized void setStep(String bundleName, LoadStep step) {
        TrackEntry entry = this.entries.get(bundleName);
        if (entry == null) {
            return;
        }

        // Clearing reported lets the next endEntry report this new step, and resultCode, resultMsg
        // and extraPayload go back to their empty defaults.
        entry.reported = false;
        entry.step = step;
        entry.startTime = SystemClock.elapsedRealtime();
        entry.resultCode = 0;
        entry.resultMsg = "";
        entry.extraPayload = "";
        this.entries.put(bundleName, entry);
    }

    public final synchronized void startEntry(int downloadType, int platformVersion,
            @NotNull String bundleName, @NotNull String pageName) {
        // A second start for a bundle that is still tracked is ignored, which keeps the first page
        // name and start time.
        TrackEntry existing = this.entries.get(bundleName);
        if (existing != null) return;
        TrackEntry entry = new TrackEntry(bundleName, downloadType);
        entry.platformVersion = platformVersion;
        entry.rnVersion = this.rnVersion;
        entry.pageName = pageName;
        entry.step = LoadStep.START;
        entry.startTime = SystemClock.elapsedRealtime();

        this.entries.put(bundleName, entry);
    }

    public final synchronized void endEntry(final int resultCode, @NotNull String bundleName, final String resultMsg, final String extraPayload) {
        TrackEntry entry = this.entries.get(bundleName);
        if (entry == null) return;
        // Keeps the same step from being reported twice; only setStep clears the flag.
        if (entry.reported) return;
        entry.reported = true;
        long now = SystemClock.elapsedRealtime();
        long startTime = entry.startTime;
        // Example: a step started at 1000 ms and ended at 1250 gives executeTime 250. If the next
        // step starts at 1250 and ends at 1400, executeTime becomes 150 and totalExecuteTime 400.
        // A start time of 0 leaves both unchanged.
        if (startTime != 0L) {
            entry.executeTime = now - entry.startTime;
            entry.totalExecuteTime += entry.executeTime;
        }

        entry.resultCode = resultCode;
        // Null strings become empty, so the entry's non-null fields and the reported lists never
        // hold null.
        entry.resultMsg = resultMsg == null ? "" : resultMsg;
        entry.extraPayload = extraPayload == null ? "" : extraPayload;
        this.entries.put(bundleName, entry);
        this.reportEntry(entry);
    }

    public static void endEntryWithDefaults(
            LoadTracker tracker,
            String bundleName,
            int resultCode,
            String resultMsg,
            String extraPayload,
            int defaultFlags,
            Object ignoredObject
    ) {
        // Default values are used if corresponding flag bits are set
        int actualResultCode = resultCode;
        if ((defaultFlags & 2) != 0) {
            actualResultCode = 0; // Use 0 as default
        }
        String actualResultMsg = resultMsg;
        if ((defaultFlags & 4) != 0) {
            actualResultMsg = ""; // Use empty string as default
        }
        String actualExtraPayload = extraPayload;
        if ((defaultFlags & 8) != 0) {
            actualExtraPayload = ""; // Use empty string as default
        }

        tracker.endEntry(actualResultCode, bundleName, actualResultMsg, actualExtraPayload);
    }
}
