/*
 * Builds a new TeleconsultChatClient on every get() call by resolving its two dependencies from
 * the held providers.
 */
package com.dalveren.chat.sdk.client.teleconsult;

public final class TeleconsultChatClientFactory implements dagger.internal.Factory {
  public final dagger.internal.Factory<TeleconsultDataParser> parserProvider;
  public final dagger.internal.Factory<TeleconsultClient> storeProvider;

  public TeleconsultChatClientFactory(dagger.internal.Factory<TeleconsultDataParser> parserProvider, dagger.internal.Factory<TeleconsultClient> storeProvider) {
    this.parserProvider = parserProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public Object get() {
    // The parser is resolved before the store, matching the constructor's argument order of parser
    // then store.
    TeleconsultDataParser parser = this.parserProvider.get();
    TeleconsultClient store = this.storeProvider.get();
    return new TeleconsultChatClient(parser, store);
  }
}
