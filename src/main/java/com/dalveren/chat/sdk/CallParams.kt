package com.dalveren.chat.sdk

import com.dalveren.sdk.modules.call.CallClient
import com.dalveren.sdk.modules.call.CallOptions

/**
 * Optional parameters for the SDK's calling features; both default to null.
 */
class CallParams(
    val callClient: CallClient? = null,

    val callOptions: CallOptions? = null
)
