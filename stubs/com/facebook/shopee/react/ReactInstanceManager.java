/*
 * Stand-in for the app's own build of React Native under com.facebook.shopee (no served version
 * can be had): the part of it that this app calls, run by the JVM host instead of a JavaScript
 * engine. See README.md, "Stand-ins".
 */
package com.facebook.shopee.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.shopee.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.shopee.react.bridge.ReactApplicationContext;
import com.facebook.shopee.react.bridge.ReactContext;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Holds the packages that the app registered with this runtime and, in place of the JavaScript
 * side, creates their modules and calls a module's method by name (the host's rn2 command).
 */
public class ReactInstanceManager {

  private static ReactInstanceManager latest;

  private final ReactApplicationContext reactContext;
  private final List<ReactPackage> packages;
  private Map<String, NativeModule> modules;

  private final List<String> loadedScripts = new java.util.concurrent.CopyOnWriteArrayList<>();

  /** Told when the React context that the instance creates is ready. */
  public interface ReactInstanceEventListener {
    void onReactContextInitialized(ReactContext context);
  }

  ReactInstanceManager(Context context, List<ReactPackage> packages) {
    this.reactContext = new ReactApplicationContext(context);
    this.packages = new ArrayList<>(packages);
    reactContext.setCatalystInstance(new com.facebook.shopee.react.bridge.CatalystInstance() {
      @Override
      public NativeModule getNativeModule(String moduleName) {
        return getNativeModules().get(moduleName);
      }

      @Override
      public boolean isDestroyed() {
        return false;
      }

      /** With no JavaScript engine here, a bundle file that runs is kept among the scripts run. */
      @Override
      public void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) {
        if (!new java.io.File(fileName).isFile()) {
          throw new IllegalArgumentException("No bundle file " + fileName);
        }
        loadedScripts.add(sourceURL);
      }
    });
    latest = this;
  }

  /** The bundles that the instance has run, by their source URL. */
  public List<String> getLoadedScripts() {
    return loadedScripts;
  }

  public static ReactInstanceManagerBuilder builder() {
    return new ReactInstanceManagerBuilder();
  }

  /** The instance manager of this runtime that the app built last, or null before it built one. */
  public static ReactInstanceManager getLatest() {
    return latest;
  }

  /** The React context is made with the manager (there is no JavaScript to load first). */
  public boolean hasStartedCreatingInitialContext() {
    return true;
  }

  public void createReactContextInBackground() {
  }

  public ReactContext getCurrentReactContext() {
    return reactContext;
  }

  /** The activity in front now hosts React: modules see it as their current activity. */
  public void onHostResume(Activity activity) {
    reactContext.onHostResume(activity);
  }

  /**
   * As onHostResume(activity); the handler takes the back presses that JavaScript leaves (here all
   * of them, since no JavaScript runs).
   */
  public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
    reactContext.onHostResume(activity, handler == null ? null : handler::invokeDefaultOnBackPressed);
  }

  /** The activity goes to the background: its back handler takes no more presses. */
  public void onHostPause(Activity activity) {
    reactContext.onHostPause(activity);
  }

  /** The activity that hosted React is destroyed: the context lets it go. */
  public void onHostDestroy(Activity activity) {
    reactContext.onHostDestroy(activity);
  }

  /** A back press goes to JavaScript first; with no JavaScript here, to the host's default. */
  public void onBackPressed() {
    reactContext.onBackPressed();
  }

  /** An activity result goes to the modules that listen for one. */
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    reactContext.onActivityResult(activity, requestCode, resultCode, data);
  }

  /** The developer menu: no developer support runs here, so it is only logged. */
  public void showDevOptionsDialog() {
    android.util.Log.i("ReactNative", "developer menu asked for; no developer support here");
  }

  /** A new intent of the host activity goes to the modules that listen for one. */
  public void onNewIntent(Intent intent) {
    reactContext.onNewIntent(intent);
  }

  public Map<String, NativeModule> getNativeModules() {
    if (modules == null) {
      modules = new LinkedHashMap<>();
      for (ReactPackage reactPackage : packages) {
        for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
          modules.put(module.getName(), module);
        }
      }
      for (NativeModule module : modules.values()) {
        module.initialize();
      }
    }
    return modules;
  }

  /** Calls module.method as the React Native stand-in's instance manager does. */
  public Object callMethod(String moduleName, String methodName, JSONArray args, Consumer<String> out)
      throws Exception {
    NativeModule module = getNativeModules().get(moduleName);
    if (module == null) {
      throw new IllegalArgumentException("no native module " + moduleName + "; modules: " + getNativeModules().keySet());
    }
    return com.facebook.react.ReactInstanceManager.invoke(module, methodName, args, out);
  }
}
