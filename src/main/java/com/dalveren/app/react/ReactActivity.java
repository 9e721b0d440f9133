package com.dalveren.app.react;

import com.dalveren.app.react.modules.base.ModuleComponent;
import com.dalveren.app.react.modules.base.ReactModuleBase;
import com.dalveren.app.util.PageTypeHolder;
import com.dalveren.autotracker.interfaces.TagProvider;
import com.dalveren.luban.common.utils.page.PageTrackingProvider;
import com.dalveren.react.sdk.activity.IReactHost;
import com.dalveren.react.sdk.activity.ReactHost;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.Collections;
import java.util.List;

/**
 * A screen of the app that shows one React page: its module, its React tag, the native modules
 * and helpers that the page's modules keep on it, and the component they are injected from.
 */
public interface ReactActivity extends IReactHost, ReactHost, PageTrackingProvider, PageTypeHolder, DefaultHardwareBackBtnHandler {

  String getModuleName();

  /** The page's name as the app's page tracking knows it: its module. */
  default String getPageName() {
    return getModuleName();
  }

  int getReactTag();

  /** The page's one React view. */
  @Override
  default List<Integer> getReactTags() {
    return Collections.singletonList(getReactTag());
  }

  /** The page's modules act for its own React view alone. */
  @Override
  default boolean isActiveReactTag(int reactTag) {
    return reactTag == getReactTag();
  }

  void putNativeModule(boolean isScoped, String key, ReactModuleBase module);

  ReactModuleBase getNativeModule(String key, boolean isScoped);

  ModuleComponent getComponentHolder();

  TagProvider getAutoTrackerHandle();

  /** Whether the app's router may open pages of this screen's module as React pages. */
  boolean isRnPageRoutable();
}
