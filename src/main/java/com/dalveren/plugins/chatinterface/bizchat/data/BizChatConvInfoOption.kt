/*
 * Business conversation info options; the list defaults to empty and the other options to null.
 */
package com.dalveren.plugins.chatinterface.bizchat.data

data class BizChatConvInfoOption(
    val commonBizInfoOption: List<String> = listOf(),
    val aiVideoOption: AiVideoOption? = null,
    val telepharmacyOption: TelepharmacyOption? = null
)
