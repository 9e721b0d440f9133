/*
 * Gson response body whose secretKey property reads the JSON key encrypted_secret_key and may be
 * null.
 */
package com.ixbevo.network.gateway.manager.bodyencrypt

import com.google.gson.annotations.SerializedName

internal data class ExchangeAesResponse(
    @SerializedName("encrypted_secret_key")
    val secretKey: String?
)
