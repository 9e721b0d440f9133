/*
 * Adapts a resolver into a no-argument function that settles it with a plain success response when
 * invoked.
 */
package com.dalveren.app.react.modules.app.automatedsharing

import com.dalveren.navigator.NavigatorResult
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse

class ResolveSuccessAction constructor(private val responder: PromiseResolver<DataResponse<NavigatorResult>>) :
    Function0<Unit> {
    override fun invoke() {
        responder.resolve(DataResponse.success())
    }
}
