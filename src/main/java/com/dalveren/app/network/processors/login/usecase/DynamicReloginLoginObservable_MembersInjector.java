/*
 * A Dagger members injector that fills the dynamicReloginRepository field of a
 * DynamicReloginLoginObservable. create wraps a Provider. Each time injectMembers runs, it takes
 * an instance from that provider and passes it to the static setter, which can also be called
 * directly with a ready repository.
 */
package com.dalveren.app.network.processors.login.usecase;

import com.dalveren.app.ui.auth2.login.dynamic.handler.DynamicReloginRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DynamicReloginLoginObservable_MembersInjector
    implements MembersInjector<DynamicReloginLoginObservable> {

    private final Provider<DynamicReloginRepository> dynamicReloginRepositoryProvider;

    public DynamicReloginLoginObservable_MembersInjector(Provider<DynamicReloginRepository> provider) {
        dynamicReloginRepositoryProvider = provider;
    }

    public static MembersInjector<DynamicReloginLoginObservable> create(Provider<DynamicReloginRepository> provider) {
        return new DynamicReloginLoginObservable_MembersInjector(provider);
    }

    public static void injectDynamicReloginRepository(DynamicReloginLoginObservable dynamicReloginLoginObservable, DynamicReloginRepository dynamicReloginRepository) {
        dynamicReloginLoginObservable.dynamicReloginRepository = dynamicReloginRepository;
    }

    public void injectMembers(DynamicReloginLoginObservable dynamicReloginLoginObservable) {
        // This calls get() on every injection, so whether instances are shared depends on how the
        // provider is scoped.
        injectDynamicReloginRepository(dynamicReloginLoginObservable, dynamicReloginRepositoryProvider.get());
    }
}
