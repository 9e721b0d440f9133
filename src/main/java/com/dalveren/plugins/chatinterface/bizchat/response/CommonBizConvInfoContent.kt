/*
 * Gson-mapped response that carries the common business conversation users; the list itself may be
 * null.
 */
package com.dalveren.plugins.chatinterface.bizchat.response

import com.google.gson.annotations.SerializedName

data class CommonBizConvInfoContent(
    @SerializedName("common_biz_conv_user_infos")
    val commonBizConvUserInfos: List<CommonBizConvUserInfo>?
)
