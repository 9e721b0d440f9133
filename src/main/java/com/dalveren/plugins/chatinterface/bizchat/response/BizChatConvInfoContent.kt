/*
 * Holds conversation info per business kind; the AI video, official account and telepharmacy parts
 * each stay null unless set.
 */
package com.dalveren.plugins.chatinterface.bizchat.response

import com.dalveren.plugins.chatinterface.officialchat.OfficialAccountBizConvInfo

data class BizChatConvInfoContent(
    @JvmField val aiVideoBizConvInfo: AiVideoBizConvInfo? = null,
    @JvmField val officialAccountBizConvInfo: OfficialAccountBizConvInfo? = null,
    @JvmField val telepharmacyBizConvInfo: TelepharmacyBizConvInfo? = null
)
