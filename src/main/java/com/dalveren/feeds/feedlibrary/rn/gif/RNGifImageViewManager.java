/*
 * Registers the "RNGifImage" view type. It reuses ReactImageManager but creates GifDraweeImageView
 * instances from the inherited controller builder and caller context. The "source" prop arrives as
 * a plain string and goes straight to the view's setSource.
 */
package com.dalveren.feeds.feedlibrary.rn.gif;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.image.ReactImageManager;
import com.facebook.react.views.image.ReactImageView;

public class RNGifImageViewManager extends ReactImageManager {

  public static final String REACT_CLASS = "RNGifImage";

  @Override
  public String getName() {
    return REACT_CLASS;
  }

  @Override
  public ReactImageView createViewInstance(ThemedReactContext ctx) {
    return new GifDraweeImageView(ctx, this.getDraweeControllerBuilder(), this.getCallerContext());
  }

  @ReactProp(name = "source")
  public void setSource(GifDraweeImageView draweeView, String source) {
    draweeView.setSource(source);
  }
}
