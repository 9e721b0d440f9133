/*
 * Provider that builds the media store module from the React context, the image loader's app
 * context and a delegate.
 */
package com.dalveren.app.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.dalveren.core.context.AppContext;
import com.dalveren.react.modules.mediastore.bridge.MediaStoreDelegate;
import com.dalveren.react.modules.mediastore.bridge.RNMediaStoreModule;

import javax.inject.Provider;

public final class RNMediaStoreModuleProvider implements Provider {
  public final ReactApplicationContext reactContext;

  public RNMediaStoreModuleProvider(ReactApplicationContext reactContext) {
    this.reactContext = reactContext;
  }

  @Override
  public final Object get() {
    // Each get() makes a new MediaStoreDelegate and module, and the React context is passed
    // unwrapped.
    AppContext appContext = ReactApplicationManager.getImageLoaderContext();
    MediaStoreDelegate delegate = new MediaStoreDelegate();
    return new RNMediaStoreModule(this.reactContext, appContext, delegate);
  }
}
