/*
 * Tracks whether the device has a validated internet connection and tells registered listeners
 * when that state flips. Nothing is registered with ConnectivityManager until the first
 * isConnected or observe call. ensureStarted then seeds the connected flag and registers
 * networkCallback. Every callback (available, lost, capabilities changed) re-reads the active
 * network and notifies listeners only when the result differs from the stored flag. If the state
 * cannot be queried, or registration throws, the monitor reports connected.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import com.dalveren.app.biz.stability.asm.binder.BinderGate;
import com.dalveren.app.biz.stability.asm.binder.NetworkBinderInterceptor;
import com.dalveren.app.infra.filedelivery.download.api.ConnectionMonitor;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class NetworkStateMonitor implements ConnectionMonitor {
  /**
   * The application context is kept when one exists, so the monitor does not hold on to an
   * Activity passed in by a caller.
   */
  @NotNull public final Context appContext;
  @NotNull
  public final CopyOnWriteArraySet<Function1<Boolean, Unit>> listeners = new CopyOnWriteArraySet<>();
  /**
   * Guards the one-time registration in ensureStarted.
   */
  @NotNull public final Object lock = new Object();
  public volatile boolean started;
  public boolean registered;
  /**
   * Stays null until registration succeeds. While it is null, notifyConnectivityChanged does
   * nothing.
   */
  public volatile ConnectivityManager connectivityManager;
  /**
   * Starts true, so callers read connected before the first real query and after any failed
   * registration.
   */
  public volatile boolean connected = true;
  @NotNull public final ConnectivityManager.NetworkCallback networkCallback;

  public NetworkStateMonitor(@NotNull Context context) {
    Context applicationContext = context.getApplicationContext();
    this.appContext = applicationContext != null ? applicationContext : context;
    this.networkCallback =
        new ConnectivityManager.NetworkCallback() {
          @Override
          public void onAvailable(@NotNull Network network) {
            NetworkStateMonitor.notifyConnectivityChanged(NetworkStateMonitor.this);
          }

          @Override
          public void onLost(@NotNull Network network) {
            NetworkStateMonitor.notifyConnectivityChanged(NetworkStateMonitor.this);
          }

          @Override
          public void onCapabilitiesChanged(
              @NotNull Network network, @NotNull NetworkCapabilities capabilities) {
            NetworkStateMonitor.notifyConnectivityChanged(NetworkStateMonitor.this);
          }
        };
  }

  @Override
  public boolean isConnected() {
    this.ensureStarted();
    return this.connected;
  }

  @Override
  @NotNull
  public Function0<Unit> observe(@NotNull Function1<? super Boolean, Unit> listener) {
    // Registration happens before the listener is added. The listener is not called with the
    // current state; it hears only changes that arrive later.
    this.ensureStarted();
    this.listeners.add((Function1<Boolean, Unit>) listener);
    return new ListenerRemover(this, listener);
  }

  public static final void notifyConnectivityChanged(NetworkStateMonitor monitor) {
    // A null manager means registration never succeeded, so callbacks are ignored.
    ConnectivityManager manager = monitor.connectivityManager;
    if (manager != null) {
      boolean nowConnected = monitor.hasInternetCapability(manager);
      // Listeners fire only on a transition. For example, a capabilities change that keeps a
      // validated network valid gives true == true, and no one is notified.
      if (monitor.connected != nowConnected) {
        monitor.connected = nowConnected;
        Iterator<Function1<Boolean, Unit>> iterator = monitor.listeners.iterator();

        while (iterator.hasNext()) {
          Function1<Boolean, Unit> listener = iterator.next();

          try {
            listener.invoke(nowConnected);
          } catch (RuntimeException e) {
            // A failing listener does not stop the remaining ones from being notified
          }
        }
      }
    }
  }

  public final boolean hasInternetCapability(ConnectivityManager connectivityManager) {
    boolean result;
    try {
      // When BinderGate is enabled, both lookups go through NetworkBinderInterceptor; otherwise
      // they call ConnectivityManager directly.
      Network activeNetwork =
          BinderGate.isEnabled()
              ? NetworkBinderInterceptor.getInstance().getActiveNetwork(connectivityManager)
              : connectivityManager.getActiveNetwork();
      NetworkCapabilities networkCapabilities =
          activeNetwork != null
              ? (BinderGate.isEnabled()
                  ? NetworkBinderInterceptor.getInstance()
                      .getNetworkCapabilities(connectivityManager, activeNetwork)
                  : connectivityManager.getNetworkCapabilities(activeNetwork))
              : null;
      if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
        // A network with internet capability that is not yet validated yields false. So does
        // having no active network at all, which falls through to the false below.
        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
      }

      result = false;
    } catch (Exception e) {
      // Assume connectivity when the state can't be queried
      result = true;
    }

    return result;
  }

  public final void ensureStarted() {
    // Fast path on the volatile flag, which avoids taking the lock after startup.
    if (this.started) {
      return;
    }
    synchronized (this.lock) {
      if (this.started || this.registered) {
        return;
      }
      // Set before registering, so a registration that throws is never retried on this instance.
      this.started = true;
      this.registerNetworkCallback();
    }
  }

  public final void registerNetworkCallback() {
    try {
      ConnectivityManager manager =
          (ConnectivityManager) this.appContext.getSystemService(ConnectivityManager.class);
      if (manager != null) {
        // connected is seeded before the manager is published and the callback registered. The
        // first callback then notifies only if the state really differs from this snapshot.
        this.connected = this.hasInternetCapability(manager);
        this.connectivityManager = manager;
        // API 24 and above follow the default network. Older versions watch any network that has
        // the internet capability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          manager.registerDefaultNetworkCallback(this.networkCallback);
        } else {
          NetworkRequest request =
              (new NetworkRequest.Builder()).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
          manager.registerNetworkCallback(request, this.networkCallback);
        }
      }

    } catch (Exception e) {
      // On failure, callbacks stay inert and the monitor falls back to reporting connected.
      this.connectivityManager = null;
      this.connected = true;
    }
  }
}
