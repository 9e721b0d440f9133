/*
 * Follows network connectivity through the CONNECTIVITY_ACTION broadcast. register() registers the
 * receiver, marks it registered and reports the current state at once, and unregister() unregisters
 * it only if marked. Each matching broadcast calls refreshConnectionType(), which maps the active
 * NetworkInfo to a connection type, a cellular generation and a reachability flag, and passes these
 * to the inherited updateAndSendConnectionType(...).
 */
package com.reactnativecommunity.netinfo;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.facebook.react.bridge.ReactApplicationContext;
import com.ixtefen.devalert.library.DevAlert;
import com.dalveren.app.biz.stability.asm.fix.android.ReceiverRegistrationFix;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.monitor.trace.Tracer;

public class BroadcastReceiverConnectivityReceiver extends ConnectivityReceiver {

  public final ConnectivityBroadcastReceiver connectivityBroadcastReceiver;

  public class ConnectivityBroadcastReceiver extends BroadcastReceiver {
    /**
     * Registration flag checked by unregister() so that unregistering happens at most once per
     * registration.
     */
    public boolean isRegistered = false;

    @Override
    public void onReceive(Context context, Intent intent) {
      Tracer.begin(
          "onReceive",
          "com/reactnativecommunity/netinfo/BroadcastReceiverConnectivityReceiver$ConnectivityBroadcastReceiver",
          "broadcast");
      String action = intent.getAction();
      // Other actions and a null action are ignored.
      if (action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
        refreshConnectionType();
      }
      Tracer.end(
          "onReceive",
          "com/reactnativecommunity/netinfo/BroadcastReceiverConnectivityReceiver$ConnectivityBroadcastReceiver",
          "broadcast");
    }
  }

  public BroadcastReceiverConnectivityReceiver(ReactApplicationContext reactContext) {
    super(reactContext);
    this.connectivityBroadcastReceiver = new ConnectivityBroadcastReceiver();
  }

  /** {@inheritDoc} */
  @Override
  public void register() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    try {
      // In non-public builds on SDK 33+, an unexempt filter raises a developer alert, but
      // registration still goes ahead.
      if (!BuildConfig2.FOR_PUBLIC
          && !ReceiverRegistrationFix.isExempt(filter)
          && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        DevAlert.error(
            "API 34",
            "Pls migrate this registerReceiver call",
            new SecurityException("One of either RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED is required"));
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // The filter holds one action, so countActions() is always above 0 here and
        // RECEIVER_EXPORTED is chosen.
        reactContext.registerReceiver(
            connectivityBroadcastReceiver,
            filter,
            filter.countActions() > 0
                ? Context.RECEIVER_EXPORTED
                : Context.RECEIVER_NOT_EXPORTED);
      } else {
        reactContext.registerReceiver(connectivityBroadcastReceiver, filter);
      }
      // Set only when registration did not throw, so unregister() skips an unregistered receiver.
      connectivityBroadcastReceiver.isRegistered = true;
    } catch (Throwable ignored) {
      // Registration failures are ignored; the connection state is still refreshed below.
    }

    refreshConnectionType();
  }

  /** {@inheritDoc} */
  @Override
  public void unregister() {
    // Skips unregistering when register() never ran or unregister() already ran.
    if (connectivityBroadcastReceiver.isRegistered) {
      reactContext.unregisterReceiver(connectivityBroadcastReceiver);
      connectivityBroadcastReceiver.isRegistered = false;
    }
  }

  @SuppressLint("MissingPermission")
  public final void refreshConnectionType() {
    com.reactnativecommunity.netinfo.types.ConnectionType connectionType =
        com.reactnativecommunity.netinfo.types.ConnectionType.UNKNOWN;
    com.reactnativecommunity.netinfo.types.CellularGeneration cellularGeneration = null;
    boolean isInternetReachable = false;

    try {
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

      // No active network, or one that is not connected, reports NONE with reachability false and
      // no generation.
      if (networkInfo == null || !networkInfo.isConnected()) {
        connectionType = com.reactnativecommunity.netinfo.types.ConnectionType.NONE;
      } else {
        // Always true on this branch: reachability here means only that a connected network
        // exists, with no probe.
        isInternetReachable = networkInfo.isConnected();
        switch (networkInfo.getType()) {
          case ConnectivityManager.TYPE_BLUETOOTH:
            connectionType = com.reactnativecommunity.netinfo.types.ConnectionType.BLUETOOTH;
            break;
          case ConnectivityManager.TYPE_ETHERNET:
            connectionType = com.reactnativecommunity.netinfo.types.ConnectionType.ETHERNET;
            break;
          // DUN and MOBILE both count as cellular and derive a generation from the same
          // NetworkInfo.
          case ConnectivityManager.TYPE_MOBILE_DUN:
            connectionType = com.reactnativecommunity.netinfo.types.ConnectionType.CELLULAR;
            cellularGeneration = com.reactnativecommunity.netinfo.types.CellularGeneration.fromNetworkInfo(networkInfo);
            break;
          case ConnectivityManager.TYPE_MOBILE:
            connectionType = com.reactnativecommunity.netinfo.types.ConnectionType.CELLULAR;
            cellularGeneration = com.reactnativecommunity.netinfo.types.CellularGeneration.fromNetworkInfo(networkInfo);
            break;
          case ConnectivityManager.TYPE_VPN:
            connectionType = com.reactnativecommunity.netinfo.types.ConnectionType.VPN;
            break;
          case ConnectivityManager.TYPE_WIFI:
            connectionType = com.reactnativecommunity.netinfo.types.ConnectionType.WIFI;
            break;
          case ConnectivityManager.TYPE_WIMAX:
            connectionType = com.reactnativecommunity.netinfo.types.ConnectionType.WIMAX;
            break;
          default:
            connectionType = com.reactnativecommunity.netinfo.types.ConnectionType.UNKNOWN;
            break;
        }
      }
    } catch (SecurityException se) {
      // On a permission failure the type falls back to UNKNOWN, reachability stays false and the
      // generation stays null.
      connectionType = com.reactnativecommunity.netinfo.types.ConnectionType.UNKNOWN;
    }
    // Reached on every path, so each call reports a state even after a failure.
    updateAndSendConnectionType(connectionType, cellularGeneration, isInternetReachable);
  }
}
