/*
 * Request body for a username check; both fields default to null, so callers may omit either.
 */
package com.dalveren.app.network.http.data.user

import com.google.gson.annotations.SerializedName

data class CheckUsernameRequest(
    @SerializedName("username") val username: String? = null,
    @SerializedName("policy") val policy: Int? = null
)
