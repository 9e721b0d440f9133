package com.dalveren.plugins.chatinterface.officialchat

/**
 * The official chat a business chat belongs to: its items, one per language, each with the
 * account's display name and tag name in that language.
 */
class OfficialChatInfo(val items: List<OfficialChatItem>? = null) {

    /** The item of the language, or null when the chat has none in it. */
    fun findItem(language: String): OfficialChatItem? = items?.firstOrNull { it.language == language }
}
