package com.dalveren.app.util;

import android.widget.ImageView;

import com.dalveren.app.domain.interactor.SaveImageInteractor;

/** Saves the image that the view shows to the device's photos. */
public class ImageSaveAction implements Runnable {
  public final ImageView view;

  public ImageSaveAction(ImageView view) {
    this.view = view;
  }

  @Override
  public void run() {
    SaveImageInteractor.save(view);
  }
}
