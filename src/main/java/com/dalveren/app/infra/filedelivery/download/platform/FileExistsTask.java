/*
 * A Function0 that resolves relativePath through FilePathResolver, passing true, and returns
 * whether the file exists as a Boolean. Only the exists check runs inside
 * ConcurrencyScopes.callInTaskScope; the path resolution happens on the calling thread.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import java.io.File;

import kotlin.jvm.functions.Function0;

import com.dalveren.app.infra.concurrency.api.ConcurrencyScopes;

public final class FileExistsTask implements Function0 {
   public final FilePathResolver resolver;
   public final String relativePath;

   public FileExistsTask(FilePathResolver resolver, String relativePath) {
      this.resolver = resolver;
      this.relativePath = relativePath;
   }

   @Override
   public final Object invoke() {
      File file = this.resolver.resolve(this.relativePath, true);
      return (Boolean)ConcurrencyScopes.callInTaskScope(() ->
         file.exists()
      );
   }
}
