/*
 * Creates the ShopeeApi client on each get() by asking the injected Retrofit instance to generate
 * an implementation of the ShopeeApi interface.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.network.http.api.ShopeeApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ShopeeApiProvider implements Provider {

  public final AppUserModule module;
  public final javax.inject.Provider<Retrofit> retrofitProvider;

  public ShopeeApiProvider(
      AppUserModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    Retrofit retrofit = retrofitProvider.get();
    module.getClass();
    ShopeeApi api = retrofit.create(ShopeeApi.class);
    // Throws NullPointerException with this message if create returned null, so callers of get()
    // never receive null.
    dagger.internal.Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
