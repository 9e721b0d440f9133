package com.dalveren.app.network.http.data.noti

import com.google.gson.annotations.SerializedName

/** The custom data of a chat push. */
data class ChatPushCustomData(@SerializedName("biz_id") val bizId: Int? = null)
