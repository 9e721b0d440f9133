/*
 * Exposes getUrl to React Native, turning a JS array of video IDs into strings and passing them to
 * EndpointServiceManager. Results go back through a new VidToUrlCallback. An empty array makes it
 * call the JS callback at once with a single null argument. Any Throwable is caught and passed to
 * e.h with its text, so no error reaches JS.
 */
package com.dalveren.sz.endpoint.endpointservice.urlConverter;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.google.android.material.shape.e;
import com.dalveren.sz.endpoint.endpointservice.EndpointServiceManager;

import java.util.ArrayList;

public class MmsVidToUrlModule extends ReactContextBaseJavaModule {

  private static final String NAME = "MmsVidToUrlModule";
  private static final String TAG = NAME;

  public MmsVidToUrlModule(
      ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public void getUrl(ReadableArray vids, Callback callback, Promise promise) {
    e.f(TAG, "getUrl " + vids);
    try {
      ArrayList<String> vidList = new ArrayList<>();
      for (Object object : vids.toArrayList()) {
        // toString is used on each element, so numeric IDs coming from JS become strings.
        vidList.add(object.toString());
      }
      if (!vidList.isEmpty()) {
        EndpointServiceManager.getInstance().getUrlsFromVids(vidList, new VidToUrlCallback());
      } else {
        // The explicit array passes one null argument; a bare null would count as a null varargs
        // array.
        callback.invoke(new Object[]{null});
      }
    } catch (Throwable throwable) {
      e.h(TAG, "getUrl error = " + throwable.toString());
    }
  }
}
