package com.ixbevo.network.gateway.manager.bodyencrypt

import com.google.gson.annotations.SerializedName

/***
 * Serializable body encrypt state
 * @param rsaVersion: rsa key version
 * @param rsaSecret: rsa key secrect
 * @param originAesKeyBase64: origin aes key base64
 * @param originIvBase64: origin iv base64
 * @param rsaEncryptAesKeyBase64: rsa encrypted aes key base64
 * @param exchangedAesKey: exchanged aes key
 */
data class BodyEncryptBeanSerializable(
    @SerializedName("rsaVersion")
    val rsaVersion: Int,
    @SerializedName("rsaSecret")
    val rsaSecret: String,
    @SerializedName("originAesKeyBase64")
    val originAesKeyBase64: String,
    @SerializedName("originIvBase64")
    val originIvBase64: String,
    @SerializedName("rsaEncryptAesKeyBase64")
    val rsaEncryptAesKeyBase64: String,
    @SerializedName("exchangedAesKey")
    val exchangedAesKey: String?
)
