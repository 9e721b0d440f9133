/*
 * Runs NTP syncs in the background and publishes the winning client for time reads. setConfig and
 * onTimeChanged both go through scheduleSync, which drops the current client and posts runSyncLoop
 * unless a run is already going. A request arriving during a run is remembered in resyncRequested
 * and starts another run when the current one ends. The static readers add the published client's
 * offset to the device clock, and fall back to plain device time or an empty string while no
 * client is published or syncing is disabled.
 */
package com.dalveren.shpssdk.ntp;

import com.dalveren.shpssdk.util.TaskScheduler;
import com.dalveren.shpssdk.vvvuuuuuw.config.SyncConfig;

import java.util.concurrent.atomic.AtomicBoolean;

class NtpSyncManager {

  /**
   * Fixed acceptance limits passed to every query; root delay and dispersion are compared in ms.
   */
  private static final float MAX_ROOT_DISPERSION_MS = 100f;
  private static final float MAX_ROOT_DELAY_MS = 100f;
  private static final int MAX_DELAY_MS = 750;
  private static volatile NtpSyncManager instance;
  /**
   * Client from the last successful sync; null until a sync completes after the latest
   * scheduleSync.
   */
  private static volatile NtpClient ntpClient;
  /**
   * updateInProgress lets only one runSyncLoop run at a time; resyncRequested marks a request that
   * arrived while it ran.
   */
  private final AtomicBoolean updateInProgress = new AtomicBoolean(false);
  private final AtomicBoolean resyncRequested = new AtomicBoolean(false);
  private static boolean enabled = true;
  private SyncConfig config;

  public NtpSyncManager() {
  }

  public static NtpSyncManager getInstance() {
    if (instance == null) {
      synchronized (NtpSyncManager.class) {
        if (instance == null) {
          instance = new NtpSyncManager();
        }
      }
    }
    return instance;
  }

  private void scheduleSync() {
    // Cleared even on the early returns, so readers fall back to device time until a new sync
    // publishes a client.
    ntpClient = null;
    if (!enabled) {
      return;
    }
    if (config == null
        || config.servers.isEmpty()) {
      return;
    }
    // Set before the compare-and-set, so a request made while a loop is running is not lost.
    resyncRequested.set(true);
    if (!updateInProgress.compareAndSet(false, true)) {
      return;
    }
    TaskScheduler.post(this::runSyncLoop);
  }

  private void runSyncLoop() {
    // Cleared at the start; if it is set again before success, the result is not published, as it
    // may predate the time change.
    resyncRequested.set(false);
    boolean success = false;
    // retryCount 2 gives three passes; each pass tries the servers in order and stops at the first
    // success.
    int totalAttempts = config.retryCount + 1;

    for (int attempt = 0; attempt < totalAttempts && !success; ++attempt) {
      for (String serverStr : config.servers) {
        try {
          final NtpClient client = new NtpClient();
          client.queryServer(
              serverStr,
              MAX_ROOT_DELAY_MS,
              MAX_ROOT_DISPERSION_MS,
              MAX_DELAY_MS,
              config.timeoutMs
          );
          success = true;
          if (!resyncRequested.get()) {
            ntpClient = client;
          }
          break;
        } catch (Throwable ex) {
          // ignore, try next server
        }
      }

      // No sleep follows the last pass.
      if (!success && attempt != totalAttempts - 1) {
        int delay = config.retryDelayMs;
        if (delay > 0) {
          try {
            Thread.sleep(delay);
          } catch (Throwable ignored) {
          }
        }
      }
    }

    // Cleared first so the scheduleSync call below can start a new run.
    updateInProgress.set(false);
    if (resyncRequested.get()) {
      scheduleSync();
    }
  }

  public static String getCurrentTimeString() {
    NtpClient currentClient = ntpClient;
    if (currentClient == null) {
      return "";
    }
    try {
      if (enabled) {
        // E.g. offset 491 and device clock 1,000,050 give "1000541".
        long synced = currentClient.getOffset() + System.currentTimeMillis();
        return "" + synced;
      } else {
        return "";
      }
    } catch (Throwable e) {
      return "";
    }
  }

  public static void setEnabled(boolean enable) {
    enabled = enable;
  }

  public static long getSyncedTimeMillis() {
    NtpClient currentClient = ntpClient;
    try {
      if (currentClient == null || !enabled) {
        return System.currentTimeMillis();
      }
      return currentClient.getOffset() + System.currentTimeMillis();
    } catch (Throwable ignored) {
      return System.currentTimeMillis();
    }
  }

  public void onTimeChanged() {
    scheduleSync();
  }

  public void setConfig(SyncConfig config) {
    this.config = config;
    scheduleSync();
  }
}
