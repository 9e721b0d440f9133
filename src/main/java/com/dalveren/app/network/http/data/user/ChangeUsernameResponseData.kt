/*
 * Payload of the change response; its policy is a Long, whereas the request sends an Int.
 */
package com.dalveren.app.network.http.data.user

import com.google.gson.annotations.SerializedName

data class ChangeUsernameResponseData(
    @SerializedName("policy") val policy: Long?
)
