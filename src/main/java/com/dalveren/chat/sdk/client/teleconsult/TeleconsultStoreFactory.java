/*
 * Builds a new TeleconsultClient on each get() call, first resolving a TeleconsultConfig from the
 * held provider and passing it to the constructor.
 */
package com.dalveren.chat.sdk.client.teleconsult;

public final class TeleconsultStoreFactory implements dagger.internal.Factory {
  public final dagger.internal.Factory<TeleconsultConfig> configProvider;

  public TeleconsultStoreFactory(dagger.internal.Factory<TeleconsultConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    TeleconsultConfig config = this.configProvider.get();
    return new TeleconsultClient(config);
  }
}
