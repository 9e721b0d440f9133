/*
 * Bootstraps the time-sync layer. The singleton copies values from RemoteConfig into a SyncConfig
 * and hands it to NtpSyncManager, which starts a sync. It then registers a broadcast receiver, and
 * two matching actions on that receiver trigger a fresh sync. The static getters delegate to
 * NtpSyncManager, which falls back to the device clock until a sync has succeeded. Any throwable
 * during setup is caught and passed to printStackTrace, so construction itself does not throw.
 */
package com.dalveren.shpssdk.ntp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;


import com.dalveren.monitor.trace.TraceHelper;
import com.dalveren.shpssdk.codec.HexXorCodec;
import com.dalveren.shpssdk.util.RiskTokenManager;
import com.dalveren.shpssdk.vvvuuuuuw.config.RemoteConfig;
import com.dalveren.shpssdk.vvvuuuuuw.config.SyncConfig;

public final class NetworkTimeInitializer {

  /**
   * Written once under the class lock in getInstance; volatile so threads passing the unlocked
   * first check see a fully constructed object.
   */
  private static volatile NetworkTimeInitializer instance;
  private BroadcastReceiver receiver = null;

  /**
   * All setup happens here, so it runs once, when the first getInstance call builds the singleton.
   */
  private NetworkTimeInitializer() {
    initialize();
  }

  public static NetworkTimeInitializer getInstance() {
    if (instance == null) {
      synchronized (NetworkTimeInitializer.class) {
        if (instance == null) {
          instance = new NetworkTimeInitializer();
        }
      }
    }
    return instance;
  }

  public static long getSyncedTimeMillis() {
    return NtpSyncManager.getSyncedTimeMillis();
  }

  private void initialize() {
    try {
      RemoteConfig remote = RemoteConfig.getInstance();
      // Set before setConfig, because setConfig schedules a sync right away and scheduleSync
      // returns early when disabled.
      NtpSyncManager.setEnabled(remote.isEnabled());
      SyncConfig.SyncConfigBuilder builder = new SyncConfig.SyncConfigBuilder();
      builder.setBlockList(remote.getBlockList());
      builder.setMaxSize(remote.getMaxSize());
      builder.setRetryCount(remote.getRetryCount());
      builder.setTimeoutMs(remote.getTimeoutMs());
      NtpSyncManager.getInstance().setConfig(builder.build());

      // Without a context the sync configured above still runs; only the time-change receiver is
      // skipped.
      Context context = RiskTokenManager.getInstance().getContext();
      if (context == null) {
        return;
      }

      // Unregisters any earlier receiver so at most one stays registered by this instance.
      if (receiver != null) {
        context.unregisterReceiver(receiver);
        receiver = null;
      }

      receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          TraceHelper.enter("onReceive", "com/dalveren/shpssdk/vvvuuuuuw/wuuvvuvwv/wuwuvvwww$1",
              "broadcast");
          // Null intents and empty actions are ignored; exit is called on this path too, so every
          // enter is paired with an exit.
          if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            TraceHelper.exit("onReceive", "com/dalveren/shpssdk/vvvuuuuuw/wuuvvuvwv/wuwuvvwww$1",
                "broadcast");
            return;
          }

          String action = intent.getAction();
          if (action.equals(HexXorCodec.decodeHexXor("171813071A1C13591F1802121B015B1614021F19195B213C3A3229253323",
                  "vvwuuuwwv"))
              || action.equals(HexXorCodec.decodeHexXor("161B1105191F11591C1901101902581414011E1A1B59223F38322F383B3028353E3439323231",
                  "wuuwvvuwu"))) {
            // Drops the current sync result and starts a new background sync through
            // NtpSyncManager.scheduleSync.
            NtpSyncManager.getInstance().onTimeChanged();
          }
          TraceHelper.exit("onReceive", "com/dalveren/shpssdk/vvvuuuuuw/wuuvvuvwv/wuwuvvwww$1",
              "broadcast");
        }
      };

      // The filter's actions are decoded separately from the comparisons in onReceive; a delivered
      // broadcast only causes a resync if its action equals one of those comparison strings.
      IntentFilter filter = new IntentFilter();
      filter.addAction(HexXorCodec.decodeHexXor("16191207191E135B1C1903131B02591616011E18185B223E3A302A243222",
          "wwvuvwwuu"));
      filter.addAction(HexXorCodec.decodeHexXor("141B1307181E13591E1B01121B03591614031C1A195B233E3A322D3A3B322A343F3639303031",
          "uuwuwwwww"));

      registerReceiver(context, receiver, filter);
    } catch (Throwable e) {
      NetworkTimeInitializer.printStackTrace(e);
    }
  }

  public static void printStackTrace(Throwable e) {
  }

  public static Intent registerReceiver(Context context,
                                        BroadcastReceiver receiver, IntentFilter filter) {
    // From API 33 a registration must state whether other apps may send to the receiver; here a
    // filter with at least one action is registered as exported and an empty one as not exported.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      return context.registerReceiver(receiver, filter,
          filter.countActions() > 0 ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
    } else {
      return context.registerReceiver(receiver, filter);
    }
  }

  public static String getCurrentTimeString() {
    return NtpSyncManager.getCurrentTimeString();
  }
}
