/*
 * A Callable that renames source to target with Os.rename and returns Unit. A failure surfaces
 * from call as an ErrnoException.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import android.system.ErrnoException;
import android.system.Os;

import java.io.File;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class RenameFileTask implements Callable {
   public final File source;
   public final File target;

   public RenameFileTask(File source, File target) {
      this.source = source;
      this.target = target;
   }

   @Override
   public final Object call() throws ErrnoException {
      // Under POSIX rename, an existing target on the same filesystem is replaced in one step.
      Os.rename(this.source.getPath(), this.target.getPath());
      return Unit.INSTANCE;
   }
}
