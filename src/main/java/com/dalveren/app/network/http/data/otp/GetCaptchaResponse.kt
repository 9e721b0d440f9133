/*
 * Holds raw captcha bytes and makes printing, equality and hashing use the array's contents rather
 * than its reference.
 */
package com.dalveren.app.network.http.data.otp

import com.dalveren.app.network.http.data.BaseResponse

data class GetCaptchaResponse(val data: ByteArray) : BaseResponse() {
    /**
     * Prints the byte values instead of the array's identity.
     */
    override fun toString(): String =
        "GetCaptchaResponse(data=${data.contentToString()})"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetCaptchaResponse) return false

        // Equal only when both arrays hold the same bytes.
        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        return data.contentHashCode()
    }

}
