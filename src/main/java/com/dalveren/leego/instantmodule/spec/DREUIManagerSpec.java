/*
 * Declares the UI operations that a surface-based instant module has to implement; the constructor
 * only passes the module context on to BaseInstantModule. Root views are attached and detached
 * with a long surface id, while each method marked JsMethod takes the surface id as a double, so
 * an implementation that keys surfaces by the long from addRootView has to convert between the
 * two. Every method returns void: call and getProperty deliver their result through a DREPromise,
 * and registerAction answers through a JSCCallback.
 */
package com.dalveren.leego.instantmodule.spec;

import com.dalveren.leego.annotation.JsMethod;
import com.dalveren.leego.js.core.engine.binding.DREArray;
import com.dalveren.leego.js.core.engine.binding.DREMap;
import com.dalveren.leego.js.core.engine.binding.DREPromise;
import com.dalveren.leego.js.core.engine.jsc.JSCCallback;
import com.dalveren.leego.js.core.instantmodule.BaseInstantModule;
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext;
import com.dalveren.leego.render.common.DREOperationView;

public abstract class DREUIManagerSpec extends BaseInstantModule {

  public DREUIManagerSpec(InstantModuleContext moduleContext) {
    super(moduleContext);
  }

  /**
   * Unlike the methods below, this pair has no JsMethod mark and uses a long surface id.
   */
  public abstract void addRootView(long surfaceId, DREOperationView rootView);

  public abstract void removeRootView(long surfaceId);

  @JsMethod
  public abstract void registerComponent(double surfaceId, String templateId, DREMap props);

  @JsMethod
  public abstract void saveData(double surfaceId, String fieldName, String data);

  @JsMethod
  public abstract void updateData(double surfaceId, String fieldName, String data);

  @JsMethod
  public abstract void updateDataByKey(double surfaceId, String nodeID, String fieldName, String data);

  @JsMethod
  public abstract void updateDataByPath(double surfaceId, String nodeID, String fieldName, String path, String data);

  @JsMethod
  public abstract void useSaveData(double surfaceId, String fieldName);

  @JsMethod
  public abstract void registerAction(double surfaceId, String nodeId, String actionId, String action, JSCCallback callback);

  @JsMethod
  public abstract void call(double surfaceId, String nodeId, String method, DREArray params, DREPromise promise);

  @JsMethod
  public abstract void getProperty(double surfaceId, String nodeId, String property, DREPromise promise);

  @JsMethod
  public abstract void setProperty(double surfaceId, String nodeId, String property, String value);

  @JsMethod
  public abstract void setRootTemplate(double surfaceId, String templateId, String name);
}
