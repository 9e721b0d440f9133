package com.dalveren.leego.render.common;

import android.view.View;

/** A view of a DRE page that the page's JavaScript operates through the UI manager module. */
public interface DREOperationView {

  /** The data that the view shows now, as the last update parsed it. */
  Object getCurrentData();

  void setTemplate(String template);

  void update(String data);

  void updateDataByKey(String key, String data);

  void batchUpdateData(String data);

  void registerActionDelegate(String ref, String actionType, String actionTarget, IVVCallback callback);

  /** The root of the view's virtual node tree, where a ref is looked up. */
  VNodeBase getVirtualNode();

  View getView();
}
