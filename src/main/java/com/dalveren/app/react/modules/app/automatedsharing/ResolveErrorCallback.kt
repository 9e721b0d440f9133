/*
 * Wraps a resolver as a (String?) -> Unit that settles it with an error holding the given nullable
 * message.
 */
package com.dalveren.app.react.modules.app.automatedsharing

import com.dalveren.navigator.NavigatorResult
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse

class ResolveErrorCallback(private val responder: PromiseResolver<DataResponse<NavigatorResult>>) : (String?) -> Unit {
    override fun invoke(message: String?) {
        responder.resolve(DataResponse.error(message))
    }
}
