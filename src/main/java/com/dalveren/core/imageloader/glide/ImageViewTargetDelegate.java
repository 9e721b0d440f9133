/*
 * Bridges Glide's ImageViewTarget for one ImageView to the app's own ImageViewTarget. Start,
 * failure and ready callbacks reach Glide's base class first and the wrapped target second.
 * onRequestEnd then runs after a failure or a delivered resource.
 */
package com.dalveren.core.imageloader.glide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ImageViewTargetDelegate<T> extends ImageViewTarget<T> {

  private final com.dalveren.core.imageloader.target.ImageViewTarget<T> delegate;
  /** Runs when the load ends, with the image or without it. */
  private final Runnable onRequestEnd;

  @Override
  public void onLoadFailed(Drawable drawable) {
    super.onLoadFailed(drawable);
    delegate.onLoadFailed(drawable);
    onRequestEnd.run();
  }

  @Override
  public void onLoadStarted(Drawable drawable) {
    super.onLoadStarted(drawable);
    delegate.onLoadStarted(drawable);
  }

  @Override
  public void onResourceReady(T resource, Transition<? super T> transition) {
    // Glide's base onResourceReady calls setResource, so the wrapped target receives setResource
    // before its own onResourceReady.
    super.onResourceReady(resource, transition);
    delegate.onResourceReady(resource);
    onRequestEnd.run();
  }

  public ImageViewTargetDelegate(com.dalveren.core.imageloader.target.ImageViewTarget<T> delegate, ImageView imageView, Runnable onRequestEnd) {
    super(imageView);
    this.delegate = delegate;
    this.onRequestEnd = onRequestEnd;
  }

  @Override
  public void setResource(T resource) {
    delegate.setResource(resource);
  }

}
