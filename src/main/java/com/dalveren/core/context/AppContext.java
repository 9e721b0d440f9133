package com.dalveren.core.context;

import com.dalveren.core.imageloader.ImageLoaderConfig;

/**
 * A named context of the app's core libraries, with the image loader settings of its images.
 */
public final class AppContext {

  public final String name;
  public final String title;
  public final ImageLoaderConfig imageLoaderConfig;

  AppContext(String name, String title, ImageLoaderConfig imageLoaderConfig) {
    this.name = name;
    this.title = title;
    this.imageLoaderConfig = imageLoaderConfig;
  }

  public static final class Builder {

    private final String name;
    private final String title;
    private ImageLoaderConfig imageLoaderConfig;

    Builder(String name, String title) {
      this.name = name;
      this.title = title;
    }

    public void setImageLoaderConfig(ImageLoaderConfig imageLoaderConfig) {
      this.imageLoaderConfig = imageLoaderConfig;
    }

    public AppContext build() {
      return new AppContext(name, title, imageLoaderConfig);
    }
  }
}
