/*
 * Web bridge package that gathers the chatbot module and the media modules (selecting, capturing,
 * uploading, previewing, compressing and saving media) into one list for a single activity's web
 * bridge.
 */
package com.dalveren.sz.chatbot.provider;

import android.app.Activity;

import androidx.appcompat.e;

import com.dalveren.sz.chatbot.provider.bridge.web.ChatBotWebModule;
import com.dalveren.sz.library.mediabridge.bridge.web.CameraWebModule;
import com.dalveren.sz.library.mediabridge.bridge.web.ImageCompressWebModule;
import com.dalveren.sz.library.mediabridge.bridge.web.ImagePreviewWebModule;
import com.dalveren.sz.library.mediabridge.bridge.web.ImageUploadWebModule;
import com.dalveren.sz.library.mediabridge.bridge.web.MediaSelectWebModule;
import com.dalveren.sz.library.mediabridge.bridge.web.SaveMediaWebModule;
import com.dalveren.sz.library.mediabridge.bridge.web.VideoSelectWebModule;
import com.dalveren.sz.library.mediabridge.bridge.web.VideoUploadWebModule;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage;

import java.util.List;

public final class ChatBotWebPackage extends WebBridgePackage {
  /**
   * Stored at construction and used again on each getModules call to build new module instances.
   */
  private final Activity activity;

  public ChatBotWebPackage(Activity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final List<WebBridgeModule<?, ?>> getModules() {
    // The chatbot module gets only the application context, while every media module gets the
    // activity itself; each call returns newly built modules in the order listed.
    return e.o0(
        new ChatBotWebModule(activity.getApplicationContext()),
        new MediaSelectWebModule(activity),
        new CameraWebModule(activity),
        new VideoUploadWebModule(activity),
        new ImagePreviewWebModule(activity),
        new ImageUploadWebModule(activity),
        new ImageCompressWebModule(activity),
        new VideoSelectWebModule(activity),
        new SaveMediaWebModule(activity));
  }
}
