/*
 * Deletes a directory and everything below it, returning a success result. It throws
 * IllegalStateException instead of returning a failure result.
 */
package com.dalveren.app.apm.autotest.rn.filesystem.storage;

import java.io.File;

import com.dalveren.app.apm.autotest.rn.filesystem.model.FileOperationResult;

import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;

public final class DeleteDirectoryFunction implements Function1<File, FileOperationResult> {

   @Override
   public final FileOperationResult invoke(File file) {
      // A path that does not exist also fails isDirectory, so it gets the not-a-directory error.
      if (!file.isDirectory()) {
         throw new IllegalStateException("the path to delete is not a directory".toString());
      } else if (FilesKt.deleteRecursively(file)) {
         return new FileOperationResult("success");
      } else {
         throw new IllegalStateException("Failed to delete directory".toString());
      }
   }
}
