/*
 * Completion handler for a Facebook Graph request that turns the response into a DataResponse on
 * the bridge promise. An error response removes the saved page entry from the module's
 * FacebookPageStore and resolves with the error message, while a clean response resolves with
 * success. An exception thrown while handling the response is logged and reported as an error, so
 * the promise still gets a result.
 */
package com.dalveren.app.react.modules.app.automatedsharing;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.util.datastore.FacebookPageStore;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;

public final class FacebookGraphCallback implements GraphRequest.Callback {

    public final AutomatedSharingModule manager;
    public final PromiseResolver responder;

    public FacebookGraphCallback(
        AutomatedSharingModule manager,
        PromiseResolver responder) {
        this.manager = manager;
        this.responder = responder;
    }

    @Override
    public final void onCompleted(GraphResponse graphResponse) {
        String fallbackMessage = "";
        try {
            if (graphResponse.getError() != null) {
                // Clear the stored Facebook page on error
                FacebookPageStore pageStore = this.manager.getStore().facebookPageStore;
                pageStore.store.remove(pageStore.key);
                FacebookRequestError error = graphResponse.getError();
                String errorMessage;
                // A null error or a null message becomes the empty string, so DataResponse.error
                // never receives null from this branch.
                if (error == null || (errorMessage = error.getErrorMessage()) == null) {
                    errorMessage = "";
                }
                this.responder.resolve(DataResponse.error(errorMessage));
            } else {
                this.responder.resolve(DataResponse.success());
            }
        } catch (Exception e) {
            AppLogger.d(e);
            // An exception without a message falls back to fallbackMessage, again keeping null out
            // of the error response.
            String message = e.getMessage();
            this.responder.resolve(DataResponse.error(message != null ? message : fallbackMessage));
        }
    }

}
