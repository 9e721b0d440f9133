/*
 * Dispatches the current banner-button intent through the banner's dispatcher when the banner is
 * tapped.
 */
package com.dalveren.chat.sdk.ui.chatroom.view;

import android.view.View;

import com.dalveren.chat.sdk.domain.intent.ChatIntent;

public final class ChatRoomTopBannerClickListener implements View.OnClickListener {
    public final ChatRoomTopBannerViewState presenter;
    public final ChatRoomTopBannerView banner;

    public ChatRoomTopBannerClickListener(ChatRoomTopBannerViewState presenter, ChatRoomTopBannerView banner) {
        this.presenter = presenter;
        this.banner = banner;
    }

    @Override
    public final void onClick(View it) {
        // The intent is read at click time, so a tap follows the latest state, and nothing is
        // dispatched while it is null.
        ChatIntent bannerButtonIntent = presenter.bannerButtonIntent;
        if (bannerButtonIntent != null) {
            banner.getDispatcher().dispatch(bannerButtonIntent);
        }
    }
}
