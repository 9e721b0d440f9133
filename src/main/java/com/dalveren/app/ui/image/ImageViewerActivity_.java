package com.dalveren.app.ui.image;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * The image viewer screen's generated entry: it takes its extras into the screen's fields before
 * the screen is made: the media to show (mediaList, MediaData), and the viewer's switches under
 * their fields' names.
 */
public final class ImageViewerActivity_ extends ImageViewerActivity {

  @Override
  @SuppressWarnings("unchecked")
  public void onCreate(Bundle savedInstanceState) {
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      mediaList = (ArrayList<MediaData>) extras.getSerializable("mediaList");
      isLoading = extras.getBoolean("isLoading", isLoading);
      currentIndex = extras.getInt("currentIndex", currentIndex);
      hasSwipe = extras.getBoolean("hasSwipe", hasSwipe);
      startIndex = extras.getInt("startIndex", startIndex);
      isFirstLoad = extras.getBoolean("isFirstLoad", isFirstLoad);
      isLoaded = extras.getBoolean("isLoaded", isLoaded);
    }
    super.onCreate(savedInstanceState);
  }
}
