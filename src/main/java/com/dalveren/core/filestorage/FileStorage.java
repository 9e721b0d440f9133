package com.dalveren.core.filestorage;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its files on disk.
 */
public class FileStorage {

  public final Context context;

  public FileStorage(Context context) {
    this.context = context;
  }

  /** The file of that name in the folder of the app's files. */
  public File getFile(String name, String directory) {
    return new File(new File(context.getFilesDir(), directory), name);
  }

  /** The folder of the disk caches. */
  public String getDiskPath() {
    return new File(context.getCacheDir(), "disk").getPath();
  }
}
