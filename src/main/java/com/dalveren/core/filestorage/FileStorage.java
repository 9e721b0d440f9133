package com.dalveren.core.filestorage;

import android.content.Context;

import com.dalveren.core.filestorage.data.FileLocation;
import com.dalveren.core.filestorage.data.StorageResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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

  public File getFile(String name, FileLocation location) {
    return getFile(name, location.directory);
  }

  /** Makes the file's folder, and the file, empty, when it is not there. */
  public void prepareFile(String name, FileLocation location) throws IOException {
    File file = getFile(name, location);
    file.getParentFile().mkdirs();
    file.createNewFile();
  }

  /** A stream that writes the file (at its end when append); the caller closes it. */
  public StorageResult openOutputStream(String name, FileLocation location, boolean append) {
    try {
      prepareFile(name, location);
      return new StorageResult.Success(new FileOutputStream(getFile(name, location), append));
    } catch (IOException e) {
      return new StorageResult.Failure(e);
    }
  }
}
