/*
 * Receives the outcome of a Facebook login started for AutomatedSharingModule and resolves the
 * bridge promise with it. Each outcome first unregisters the module's callbackManager from the
 * login manager, so the callback handles a single login attempt. A cancel resolves with error code
 * 2 and a login error with code 1 and the exception message. A success resolves as success only
 * when facebookManager reports the required permissions.
 */
package com.dalveren.app.react.modules.app.automatedsharing;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.dalveren.navigator.NavigatorResult;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;

public final class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    public final AutomatedSharingModule owner;
    public final PromiseResolver<DataResponse<NavigatorResult>> responder;

    public FacebookLoginCallback(
        AutomatedSharingModule owner,
        PromiseResolver<DataResponse<NavigatorResult>> responder) {
        this.owner = owner;
        this.responder = responder;
    }

    @Override
    public void onCancel() {
        this.owner.getLoginManager()
            .unregisterCallback(this.owner.callbackManager);
        DataResponse response = DataResponse.error(2, "");
        this.responder.resolve(response);
    }

    @Override
    public void onError(FacebookException e) {
        this.owner.getLoginManager()
            .unregisterCallback(this.owner.callbackManager);
        // A null exception or a null message gives an empty message instead of null.
        String msg = e != null && e.getMessage() != null ? e.getMessage() : "";
        DataResponse response = DataResponse
            .error(1, msg);
        this.responder.resolve(response);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {

        this.owner.getLoginManager()
            .unregisterCallback(this.owner.callbackManager);

        // A completed login is not enough on its own: missing permissions or no selected page
        // reuse code 2, the same code a cancel gets.
        boolean fullLoginSuccess = this.owner.facebookManager.hasRequiredPermissions();

        if (!fullLoginSuccess) {
            DataResponse response = DataResponse
                .error(2,
                    "User hasn't enabled the necessary permissions or hasn't selected a page");
            this.responder.resolve(response);
            return;
        }

        this.responder.resolve(DataResponse.success());
    }
}
