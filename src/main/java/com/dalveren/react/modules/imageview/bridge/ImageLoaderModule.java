package com.dalveren.react.modules.imageview.bridge;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.dalveren.core.context.AppContext;

/**
 * Loads the images of React pages through the app's image loader context.
 */
public class ImageLoaderModule extends ReactContextBaseJavaModule {

  public final AppContext appContext;
  public final boolean enabled;

  public ImageLoaderModule(ReactApplicationContext reactContext, AppContext appContext, boolean enabled) {
    super(reactContext);
    this.appContext = appContext;
    this.enabled = enabled;
  }

  @Override
  public String getName() {
    return "ImageLoader";
  }
}
