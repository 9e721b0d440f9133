/*
 * Gson response for a username change: BaseResponse plus an optional ChangeUsernameResponseData
 * payload.
 */
package com.dalveren.app.network.http.data.user

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class ChangeUsernameResponse(
    @SerializedName("data") val data: ChangeUsernameResponseData?
) : BaseResponse()
