/*
 * Builds a new TeleconsultClient on each get() call, first resolving a TeleconsultConfig from the
 * held provider and passing it to the constructor.
 */
package com.dalveren.chat.sdk.client.teleconsult;

public final class TeleconsultStoreFactory implements dagger.internal.d {
  public final dagger.internal.d<TeleconsultConfig> configProvider;

  public TeleconsultStoreFactory(dagger.internal.d<TeleconsultConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    TeleconsultConfig config = this.configProvider.get();
    return new TeleconsultClient(config);
  }
}
