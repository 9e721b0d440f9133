/*
 * A login-chain step that, on a new login with the user data store enabled, updates the shared
 * NewUserHandler.guestModel. It records whether the account was newly registered. While done is
 * false, it also marks the model started and converts its stored JSON into a NewUserScenario. In
 * every other case it only logs a skip. The response is returned unchanged.
 */
package com.dalveren.app.network.processors.login.usecase;

import com.google.gson.JsonObject;
import com.dalveren.addon.authentication.proto.scenario.NewUserScenario;
import com.dalveren.addon.common.ProtoConverter;
import com.dalveren.app.ui.auth2.guest.model.GuestModel;
import com.dalveren.app.user.data.UserDataStore;
import com.dalveren.app.user.handler.NewUserHandler;
import com.dalveren.app.util.tracker.Tracker;

import common.util.text.StringBuilderFactory;

import org.jetbrains.annotations.NotNull;

public final class NewUserInitiativeLoginObservable extends LoginObservable {

    @Override
    @NotNull
    public LoginResponse onProcess(@NotNull LoginResponse response) {
        // Both conditions must hold. The skip log prints only isNewLogin, so a skip caused by a
        // disabled store still shows resp=true.
        if (response.isNewLogin() && UserDataStore.instance.isEnabled())
        {
            Tracker.instance.getNewLoginLogger().log("new-lg-data-observable -> process");
            GuestModel guestModel = NewUserHandler.guestModel;
            if (guestModel != null)
            {
                // newRegister is refreshed on every new login, even after done is set.
                guestModel.newRegister = LoginObservableUtil.INSTANCE.isNewRegisterAccount(response.getOriginalResponse());
                // build the scenario only once per guest model
                if (!guestModel.done)
                {
                    guestModel.started = true;
                    JsonObject data = guestModel.store.getData();
                    // This branch sets started but never done, so each new login that arrives
                    // while done is false converts the stored data again and replaces mScenario.
                    guestModel.mScenario = (NewUserScenario) ProtoConverter.instance.convert(data, NewUserScenario.class);
                }
            }
        } else
        {
            Tracker.instance.getNewLoginLogger()
                    .log(StringBuilderFactory.create("new-lg-data-observable -> skip, resp=").append(response.isNewLogin()).toString());
        }
        return response;
    }
}
