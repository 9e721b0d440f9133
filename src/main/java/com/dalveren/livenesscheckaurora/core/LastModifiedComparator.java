/*
 * Orders files by ascending last-modified time, so sorting with it puts the oldest first. It is a
 * raw Comparator, so a non-File element fails the cast.
 */
package com.dalveren.livenesscheckaurora.core;

import java.io.File;
import java.util.Comparator;

public class LastModifiedComparator implements Comparator {
  @Override
  public int compare(final Object o1, final Object o2) {
    final File file1 = (File) o1;
    final File file2 = (File) o2;
    return Long.compare(file1.lastModified(), file2.lastModified());
  }
}
