/*
 * Handles picking a chat list type from the all-tab dropdown. It first sends a click track
 * describing the tab the view is on, then sets the tab mode to "empty_view" and switches the view
 * to the chosen list type.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import com.dalveren.app.biz.chat.impl.domain.data.chat.ChatListType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SwitchViewAllAction implements Function1 {
    public final ChatAllTabView viewModel;

    public SwitchViewAllAction(ChatAllTabView chatAllTabView) {
        this.viewModel = chatAllTabView;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ChatListType listType = (ChatListType) obj;
        ChatTrackingHelper chatTrackingHelper = ChatTrackingHelper.INSTANCE;
        ChatAllTabView tabView = this.viewModel;
        long shopId = tabView.getUserInfo().getShopId();
        // The level-one tab name is taken from the list type before the switch, because
        // updateListType runs only after the track is sent.
        ChatListType chatListType = tabView.listType;
        com.google.gson.s subTabData = chatTrackingHelper.getSubTabJson(tabView.subTabName);
        com.google.gson.s trackData = new com.google.gson.s();
        trackData.r("shopid", shopId);
        trackData.s("tab_name_lvl_1", ChatTrackingHelper.getTabNameLvl1(chatListType));
        // The level-two tab object is attached only when the sub tab name yields JSON, so the
        // payload may carry just shopid and the level-one name.
        if (subTabData != null) {
            trackData.o(subTabData, "tab_name_lvl_2");
        }
        chatTrackingHelper.sendChatListTrack("click", "chat_list_dropdown", "switch_view_all", trackData);
        tabView.tabMode = "empty_view";
        tabView.updateListType(listType);
        return Unit.INSTANCE;
    }
}
