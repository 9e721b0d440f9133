/*
 * A login-chain step that hands each login response to every callback in the
 * NewHomeLogin.callbacks map. It then returns the same response unchanged for later steps.
 */
package com.dalveren.app.network.processors.login.usecase;

import com.dalveren.app.ui.auth2.signuplogin.loginchain.newhome.NewHomeLogin;
import com.dalveren.app.ui.auth2.signuplogin.loginchain.newhome.NewHomeLoginCallback;

import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

public final class AfterNewHomeLoginProcessObservable extends LoginObservable {

    @Override
    @NotNull
    public LoginResponse onProcess(@NotNull LoginResponse response) {
        CoroutineScope coroutineScope = NewHomeLogin.scope;
        // hand the response to every registered new-home callback
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) NewHomeLogin.callbacks.getValue()).entrySet()) {
            ((NewHomeLoginCallback) entry.getValue()).process(response);
        }
        // The callbacks run synchronously, one after another, before this return. An exception
        // from one of them stops the rest and propagates out of onProcess.
        return response;
    }
}
