package com.dalveren.core.imageloader;

import okhttp3.OkHttpClient;

/**
 * How an image loader fetches and caches images.
 */
public final class ImageLoaderConfig {

  public final OkHttpClient okHttpClient;
  public final ExecutorInfo diskCacheExecutor;

  ImageLoaderConfig(OkHttpClient okHttpClient, ExecutorInfo diskCacheExecutor) {
    this.okHttpClient = okHttpClient;
    this.diskCacheExecutor = diskCacheExecutor;
  }

  public static final class Builder {

    private OkHttpClient okHttpClient;
    private ExecutorInfo diskCacheExecutor;

    public Builder withOkHttpClient(OkHttpClient okHttpClient) {
      this.okHttpClient = okHttpClient;
      return this;
    }

    public Builder withDiskCacheExecutorInfo(ExecutorInfo diskCacheExecutor) {
      this.diskCacheExecutor = diskCacheExecutor;
      return this;
    }

    public ImageLoaderConfig build() {
      return new ImageLoaderConfig(okHttpClient, diskCacheExecutor);
    }
  }
}
