/*
 * Maps each class to one service instance in a ConcurrentHashMap, and lookups cast the result to
 * the requested type.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.helper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceManager {
  private Map<Class<?>, Object> mServices = new ConcurrentHashMap<>();

  public <S> S getService(Class<S> clazz) {
    Object s = this.mServices.get(clazz);
    return s == null?null:clazz.cast(s);
  }

  public void destroy() {
    this.mServices.clear();
  }

  /**
   * Registering the same class again replaces the earlier service, and a null service makes the
   * map throw NullPointerException.
   */
  public <S> void register(Class<S> type, S service) {
    this.mServices.put(type, type.cast(service));
  }
}
