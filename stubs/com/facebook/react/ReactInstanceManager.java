/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Holds the packages that the app registered and, in place of the JavaScript side, creates their
 * modules and calls a module's {@link ReactMethod} by name.
 */
public class ReactInstanceManager {

  private static ReactInstanceManager latest;

  private final ReactApplicationContext reactContext;
  private final List<ReactPackage> packages;
  private Map<String, NativeModule> modules;
  private Map<String, ViewManager> viewManagers;
  private final Map<Integer, View> views = new LinkedHashMap<>();
  private int nextTag = 3;
  private final Map<Integer, ViewManager> viewManagersByTag = new LinkedHashMap<>();
  private boolean contextCreationStarted;
  private final List<String> loadedScripts = new java.util.concurrent.CopyOnWriteArrayList<>();
  private final com.facebook.react.bridge.JSBundleLoader bundleLoader;
  private final List<ReactInstanceEventListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

  /** Told when the React context that the instance creates is ready. */
  public interface ReactInstanceEventListener {
    void onReactContextInitialized(ReactContext context);
  }

  ReactInstanceManager(Context context, List<ReactPackage> packages, com.facebook.react.bridge.JSBundleLoader bundleLoader) {
    this.bundleLoader = bundleLoader;
    this.reactContext = new ReactApplicationContext(context);
    this.packages = new ArrayList<>(packages);
    reactContext.setCatalystInstance(new CatalystInstance() {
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

  public static ReactInstanceManagerBuilder builder() {
    return new ReactInstanceManagerBuilder();
  }

  /** The instance manager that the app built last, or null before the app built one. */
  public static ReactInstanceManager getLatest() {
    return latest;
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

  /** React's developer menu: no developer support runs here, so it is only logged. */
  public void showDevOptionsDialog() {
    android.util.Log.i("ReactNative", "developer menu asked for; no developer support here");
  }

  /** A back press goes to JavaScript first; with no JavaScript here, to the host's default. */
  public void onBackPressed() {
    reactContext.onBackPressed();
  }

  /** An activity result goes to the modules that listen for one. */
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    reactContext.onActivityResult(activity, requestCode, resultCode, data);
  }

  /** A new intent of the host activity goes to the modules that listen for one. */
  public void onNewIntent(Intent intent) {
    reactContext.onNewIntent(intent);
  }

  /** Whether the React context has been asked for (the stand-in has made it with the instance). */
  public boolean hasStartedCreatingInitialContext() {
    return contextCreationStarted;
  }

  /**
   * Asks for the React context, which creates and starts the native modules (the stand-in made the
   * context with the instance), runs the instance's bundle (from its JS bundle loader) and then tells
   * the listeners that the context is ready; a bundle that can't run leaves them untold.
   */
  public void createReactContextInBackground() {
    contextCreationStarted = true;
    getNativeModules();
    if (bundleLoader != null) {
      try {
        bundleLoader.loadScript(reactContext.getCatalystInstance());
      } catch (RuntimeException e) {
        android.util.Log.e("ReactNative", "the bundle can't run", e);
        return;
      }
    }
    for (ReactInstanceEventListener listener : listeners) {
      listener.onReactContextInitialized(reactContext);
    }
  }

  /** The listener hears when the React context is ready. */
  public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
    listeners.add(listener);
  }

  /** The bundles that the instance has run, by their source URL. */
  public List<String> getLoadedScripts() {
    return loadedScripts;
  }

  /** The context that the modules run in. */
  public ReactContext getCurrentReactContext() {
    return reactContext;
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

  public Map<String, ViewManager> getViewManagers() {
    if (viewManagers == null) {
      viewManagers = new LinkedHashMap<>();
      for (ReactPackage reactPackage : packages) {
        for (ViewManager manager : reactPackage.createViewManagers(reactContext)) {
          viewManagers.put(manager.getName(), manager);
        }
      }
    }
    return viewManagers;
  }

  /**
   * Makes a view as JavaScript's component of that name does: its view manager creates it, the
   * view takes the next React tag as its id, and each property goes to the manager's @ReactProp
   * setter of that name.
   */
  @SuppressWarnings("unchecked")
  public View createView(String componentName, JSONObject props) throws Exception {
    ViewManager manager = getViewManagers().get(componentName);
    if (manager == null) {
      throw new IllegalArgumentException("no view manager " + componentName + "; view managers: " + getViewManagers().keySet());
    }
    View view = manager.createViewInstance(new ThemedReactContext(reactContext));
    // as React's renderer numbers the views that JavaScript makes: odd tags from 3, none ending in 1 (a root view's)
    int tag = nextTag % 10 == 1 ? nextTag + 2 : nextTag;
    nextTag = tag + 2;
    view.setId(tag);
    views.put(tag, view);
    viewManagersByTag.put(tag, manager);
    for (Iterator<String> keys = props.keys(); keys.hasNext(); ) {
      String key = keys.next();
      Method setter = null;
      for (Method method : manager.getClass().getMethods()) {
        ReactProp prop = method.getAnnotation(ReactProp.class);
        if (prop != null && prop.name().equals(key)) {
          setter = method;
        }
      }
      if (setter == null) {
        throw new IllegalArgumentException(componentName + " has no property " + key);
      }
      Object value = props.isNull(key) ? null : props.get(key);
      if (value == null && setter.getParameterTypes()[1] == boolean.class) {
        value = setter.getAnnotation(ReactProp.class).defaultBoolean();
      } else if (value == null && setter.getParameterTypes()[1] == int.class) {
        value = setter.getAnnotation(ReactProp.class).defaultInt();
      } else if (value == null && setter.getParameterTypes()[1] == float.class) {
        value = setter.getAnnotation(ReactProp.class).defaultFloat();
      }
      try {
        setter.invoke(manager, view, argument(setter.getParameterTypes()[1], value));
      } catch (java.lang.reflect.InvocationTargetException e) {
        throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
      }
    }
    manager.onAfterUpdateTransaction(view);
    return view;
  }

  /**
   * Runs a command of JavaScript on the view of that React tag, as UIManager's
   * dispatchViewManagerCommand does: the command's name goes through its manager's commands map to
   * the id that the manager's receiveCommand takes, with the arguments as a ReadableArray.
   */
  @SuppressWarnings("unchecked")
  public void dispatchViewCommand(int tag, String command, JSONArray args) throws Exception {
    View view = views.get(tag);
    if (view == null) {
      throw new IllegalArgumentException("no view of React tag " + tag);
    }
    ViewManager manager = viewManagersByTag.get(tag);
    Map<String, Integer> commands = manager.getCommandsMap();
    Integer id = commands == null ? null : commands.get(command);
    if (id == null) {
      throw new IllegalArgumentException(manager.getName() + " has no command " + command);
    }
    manager.receiveCommand(view, id, com.facebook.react.bridge.JavaOnlyArray.from(args));
  }

  /** The view that JavaScript's component of this React tag made, or null. */
  public View getView(int tag) {
    return views.get(tag);
  }

  /**
   * Calls module.method with the arguments that JavaScript would pass (a JSON array), as the bridge
   * does: a Promise or Callback parameter takes no argument and hands what it receives to out.
   * Returns what a synchronous method returns; "getConstants" returns the constants that
   * JavaScript reads as the module's properties.
   */
  public Object callMethod(String moduleName, String methodName, JSONArray args, Consumer<String> out)
      throws Exception {
    NativeModule module = getNativeModules().get(moduleName);
    if (module == null) {
      throw new IllegalArgumentException("no native module " + moduleName + "; modules: " + getNativeModules().keySet());
    }
    return invoke(module, methodName, args, out);
  }

  /** Calls a module's method as callMethod does; the other React runtime calls its modules so too. */
  public static Object invoke(NativeModule module, String methodName, JSONArray args, Consumer<String> out)
      throws Exception {
    String moduleName = module.getName();
    List<Method> methods = new ArrayList<>();
    for (Class<?> type = module.getClass(); type != null; type = type.getSuperclass()) {
      methods.addAll(Arrays.asList(type.getDeclaredMethods()));
    }
    for (Method method : methods) {
      if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)) {
        // as the bridge does, a @ReactMethod is called whatever its access
        method.setAccessible(true);
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        int next = 0;
        for (int i = 0; i < types.length; i++) {
          if (types[i] == Promise.class) {
            values[i] = new Promise() {
              @Override
              public void resolve(Object value) {
                out.accept("resolve " + value);
              }

              @Override
              public void reject(String code, String message) {
                out.accept("reject " + code + " " + message);
              }
            };
          } else if (types[i] == Callback.class) {
            values[i] = (Callback) callbackArgs -> out.accept("callback " + Arrays.toString(callbackArgs));
          } else {
            values[i] = argument(types[i], args.isNull(next) ? null : args.get(next));
            next++;
          }
        }
        return method.invoke(module, values);
      }
    }
    if (methodName.equals("getConstants") && module instanceof BaseJavaModule) {
      return ((BaseJavaModule) module).getConstants();
    }
    throw new IllegalArgumentException("no @ReactMethod " + methodName + " in " + moduleName);
  }

  private static Object argument(Class<?> type, Object json) throws JSONException {
    if (json == null) {
      return type.isPrimitive() ? (type == boolean.class ? Boolean.FALSE : 0) : null;
    }
    if (type == String.class) {
      return json.toString();
    }
    if (type == boolean.class || type == Boolean.class) {
      return (Boolean) json;
    }
    if (type == int.class || type == Integer.class) {
      return ((Number) json).intValue();
    }
    if (type == long.class || type == Long.class) {
      return ((Number) json).longValue();
    }
    if (type == float.class || type == Float.class) {
      return ((Number) json).floatValue();
    }
    if (type == double.class || type == Double.class) {
      return ((Number) json).doubleValue();
    }
    if (type == JSONObject.class || type == JSONArray.class) {
      return json;
    }
    if (type == ReadableArray.class) {
      return JavaOnlyArray.from((JSONArray) json);
    }
    if (type == ReadableMap.class) {
      return JavaOnlyMap.from((JSONObject) json);
    }
    throw new IllegalArgumentException("can't pass a JSON value as " + type.getName());
  }
}
