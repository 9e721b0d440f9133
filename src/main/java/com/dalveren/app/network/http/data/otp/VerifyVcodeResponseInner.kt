/*
 * Gson model holding one string token read from the vcode_token key.
 */
package com.dalveren.app.network.http.data.otp

import com.google.gson.annotations.SerializedName

data class VerifyVcodeResponseInner(
    @field:SerializedName("vcode_token")
    val vcodeToken: String
)
