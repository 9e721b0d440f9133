/*
 * A Callable that returns true when the file was deleted or is already absent. It returns false
 * only when deletion failed and the file still exists.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import java.io.File;
import java.util.concurrent.Callable;

public final class FileDeleteTask implements Callable {
   public final File file;

   public FileDeleteTask(File file) {
      this.file = file;
   }

   @Override
   public final Object call() {
      return this.file.delete() || !this.file.exists();
   }
}
