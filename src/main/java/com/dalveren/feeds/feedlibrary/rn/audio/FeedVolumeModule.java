/*
 * Reports the current volume to JavaScript. getVolume copies AudioVolumeProvider.getVolume() into
 * an RnVolumeModel and serializes it with Gson.
 */
package com.dalveren.feeds.feedlibrary.rn.audio;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.google.gson.Gson;
import com.dalveren.feeds.feedlibrary.feedvideo.RnVolumeModel;
import com.dalveren.feeds.feedlibrary.util.FeedLogger;

@ReactModule(name = FeedVolumeModule.NAME)
public class FeedVolumeModule extends ReactContextBaseJavaModule {

  public static final String NAME = "FeedVolumeModule";

  public FeedVolumeModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public void getVolume(Promise promise) {
    try {
      RnVolumeModel model = new RnVolumeModel();
      model.setVolume(AudioVolumeProvider.getVolume());
      Gson gson = new Gson();
      // The promise resolves with this JSON string, not a number, so the JavaScript side must
      // parse it to read the volume.
      String data = gson.toJson(model, RnVolumeModel.class);
      FeedLogger.i(NAME, "get data volume: " + data);
      promise.resolve(data);
    } catch (Exception e) {
      return;
    }
  }
}
