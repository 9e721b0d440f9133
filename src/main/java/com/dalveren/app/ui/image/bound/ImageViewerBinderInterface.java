package com.dalveren.app.ui.image.bound;

/** Told when the user has moved the box of a BoundPreview. */
public interface ImageViewerBinderInterface {
  void onBoundBoxChanged();
}
