/*
 * Accepts only directories whose names UUID.fromString parses without throwing. DirectoryCleanTask
 * uses it so that other entries under the root are left alone.
 */
package com.dalveren.livenesscheckaurora.core;

import java.io.File;
import java.io.FileFilter;
import java.util.UUID;

public final class UuidDirectoryFilter implements FileFilter {

  @Override
  public boolean accept(final File file) {
    if (file.isDirectory()) {
      final String name = file.getName();
      boolean isUUID = true;
      try {
        UUID.fromString(name);
      } catch (final IllegalArgumentException e) {
        isUUID = false;
      }
      return isUUID;
    }
    return false;
  }
}
