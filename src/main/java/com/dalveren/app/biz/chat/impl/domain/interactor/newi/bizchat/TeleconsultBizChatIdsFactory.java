/*
 * Creates a new BizChatProvider on every get(), giving it the TeleconsultChatClient provider
 * passed through DoubleCheck.lazy; nothing is kept between calls.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat;

import com.dalveren.chat.sdk.client.teleconsult.TeleconsultChatClient;

public final class TeleconsultBizChatIdsFactory implements dagger.internal.Factory<BizChatProvider> {
  public final dagger.internal.Factory<TeleconsultChatClient> teleconsultClientProvider;

  public TeleconsultBizChatIdsFactory(dagger.internal.Factory<TeleconsultChatClient> teleconsultClientProvider) {
    this.teleconsultClientProvider = teleconsultClientProvider;
  }

  @Override
  public BizChatProvider get() {
    return new BizChatProvider(dagger.internal.DoubleCheck.lazy(teleconsultClientProvider));
  }
}
