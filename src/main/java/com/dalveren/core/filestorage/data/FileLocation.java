package com.dalveren.core.filestorage.data;

/** Where under the app's files a file goes: its folder there. */
public final class FileLocation {
  public final String directory;

  public FileLocation(String directory) {
    this.directory = directory;
  }
}
