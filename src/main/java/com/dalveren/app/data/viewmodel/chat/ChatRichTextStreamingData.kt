package com.dalveren.app.data.viewmodel.chat

/**
 * The content of a rich text message that is still streaming in: what has arrived so far and
 * whether it is rich text markup.
 */
data class ChatRichTextStreamingData(val hasRichText: Boolean, val rawContent: String)
