/*
 * Gson model of one action entry; every property is nullable, so a key absent from the JSON leaves
 * that property null.
 */
package com.dalveren.app.network.http.data.noti

import com.google.gson.annotations.SerializedName

/**
 * Several JSON keys differ from property names, for example groupid maps to groupId.
 */
data class SimpleActionV2(
    @SerializedName("action_id")
    val actionId: Int?,
    @SerializedName("createtime")
    val createtime: Int?,
    @SerializedName("status")
    val status: Int?,
    @SerializedName("groupid")
    val groupId: Int?,
    @SerializedName("grouped_count")
    val groupedCount: Int?,
    @SerializedName("userid")
    val userid: Int?,
    @SerializedName("unread_status")
    val unreadStatus: Int?
)
