/*
 * React Native package registration for the chatbot: for each React application context it creates
 * a chatbot native module and a media-select native module, and it declares no view managers.
 */
package com.dalveren.sz.chatbot.provider;

import androidx.appcompat.e;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.sz.chatbot.provider.bridge.react.RNChatBotModule;
import com.dalveren.sz.library.mediabridge.bridge.react.RNMediaSelectModule;

import java.util.ArrayList;
import java.util.List;

public final class ChatBotReactPackage implements ReactPackage {

  @Override
  public final List<NativeModule> createNativeModules(
      ReactApplicationContext reactContext) {
    // Both modules are built fresh from the given context each time this method runs.
    return e.i(new NativeModule[] {
        new RNChatBotModule(reactContext), new RNMediaSelectModule(reactContext)});
  }

  @Override
  public final List<ViewManager<?, ?>> createViewManagers(
      ReactApplicationContext reactContext) {
    // A new empty list, meaning this package adds no native UI components.
    return new ArrayList<>();
  }
}
