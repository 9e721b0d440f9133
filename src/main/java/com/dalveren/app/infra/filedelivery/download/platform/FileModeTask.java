/*
 * A Callable that returns the st_mode of the file from Os.lstat. Because lstat does not follow
 * symbolic links, the mode reported for a link is the link's own. A missing path raises
 * ErrnoException.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import android.system.ErrnoException;
import android.system.Os;

import java.io.File;
import java.util.concurrent.Callable;

public final class FileModeTask implements Callable {
   public final File file;

   public FileModeTask(File file) {
      this.file = file;
   }

   @Override
   public final Object call() throws ErrnoException {
      return Os.lstat(this.file.getPath()).st_mode;
   }
}
