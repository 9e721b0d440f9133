/*
 * Saves a local photo path under key photo in the image_search_photo preferences, overwriting any
 * earlier one, and logs that this path is to be ignored by search hints.
 */
package com.dalveren.app.camera;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.application.ShopeeApplication;

import org.jetbrains.annotations.NotNull;

public final class ImageSearchPhotoStore {

  public static final void savePhotoHint(@NotNull String localPath) {
    AppLogger.logMessage(
        "mage_search image search hint this " + localPath + " will be ignored from search hint");
    // commit writes synchronously on the calling thread.
    ShopeeApplication.getPrefs("image_search_photo").edit().putString("photo", localPath).commit();
  }
}
