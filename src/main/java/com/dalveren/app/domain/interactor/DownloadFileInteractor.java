package com.dalveren.app.domain.interactor;

import com.dalveren.app.util.EventBus;

import dagger.Lazy;
import okhttp3.OkHttpClient;

/** Downloads a previewed file: the file service's interactor, as the image screens' component names it. */
public class DownloadFileInteractor extends FileServiceInteractor {

  public DownloadFileInteractor(EventBus eventBus, Lazy<OkHttpClient> okHttpClient) {
    super(eventBus, okHttpClient);
  }
}
