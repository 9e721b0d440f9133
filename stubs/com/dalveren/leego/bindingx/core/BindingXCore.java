/*
 * Stand-in for the BindingX animation engine, which no registry serves under the app's package
 * (README.md, "Stand-ins"): it keeps the bindings that the app makes (by token) and the event
 * handlers it registers; it evaluates no expressions, so no binding moves a view.
 */
package com.dalveren.leego.bindingx.core;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BindingXCore {

  /** Makes an event handler for the platform. */
  public interface ObjectCreator<T, C, M> {
    T createWith(C context, M manager, Object... args);
  }

  /** A JavaScript function that hears a binding's state changes. */
  public interface JavaScriptCallback {
    void callback(Object params);
  }

  private final PlatformManager platformManager;
  private final Map<String, ObjectCreator<IEventHandler, Context, PlatformManager>> creators = new HashMap<>();
  private final Map<String, Map<String, Object>> bindings = new LinkedHashMap<>();
  private int lastToken;

  public BindingXCore(PlatformManager platformManager) {
    this.platformManager = platformManager;
  }

  public void registerEventHandler(String eventType, ObjectCreator<IEventHandler, Context, PlatformManager> creator) {
    creators.put(eventType, creator);
  }

  /** Binds the config's animation; gives its token (the config's own "token", else a new one). */
  @SuppressWarnings("unchecked")
  public synchronized String doBind(Context context, String instanceId, Map<String, Object> config,
      JavaScriptCallback callback) {
    Object token = config.get("token");
    String key = token != null ? token.toString() : String.valueOf(++lastToken);
    bindings.put(key, config);
    return key;
  }

  /** Takes out the binding of the config's "token". */
  public synchronized void doUnbind(Map<String, Object> config) {
    Object token = config == null ? null : config.get("token");
    if (token != null) {
      bindings.remove(token.toString());
    }
  }

  public synchronized void doRelease() {
    bindings.clear();
  }
}
