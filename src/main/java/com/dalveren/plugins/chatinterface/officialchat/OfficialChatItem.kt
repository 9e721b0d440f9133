package com.dalveren.plugins.chatinterface.officialchat

/** An official chat's texts in one language (OfficialChatInfo.findItem). */
data class OfficialChatItem(val language: String? = null, val displayName: String? = null)
