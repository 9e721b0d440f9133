package com.dalveren.app.network.http.data.chat.chatbot

import com.google.gson.annotations.SerializedName

/**
 * The chatbot's recommended reply: its messages and the cards to show.
 */
data class RcmdReplyData(
    @SerializedName("rcmd_msg_data")
    val rcmdMsgData: List<RcmdMsgData>?,
    @SerializedName("ext_info")
    val extInfo: RcmdExtInfo?,
)

/** One recommended message; its content is an encoded protocol message, one byte a number. */
data class RcmdMsgData(
    @SerializedName("msg_type")
    val msgType: Int?,
    @SerializedName("msg_content")
    val msgContentInBytes: List<Int>?,
)

/** Which chatbot cards go with the reply. */
data class RcmdExtInfo(
    @SerializedName("show_active_card")
    val showActiveCard: Boolean?,
    @SerializedName("show_resume_card")
    val showResumeCard: Boolean?,
)
