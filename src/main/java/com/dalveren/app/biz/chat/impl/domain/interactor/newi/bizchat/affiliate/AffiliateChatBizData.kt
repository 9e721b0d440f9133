/*
 * Carries the affiliate chat payload, filled by Gson from snake_case keys in parseBizData or built
 * directly by resolveChatData. shopUserId is stored and serialized but exposed by no getter here.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.affiliate

import com.google.gson.annotations.SerializedName
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatInfo

data class AffiliateChatBizData(
    @SerializedName("shop_user_id")
    private val shopUserId: Long = 0L,
    @SerializedName("shop_id")
    private val shopId: Long = 0L,
    @SerializedName("is_collaborator_shop")
    private val isCollaboratorShop: Boolean? = null,
): BizChatInfo {

    fun getShopId(): Long {
        return shopId
    }

    fun getIsCollaboratorShop(): Boolean? {
        return isCollaboratorShop
    }
}
