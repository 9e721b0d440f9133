package com.dalveren.app.manager;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.core.filestorage.data.FileLocation;

/**
 * Resolves the app's files by name.
 */
public final class FileManager {

  public static final FileManager instance = new FileManager();

  /** The folder of the media that the user makes (photos, videos), under the app's files. */
  public static final String mediaDirectory = "media";

  /** The folder of the app's temporary files, such as the images that a search uploads. */
  public static final FileLocation DEFAULT_LOCATION = new FileLocation("tmp");

  /** The absolute path of a file of the temporary files' folder. */
  public interface PathProvider {
    String getAbsolutePath(String name);
  }

  public static final PathProvider pathProvider = name -> new java.io.File(
      new java.io.File(ShopeeApplication.get().getFilesDir(), DEFAULT_LOCATION.directory), name).getPath();

  /** A temporary file's path in its folder (DEFAULT_LOCATION). */
  public static String getTempFilePath(String name) {
    return name;
  }

  /** The name that a file of the user's is stored under: the user's id before its own name. */
  public static String storageFileName(String name) {
    return ShopeeApplication.get().component.userInfo().getUserId() + "_" + name;
  }

  /** The path of a media file of that name. */
  public String resolve(String name) {
    return new java.io.File(new java.io.File(ShopeeApplication.get().getFilesDir(), mediaDirectory), name).getPath();
  }
}
