/*
 * A login-chain step that, on a new login, builds a SimplifiedSignupScenario once for the shared
 * SimplifiedSignupHandler.redirectModel. It uses the model's signup data pair and a type taken
 * from SimplifiedSignupHandler.isSignup. Unlike the quick-signup step, it records no newRegister
 * flag. Non-new logins are only logged as skipped. The response is returned unchanged.
 */
package com.dalveren.app.network.processors.login.usecase;

import com.google.gson.JsonObject;
import com.dalveren.addon.authentication.proto.scenario.SimplifiedSignupScenario;
import com.dalveren.app.user.auth.redirect.model.SimplifiedSignupRedirectModel;
import com.dalveren.app.user.handler.SimplifiedSignupHandler;
import com.dalveren.app.util.tracker.Tracker;

import common.util.text.StringBuilderFactory;

import org.jetbrains.annotations.NotNull;

public final class SimplifiedSignupLoginObservable extends LoginObservable {

    @Override
    @NotNull
    public LoginResponse onProcess(@NotNull LoginResponse response) {
        if (response.isNewLogin())
        {
            Tracker.instance.getSimplifiedSignupLogger().log("simplified-signup-observable -> process");
            SimplifiedSignupRedirectModel redirectModel = SimplifiedSignupHandler.redirectModel;
            if (redirectModel != null)
            {
                // isSignup selects the scenario type: true gives "signup" and false gives "login".
                boolean isSignup = SimplifiedSignupHandler.isSignup;
                // The check is on started, and this branch sets started so the scenario is built
                // only once.
                if (!redirectModel.started)
                {
                    String type = isSignup ? "signup" : "login";
                    redirectModel.started = true;
                    // signupData is a pair whose first element is the JSON payload and whose
                    // second is the identifier string.
                    JsonObject data = redirectModel.signupData.getFirst();
                    String identifier = redirectModel.signupData.getSecond();
                    redirectModel.scenario = new SimplifiedSignupScenario(identifier, type, data);
                }
            }
        } else
        {
            Tracker.instance.getSimplifiedSignupLogger()
                    .log(StringBuilderFactory.create("simplified-signup-observable -> skip, resp=").append(response.isNewLogin())
                    .toString());
        }
        return response;
    }
}
