package com.dalveren.core.imageloader;

import okhttp3.OkHttpClient;

/**
 * How an image loader fetches and caches images. A setting left null takes the default image
 * loader config's, then the engine's own.
 */
public final class ImageLoaderConfig {

  public final OkHttpClient okHttpClient;
  public final ExecutorInfo diskCacheExecutor;
  public final DiskCacheInfo diskCacheInfo;
  public final DecodeFormat decodeFormat;
  public final Interceptor interceptor;
  /** Settings that no caller sets here: the engine's own values stand. */
  public final ExecutorInfo sourceCacheExecutor = null;
  public final Integer memoryCacheSize = null;
  public final Long networkTimeoutMs = null;
  public final boolean useSafeReferenceMap = false;

  ImageLoaderConfig(OkHttpClient okHttpClient, ExecutorInfo diskCacheExecutor, DiskCacheInfo diskCacheInfo,
      DecodeFormat decodeFormat, Interceptor interceptor) {
    this.okHttpClient = okHttpClient;
    this.diskCacheExecutor = diskCacheExecutor;
    this.diskCacheInfo = diskCacheInfo;
    this.decodeFormat = decodeFormat;
    this.interceptor = interceptor;
  }

  public static final class Builder {

    private OkHttpClient okHttpClient;
    private ExecutorInfo diskCacheExecutor;
    private DiskCacheInfo diskCacheInfo;
    private DecodeFormat decodeFormat;
    private Interceptor interceptor;

    public Builder withOkHttpClient(OkHttpClient okHttpClient) {
      this.okHttpClient = okHttpClient;
      return this;
    }

    public Builder withDiskCacheExecutorInfo(ExecutorInfo diskCacheExecutor) {
      this.diskCacheExecutor = diskCacheExecutor;
      return this;
    }

    public Builder withDiskCacheInfo(DiskCacheInfo diskCacheInfo) {
      this.diskCacheInfo = diskCacheInfo;
      return this;
    }

    public Builder withDecodeFormat(DecodeFormat decodeFormat) {
      this.decodeFormat = decodeFormat;
      return this;
    }

    public Builder withInterceptor(Interceptor interceptor) {
      this.interceptor = interceptor;
      return this;
    }

    public ImageLoaderConfig build() {
      return new ImageLoaderConfig(okHttpClient, diskCacheExecutor, diskCacheInfo, decodeFormat, interceptor);
    }
  }
}
