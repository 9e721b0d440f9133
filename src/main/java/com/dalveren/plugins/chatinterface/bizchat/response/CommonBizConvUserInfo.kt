/*
 * Gson-mapped user entry in a common business conversation; every field is nullable, so a missing
 * JSON key leaves null, and shopId also defaults to null.
 */
package com.dalveren.plugins.chatinterface.bizchat.response

import com.google.gson.annotations.SerializedName

data class CommonBizConvUserInfo(
    @SerializedName("key")
    val key: String?,
    @SerializedName("id")
    val userId: Long?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("avatar_url")
    val avatarUrl: String?,
    @SerializedName("is_deleted")
    val isDeleted: Boolean?,
    @SerializedName("shop_id")
    val shopId: Long? = null
) {
    /**
     * Labels userId as id, the same name as its JSON key, not the property name.
     */
    override fun toString(): String {
        return "CommonBizConvUserInfo(key=$key, id=$userId, name=$name, avatarUrl=$avatarUrl, isDeleted=$isDeleted, shopId=$shopId)"
    }
}
