/*
 * Gson request body that pairs a new username with an integer policy value.
 */
package com.dalveren.app.network.http.data.user

import com.google.gson.annotations.SerializedName

data class ChangeUsernameRequest(
    @SerializedName("username") val username: String?,
    @SerializedName("policy") val policy: Int?
)
