/*
 * Supplies the handler's React context. Each get wraps either the Facebook instance manager or the
 * injected one in a new ReactCompatContext, depending on the constructor flag.
 */
package com.dalveren.app.sdk;

import com.dalveren.rncompat.compat.ReactCompatContext;

import dagger.Lazy;

public final class ReactProviderFactory implements Lazy {

    public final ReactHostDelegate host;

    public final boolean useFacebookManager;

    public ReactProviderFactory(ReactHostDelegate reactHostDelegate, boolean z) {
        this.host = reactHostDelegate;
        this.useFacebookManager = z;
    }

    @Override
    public final Object get() {
        ReactHostDelegate host = this.host;
        return this.useFacebookManager ? new ReactCompatContext(host.facebookManagerProvider.get()) : new ReactCompatContext(host.reactManagerProvider.get());
    }
}
