// Stand-in for the maker's UI kit, which no registry serves: the called members only.
package com.ixtefen.android.uikit.image.loading;

/** A load of an image into a view, kept in the view's tag until it is done or cancelled. */
public class ImageLoadTask {
  public volatile boolean cancelled;

  public void cancel() {
    cancelled = true;
  }
}
