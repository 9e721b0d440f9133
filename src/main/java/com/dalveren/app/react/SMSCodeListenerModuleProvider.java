/*
 * Provider that builds an SMS code listener module from the wrapped React context and a listener
 * taken from the owning page holder.
 */
package com.dalveren.app.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.dalveren.app.react.modules.app.sms.SMSCodeListenerModule;
import com.dalveren.rncompat.compat.ReactCompatRootContext;

import javax.inject.Provider;

public final class SMSCodeListenerModuleProvider implements Provider {

    public final ReactPageHolder owner;
    public final ReactApplicationContext reactContext;

    public SMSCodeListenerModuleProvider(ReactPageHolder reactPageHolder, ReactApplicationContext reactApplicationContext) {
        this.owner = reactPageHolder;
        this.reactContext = reactApplicationContext;
    }

    @Override
    public final Object get() {
        ReactPageHolder owner = this.owner;
        owner.getClass();
        ReactApplicationContext context = this.reactContext;
        // Each get() builds a new module around a listener fetched from the owner's provider at
        // call time; whether listeners are shared depends on that provider.
        return new SMSCodeListenerModule(ReactCompatRootContext.wrap(context), owner.smsCodeListenerProvider.get());
    }
}
