/*
 * Adapts a resolver into a one-argument function that settles it with an error carrying the given
 * message, which may be null.
 */
package com.dalveren.app.react.modules.app.automatedsharing

import com.dalveren.navigator.NavigatorResult
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse

class ResolveErrorAction constructor(private val responder: PromiseResolver<DataResponse<NavigatorResult>>) :
    Function1<String?, Unit> {
    override fun invoke(message: String?) {
        responder.resolve(DataResponse.error(message))
    }
}
