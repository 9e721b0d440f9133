/*
 * A Function0 that resolves relativePath through FilePathResolver, passing false, and makes the
 * file owner-readable. It reads the current mode through FileModeReader, then applies the updated
 * mode through PermissionSetter, each inside ConcurrencyScopes.callInTaskScope.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import android.system.OsConstants;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.dalveren.app.infra.concurrency.api.ConcurrencyScopes;

public final class FilePermissionTask implements Function0 {
   public final FilePathResolver resolver;
   public final String relativePath;

   public FilePermissionTask(FilePathResolver resolver, String relativePath) {
      this.resolver = resolver;
      this.relativePath = relativePath;
   }

   @Override
   public final Object invoke() {
      File file = this.resolver.resolve(this.relativePath, false);
      // ORing in S_IRUSR adds owner read and keeps every other bit. For example, 0200 becomes
      // 0600, while 0600 stays 0600.
      int mode = ((Number)ConcurrencyScopes.callInTaskScope(new FileModeReader(file))).intValue() | OsConstants.S_IRUSR;
      ConcurrencyScopes.callInTaskScope(new PermissionSetter(file, mode));
      return Unit.INSTANCE;
   }
}
