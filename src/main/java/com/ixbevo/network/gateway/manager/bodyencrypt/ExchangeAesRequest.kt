/*
 * Gson request body carrying one secret string under the JSON key secret_key.
 */
package com.ixbevo.network.gateway.manager.bodyencrypt

import com.google.gson.annotations.SerializedName

internal data class ExchangeAesRequest(
    @SerializedName("secret_key")
    val secretKey: String
)
