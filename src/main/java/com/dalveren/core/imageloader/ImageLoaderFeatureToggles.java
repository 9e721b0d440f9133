package com.dalveren.core.imageloader;

/** The image loader's switches that the app's remote config sets. */
public final class ImageLoaderFeatureToggles {

  public static boolean enableMmsSdkSdnsAbtestMetricsUpload;
  public static boolean disableOkHttpCache;
  public static boolean enableAnimatedWebp = true;

  private ImageLoaderFeatureToggles() {
  }

  public static void setEnableMmsSdkSdnsAbtestMetricsUpload(boolean enable) {
    enableMmsSdkSdnsAbtestMetricsUpload = enable;
  }

  public static void setDisableOkHttpCache(boolean disable) {
    disableOkHttpCache = disable;
  }

  public static void setEnableAnimatedWebp(boolean enable) {
    enableAnimatedWebp = enable;
  }
}
