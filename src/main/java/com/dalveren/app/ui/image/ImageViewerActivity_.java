package com.dalveren.app.ui.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * The image viewer screen's generated entry: it takes its extras into the screen's fields before
 * the screen is made: the media to show (mediaList, MediaData), and the viewer's switches under
 * their fields' names. IntentBuilder_ opens it with them; a single-image viewer (singleMode) is one
 * that has no swipe between pages.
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

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static class IntentBuilder_ {
    private final Context context;
    private final Intent intent;

    public IntentBuilder_(Context context) {
      this.context = context;
      this.intent = new Intent(context, ImageViewerActivity_.class);
    }

    public IntentBuilder_ mediaList(ArrayList<MediaData> mediaList) {
      intent.putExtra("mediaList", mediaList);
      return this;
    }

    public IntentBuilder_ singleMode(boolean singleMode) {
      intent.putExtra("hasSwipe", !singleMode);
      return this;
    }

    public IntentBuilder_ disableRatioLimit(boolean disableRatioLimit) {
      intent.putExtra("disableRatioLimit", disableRatioLimit);
      return this;
    }

    public IntentBuilder_ isFromChat(boolean isFromChat) {
      intent.putExtra("isFromChat", isFromChat);
      return this;
    }

    public void start() {
      context.startActivity(intent);
    }
  }
}
