/*
 * Stand-in for React Native (no served version can be had): the part of it that this app calls,
 * run by the JVM host instead of a JavaScript engine. See README.md, "Stand-ins".
 */
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The root view of a React application. Started, it takes the next root tag and runs the module;
 * with no JavaScript here to render it, it shows the module's name and tag, and the run goes to
 * the log (tag ReactJS).
 */
public class ReactRootView extends FrameLayout {

  /** React gives root views the tags 1, 11, 21 and so on. */
  private static final AtomicInteger nextTag = new AtomicInteger(1);

  private String moduleName;
  private Bundle appProperties;
  private int rootViewTag;

  public ReactRootView(Context context) {
    super(context);
  }

  public void startReactApplication(ReactInstanceManager instanceManager, String moduleName, Bundle initialProperties) {
    runApplication(moduleName, initialProperties);
  }

  /** Runs the module in this root: a new tag, the module's name shown, the run logged. */
  protected void runApplication(String moduleName, Bundle initialProperties) {
    this.moduleName = moduleName;
    this.appProperties = initialProperties;
    rootViewTag = nextTag.getAndAdd(10);
    removeAllViews();
    TextView label = new TextView(getContext());
    label.setText(moduleName + " #" + rootViewTag);
    label.setGravity(Gravity.CENTER);
    addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    Log.i("ReactJS", "AppRegistry.runApplication " + moduleName + " rootTag " + rootViewTag + " " + initialProperties);
  }

  /** New properties for the running module; it renders again with them. */
  public void setAppProperties(Bundle appProperties) {
    this.appProperties = appProperties;
    if (moduleName != null) {
      Log.i("ReactJS", "AppRegistry.setAppProperties " + moduleName + " rootTag " + rootViewTag + " " + appProperties);
    }
  }

  /** The tag that the running module has, 0 when none runs. */
  public int getRootViewTag() {
    return rootViewTag;
  }

  /** Stops the module that runs here and takes its views away. */
  public void unmountReactApplication() {
    if (moduleName != null) {
      Log.i("ReactJS", "AppRegistry.unmountApplicationComponentAtRootTag " + rootViewTag);
    }
    removeAllViews();
    moduleName = null;
    appProperties = null;
    rootViewTag = 0;
  }
}
