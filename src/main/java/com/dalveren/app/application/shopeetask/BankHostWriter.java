/*
 * Opens the apm_endpoint_bank MMKV instance, first initializing MMKV with the application if its
 * root directory is unset. It then writes or removes the host and syncs.
 */
package com.dalveren.app.application.shopeetask;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Stores the given host under the key in MMKV, or removes the key when the host is null. */
public final class BankHostWriter implements Function1 {

  public final Application application;
  public final String hostKey;

  public BankHostWriter(Application application, String hostKey) {
    this.application = application;
    this.hostKey = hostKey;
  }

  @Override
  public final Object invoke(Object value) {
    final String host = (String) value;
    final MMKV mmkv;
    try {
      if (MMKV.getRootDir() == null) {
        // Initialization is skipped once a root directory exists, so repeated calls do not
        // initialize MMKV again.
        MMKV.initialize(this.application);
      }
      mmkv = MMKV.mmkvWithID("apm_endpoint_bank", 2);
      if (mmkv == null) {
        throw new IllegalStateException("Required value was null.");
      }
    } catch (Throwable th) {
      // If MMKV cannot be opened, the write is skipped and Unit is returned without any error.
      return Unit.INSTANCE;
    }
    final String key = this.hostKey;
    try {
      if (host == null) {
        mmkv.removeValueForKey(key);
      } else if (!mmkv.encode(key, host)) {
        // A false from encode jumps to the catch below, which skips sync; the caller still gets
        // Unit.
        throw new IllegalStateException("bank_host_encode_failed");
      }
      mmkv.sync();
    } catch (Throwable th) {
    }
    return Unit.INSTANCE;
  }
}
