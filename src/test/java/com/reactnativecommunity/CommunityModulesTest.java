package com.reactnativecommunity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactApplicationManager;
import com.dalveren.app.react.ReactManager;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.reactnativecommunity.netinfo.BroadcastReceiverConnectivityReceiver;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The community modules that the app's React host loads: clipboard and NetInfo. */
@RunWith(RobolectricTestRunner.class)
public class CommunityModulesTest {

  private final List<String> answers = new ArrayList<>();

  /**
   * The app's React instance lives as long as the process, and a screen that an earlier test
   * started (home) may have built it for that test's application: each test here gets its own.
   */
  @Before
  public void freshReact() {
    ReactApplicationManager.getInstance().reset();
  }

  private ReactInstanceManager react() {
    return ReactManager.getInstance().appComponent.getReactInstanceManager();
  }

  @Test
  public void clipboardKeepsWhatJavaScriptWrites() throws Exception {
    react().callMethod("RNCClipboard", "setString", new JSONArray("[\"order 1234\"]"), answers::add);
    react().callMethod("RNCClipboard", "getString", new JSONArray(), answers::add);
    assertEquals("[resolve order 1234]", answers.toString());
  }

  @Test
  public void clipboardOfTheShopeeRuntime() throws Exception {
    com.facebook.shopee.react.ReactInstanceManager manager = com.facebook.shopee.react.ReactInstanceManager
        .builder().setApplication(ShopeeApplication.get())
        .addPackage(new com.reactnativecommunity.clipboard.ClipboardPackageV2()).build();
    manager.callMethod("RNCClipboard", "getString", new JSONArray(), answers::add);
    manager.callMethod("RNCClipboard", "setString", new JSONArray("[\"x\"]"), answers::add);
    manager.callMethod("RNCClipboard", "getString", new JSONArray(), answers::add);
    assertEquals("[resolve , resolve x]", answers.toString());
  }

  @Test
  public void netInfoTellsJavaScriptOfEachChange() {
    ConnectivityManager connectivity =
        (ConnectivityManager) ShopeeApplication.get().getSystemService(Context.CONNECTIVITY_SERVICE);
    react().getNativeModules(); // React starts its modules: NetInfo follows the network
    shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
        TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
    broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
    broadcast(ConnectivityManager.CONNECTIVITY_ACTION); // the same state is not told again
    shadowOf(connectivity).setActiveNetworkInfo(null);
    broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
    List<String> events = ShadowLog.getLogsForTag("ReactJS").stream().map(log -> log.msg)
        .collect(Collectors.toList());
    assertEquals(3, events.size());
    assertEquals("RCTDeviceEventEmitter.emit [netInfo.networkStatusDidChange, {type=cellular, "
        + "isConnected=true, isInternetReachable=true, cellularGeneration=4g}]", events.get(1));
    assertEquals("RCTDeviceEventEmitter.emit [netInfo.networkStatusDidChange, {type=none, "
        + "isConnected=false, isInternetReachable=false, cellularGeneration=null}]", events.get(2));
  }

  @Test
  public void netInfoThatCouldNotRegisterStopsWithoutUnregistering() {
    ReactApplicationContext context = new ReactApplicationContext(new ContextWrapper(ShopeeApplication.get()) {
      @Override
      public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        throw new SecurityException("no receivers");
      }

      @Override
      public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
        throw new SecurityException("no receivers");
      }
    });
    BroadcastReceiverConnectivityReceiver netInfo = new BroadcastReceiverConnectivityReceiver(context);
    netInfo.register();
    netInfo.unregister(); // threw IllegalArgumentException: the receiver was never registered
  }

  private static void broadcast(String action) {
    ShopeeApplication.get().sendBroadcast(new Intent(action));
    shadowOf(Looper.getMainLooper()).idle();
  }
}
