/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react.views.image;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/** The view manager of JavaScript's Image component. */
public class ReactImageManager extends SimpleViewManager<ReactImageView> {

  @Override
  public String getName() {
    return "RCTImageView";
  }

  @Override
  public ReactImageView createViewInstance(ThemedReactContext reactContext) {
    return new ReactImageView(reactContext, getDraweeControllerBuilder(), getCallerContext());
  }

  /** The builder of the views' image loads; the stand-in's views load their images themselves. */
  public Object getDraweeControllerBuilder() {
    return null;
  }

  /** What the views' image loads are made for; none here. */
  public Object getCallerContext() {
    return null;
  }
}
