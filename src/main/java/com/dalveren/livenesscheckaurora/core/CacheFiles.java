/*
 * Manages per-session directories under a fixed subdirectory of a caller-supplied parent.
 * getSessionDirectory creates the session directory, records it as current and schedules a
 * DirectoryCleanTask on the background executor. deleteWithLog refuses to remove the recorded
 * current directory, so the asynchronous cleaner skips the session in use.
 */
package com.dalveren.livenesscheckaurora.core;

import androidx.annotation.NonNull;

import com.dalveren.iv.utils.Logger2;
import com.dalveren.iv.utils.ThreadUtils;
import com.dalveren.livenesscheckaurora.StringDecoder;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class CacheFiles {

  /**
   * Age at which DirectoryCleanTask treats a session directory as expired.
   */
  public static final long MAX_AGE_MS = TimeUnit.HOURS.toMillis(24);
  public static final String TAG = StringDecoder.decode("");
  public static final String SUBDIR_NAME = StringDecoder.decode("");
  public static final Object LOCK = new Object();
  /**
   * Set by getSessionDirectory before cleanup is scheduled, so the cleaner cannot delete the
   * directory just handed out.
   */
  public static final AtomicReference<File> currentSessionDir = new AtomicReference<>();

  /**
   * Works depth-first, deleting children before their parent. The first failure aborts the walk
   * and leaves earlier deletions in place. listFiles returns null for plain files, so those are
   * deleted directly.
   */
  public static boolean deleteRecursively(@NonNull final File directory) {
    final File[] contents = directory.listFiles();
    if (contents != null) {
      for (final File entry : contents) {
        if (!deleteRecursively(entry)) {
          return false;
        }
      }
    }
    return directory.delete();
  }

  /** Deletes the directory unless it belongs to the current session. */
  public static boolean deleteWithLog(@NonNull final File directory) {
    if (directory.equals(currentSessionDir.get())) {
      return false;
    } else {
      final boolean result = deleteRecursively(directory);
      if (result) {
        Logger2.log(TAG, StringDecoder.decode("") + directory.getAbsolutePath());
      } else {
        Logger2.log(TAG, StringDecoder.decode("") + directory.getAbsolutePath());
      }
      return result;
    }
  }

  @NonNull
  public static File ensureDirectory(@NonNull final File directory) {
    if (!directory.isDirectory()) {
      try {
        // The mkdirs result is ignored and the same File is returned either way, so callers must
        // check isDirectory themselves, as getSessionDirectory does.
        directory.mkdirs();
      } catch (final SecurityException e) {
        Logger2.log(TAG, StringDecoder.decode("") + directory.getAbsolutePath() + StringDecoder.decode("") + e.getMessage());
      }
    }
    return directory;
  }

  @NonNull
  public static File getSessionDirectory(@NonNull final File parent, @NonNull final String session) {
    final File root = ensureDirectory(new File(parent, SUBDIR_NAME));
    final File sessionDir = ensureDirectory(new File(root, session));
    if (sessionDir.isDirectory()) {
      currentSessionDir.set(sessionDir);
      ThreadUtils.execute(
        () -> ThreadUtils.runSafely(new DirectoryCleanTask(root), TAG),
        TAG,
        (ExecutorService) ThreadUtils.backgroundExecutor.getValue()
      );
    } else {
      Logger2.log(TAG, StringDecoder.decode("") + sessionDir.getAbsolutePath());
    }
    return sessionDir;
  }
}
