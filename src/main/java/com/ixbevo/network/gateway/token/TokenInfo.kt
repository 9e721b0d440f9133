/*
 * Gson-mapped holder of access, refresh and dfs tokens plus user identifiers; in Kotlin
 * constructor calls both expiry fields default to 0 and dfsToken to null.
 */
package com.ixbevo.network.gateway.token

import com.google.gson.annotations.SerializedName

/**
 * Plain class rather than a data class, so equality is by reference and there is no copy().
 */
class TokenInfo(
    @SerializedName("access_token")
    var accessToken: String?,
    @SerializedName("access_token_expire_at")
    var accessTokenExpireAt: Long = 0,
    @SerializedName("refresh_token")
    var refreshToken: String?,
    @SerializedName("shopeepay_uid")
    var shopeepayUid: String?,
    @SerializedName("uid")
    var uid: String?,
    @SerializedName("uid_hash")
    var uidHash: String?,
    @SerializedName("dfs_token")
    var dfsToken: String? = null,

    @SerializedName("dfs_token_expire_at")
    var dfsTokenExpireAt: Long = 0
) {
    override fun toString(): String {
        // Leaves uidHash out of the text, prints token values in full, and lists dfsTokenExpireAt
        // before dfsToken.
        return "TokenInfo(accessToken=$accessToken, accessTokenExpireAt=$accessTokenExpireAt, " +
            "refreshToken=$refreshToken, shopeepayUid=$shopeepayUid, uid=$uid, " +
            "dfsTokenExpireAt=$dfsTokenExpireAt, dfsToken=$dfsToken)"
    }
}
