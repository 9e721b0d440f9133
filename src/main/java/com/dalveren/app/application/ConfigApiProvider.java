/*
 * Supplies a ConfigApi on each get() by having the injected Retrofit generate an implementation of
 * the ConfigApi interface.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.http.api.ConfigApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class ConfigApiProvider implements Provider {
  public final AppModule component;

  public final Provider<Retrofit> retrofitProvider;

  public ConfigApiProvider(AppModule component, Provider<Retrofit> retrofitProvider) {
        this.component = component;
        this.retrofitProvider = retrofitProvider;
    }

  @Override
  public Object get() {
        Retrofit retrofit = retrofitProvider.get();
        ConfigApi instance = retrofit.create(ConfigApi.class);
        // If the created instance is null, the Dagger check throws NullPointerException with this
        // message instead of returning null.
        Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }

}
