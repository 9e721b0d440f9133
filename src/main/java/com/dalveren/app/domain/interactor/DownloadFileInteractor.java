package com.dalveren.app.domain.interactor;

import com.dalveren.app.util.EventBus;

import dagger.Lazy;
import okhttp3.OkHttpClient;

/** Downloads a previewed file with the app's HTTP client, which it asks for on first use. */
public class DownloadFileInteractor {
  public final EventBus eventBus;
  public final Lazy<OkHttpClient> okHttpClient;

  public DownloadFileInteractor(EventBus eventBus, Lazy<OkHttpClient> okHttpClient) {
    this.eventBus = eventBus;
    this.okHttpClient = okHttpClient;
  }
}
