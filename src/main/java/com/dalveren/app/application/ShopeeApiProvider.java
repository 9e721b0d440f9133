/*
 * Provides a ShopeeApi whose requests go to a fixed base URL instead of the injected Retrofit's
 * own, while keeping that Retrofit's other settings.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.http.api.ShopeeApi;
import com.dalveren.app.util.Regions;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class ShopeeApiProvider implements Provider {
  public final AppModule component;

  public final Provider<Retrofit> retrofitProvider;

  public ShopeeApiProvider(AppModule component, Provider<Retrofit> retrofitProvider) {
        this.component = component;
        this.retrofitProvider = retrofitProvider;
    }

  @Override
  public Object get() {
        Retrofit retrofit = retrofitProvider.get();
        // newBuilder starts from the shared Retrofit's configuration, so only the base URL set
        // below differs and the injected instance itself is not changed.
        Retrofit.Builder builder = retrofit.newBuilder();
        List<String> regions = Regions.ALL;
        builder.baseUrl("https://market.example/");
        ShopeeApi instance = builder.build().create(ShopeeApi.class);
        Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }

}
