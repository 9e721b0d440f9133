/*
 * Prunes the UUID-named session directories under one root while holding CacheFiles.LOCK, first by
 * age and then by count.
 */
package com.dalveren.livenesscheckaurora.core;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Deletes expired session directories and keeps at most five of the rest. */
public final class DirectoryCleanTask implements Runnable {

  public final File directory;

  public DirectoryCleanTask(final File directory) {
    this.directory = directory;
  }

  @Override
  public void run() {
    final File directory = this.directory;
    final long systemTime = System.currentTimeMillis();
    if (directory != null && directory.isDirectory()) {
      synchronized (CacheFiles.LOCK) {
        final File[] files = directory.listFiles(new UuidDirectoryFilter());
        final List<File> directories = new ArrayList<>();
        if (files != null) {
          Collections.addAll(directories, files);
        }
        for (final File child : new ArrayList<>(directories)) {
          final long lastModified = child.lastModified();
          // A lastModified of 0 means the time could not be read, so such directories are never
          // expired by age.
          if (lastModified > 0L && systemTime - lastModified >= CacheFiles.MAX_AGE_MS && CacheFiles.deleteWithLog(child)) {
            directories.remove(child);
          }
        }
        // Sorting puts the oldest first, so the count pass removes the oldest ones; with eight
        // survivors, the three oldest deletable ones go. A failed deletion, including the refused
        // current session directory, does not lower count, so the next directory is tried.
        Collections.sort(directories, new LastModifiedComparator());
        int count = directories.size();
        for (final File child : directories) {
          if (count <= 5) {
            break;
          }
          if (CacheFiles.deleteWithLog(child)) {
            --count;
          }
        }
      }
    }
  }
}
