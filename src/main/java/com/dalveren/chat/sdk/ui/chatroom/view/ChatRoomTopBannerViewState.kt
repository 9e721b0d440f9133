/*
 * Immutable input for ChatRoomTopBannerView.renderState. A null colour or icon keeps the previous
 * one, and null button text hides the button.
 */
package com.dalveren.chat.sdk.ui.chatroom.view

import com.dalveren.chat.sdk.domain.intent.ChatIntent

data class ChatRoomTopBannerViewState(
    val bannerBackgroundColor: Int?,
    val bannerIcon: Int?,
    val bannerText: CharSequence,
    val bannerButtonText: CharSequence?,
    val bannerButtonIntent: ChatIntent?,
)
