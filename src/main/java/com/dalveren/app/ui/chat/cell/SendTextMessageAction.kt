/*
 * A string callback that logs the message and the clicked link to the room's tracking session, and
 * also reports game messages to chat analytics.
 */
package com.dalveren.app.ui.chat.cell

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatRichTextMessage
import com.dalveren.app.ui.chat2.ChatAnalytics

class SendTextMessageAction(
    val chatRoomView: ChatRoomView,
    val message: ChatMessage
) : (String) -> Unit {
    override fun invoke(link: String) {
        with(chatRoomView.chatRoomTrackingSession) {
            trackMessage(message, link)

            // For games
            if ((message as ChatRichTextMessage).isGameMessage) {
                // Game messages are counted twice, once by the general tracking above and once
                // here.
                ChatAnalytics.trackGameMessage(message)
            }
        }
    }
}
