/*
 * Wraps a resolver as a () -> Unit that settles it with an empty success response each time it
 * runs.
 */
package com.dalveren.app.react.modules.app.automatedsharing

import com.dalveren.navigator.NavigatorResult
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse

class ResolveSuccessCallback(private val responder: PromiseResolver<DataResponse<NavigatorResult>>) : () -> Unit {
    override fun invoke() {
        responder.resolve(DataResponse.success())
    }
}
