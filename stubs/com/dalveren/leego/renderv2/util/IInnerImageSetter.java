/* Stand-in for the template renderer's list engine (README.md, "Stand-ins"): the app's loader of the images that the engine's cells show. */
package com.dalveren.leego.renderv2.util;

import android.widget.ImageView;

public interface IInnerImageSetter {

  void doLoadImageUrl(ImageView view, String url);

  void doLoadImageUrl(ImageView view, String url, int width, int height);

  void doLoadImageUrl(ImageView view, String url, Size viewportSize);

  void doLoadImageUrl(ImageView view, String url, int width, int height, Size viewportSize);

  void doLoadImageUrl(ImageLoaderListener listener, String url);

  void doLoadImageUrl(ImageLoaderListener listener, String url, Size viewportSize);

  void release();
}
