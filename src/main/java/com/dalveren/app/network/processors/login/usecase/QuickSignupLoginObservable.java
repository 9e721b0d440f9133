/*
 * A login-chain step that, on a new login, updates the shared QuickSignupHandler.redirectModel. It
 * records whether the account was newly registered. While done is false, it also marks the model
 * started and builds a QuickSignupScenario from the signup form's channel, identifier and parsed
 * questions. For any other login it only logs a skip. The response is returned unchanged.
 */
package com.dalveren.app.network.processors.login.usecase;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.addon.authentication.proto.scenario.QuickSignupScenario;
import com.dalveren.app.ui.auth2.signup2.form.SignupForm;
import com.dalveren.app.user.auth.redirect.model.QuickSignupRedirectModel;
import com.dalveren.app.user.handler.QuickSignupHandler;
import com.dalveren.app.util.tracker.Tracker;

import common.util.text.StringBuilderFactory;

import org.jetbrains.annotations.NotNull;

public final class QuickSignupLoginObservable extends LoginObservable {

    @Override
    @NotNull
    public LoginResponse onProcess(@NotNull LoginResponse response) {
        if (response.isNewLogin())
        {
            Tracker.instance.getQuickSignupLogger().log("quick-signup-observable -> process");
            QuickSignupRedirectModel redirectModel = QuickSignupHandler.redirectModel;
            if (redirectModel != null)
            {
                // This is refreshed on every new login, even after done is set.
                redirectModel.newRegister = LoginObservableUtil.INSTANCE.isNewRegisterAccount(response.getOriginalResponse());
                // build the scenario only once per redirect model
                if (!redirectModel.done)
                {
                    redirectModel.started = true;
                    // questions is a JSON string. parseString throws on malformed text, and
                    // getAsJsonObject throws if the top level is not an object. Either way,
                    // started has already been set true above and no scenario is stored.
                    JsonObject questions = JsonParser.parseString(redirectModel.signupForm.questions).getAsJsonObject();
                    SignupForm signupForm = redirectModel.signupForm;
                    String channel = signupForm.channel;
                    String identifier = signupForm.identifier;
                    // done is not set here, so a later new login with done still false rebuilds
                    // and replaces the scenario.
                    redirectModel.scenario = new QuickSignupScenario(channel, identifier, questions);
                }
            }
        } else
        {
            Tracker.instance.getQuickSignupLogger()
                    .log(StringBuilderFactory.create("quick-signup-observable -> skip, resp=").append(response.isNewLogin()).toString());
        }
        return response;
    }
}
