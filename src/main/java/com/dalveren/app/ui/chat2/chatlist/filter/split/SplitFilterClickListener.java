/*
 * Handles a tap on one split filter tab. It builds a SelectChatFilterEvent from the tapped filter
 * and the current unread counts, logs an analytics click when the selection moves to a different
 * filter, then publishes the event. The listener holds only the tapped filter and its owning view,
 * and it reads the selected filter, tab list, chat params and event hub from that view at click
 * time.
 */
package com.dalveren.app.ui.chat2.chatlist.filter.split;

import android.view.View;

import com.ixtefen.andriod.appkit.eventbus.ChatListSelectFilterChannel;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventChannel;
import com.ixtefen.android.appkit.eventbus.EventPayload;
import com.google.gson.JsonObject;
import com.dalveren.app.application.CrashReporter;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatUnreadCountStore;
import com.dalveren.app.data.viewmodel.chat.SelectChatFilterEvent;
import com.dalveren.app.data.viewmodel.chat.event.ChatEventData;
import com.dalveren.app.ui.chat2.ChatAnalytics;
import com.dalveren.app.ui.chat2.chatlist.filter.buyer.BuyerChatListFilterManager;
import com.dalveren.plugins.chatinterface.chatlist.ChatListParams;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.flow.s1;

public final class SplitFilterClickListener implements View.OnClickListener {
  public final ChatListParams filter;
  public final SplitChatListFilterView owner;

  public SplitFilterClickListener(ChatListParams chatListParams, SplitChatListFilterView splitChatListFilterView) {
    this.filter = chatListParams;
    this.owner = splitChatListFilterView;
  }

  @Override
  public final void onClick(View view) {
    SplitChatListFilterView splitChatListFilterView = this.owner;
    ChatListParams params = this.filter;
    // Forces static initialization of SplitChatListFilterView.
    int classInit = SplitChatListFilterView.CLASS_INIT;
    // The event takes a snapshot of the unread-count flow's value at the moment of the click, so
    // later count changes do not alter it.
    SelectChatFilterEvent selectChatFilterEvent = new SelectChatFilterEvent(params, (ChatUnreadCountStore.UnreadCountData) ((s1) ((ChatUnreadCountStore) splitChatListFilterView.getChatUnreadCountCache().get()).unreadCountFlow.getValue()).getValue());
    ChatListParams selectedFilter = ((BuyerChatListFilterManager) splitChatListFilterView.getChatListFilterManager().get()).getSelectedFilter();
    // Tracking runs only when a filter was already selected and the tapped one is a different
    // object. A first selection (null) or a tap on the current tab posts the event without
    // logging. The comparison is by reference, so an equal but distinct params object counts as a
    // change.
    if (!(selectedFilter == null || selectedFilter == params)) {
      List<FilterTabGroup.Tab> filterTabs = splitChatListFilterView.filterTabs;
      try {
        String filterType = selectChatFilterEvent.getFilterType().type;
        ChatUnreadCountStore.UnreadCountData filterUnreadCountData = selectChatFilterEvent.getFilterUnreadCountData();
        ChatAnalytics chatAnalytics = ChatAnalytics.INSTANCE;
        JsonObject json = new JsonObject();
        json.addProperty("buyer_tab_name_lvl_2", filterType);
        json.addProperty("account_id", ShopeeApplication.get().userInfo.getUserId());
        json.addProperty("end_status", Boolean.TRUE);
        Integer unreadCount = filterUnreadCountData.countsByType.get(filterType);
        // A filter type missing from countsByType is reported as zero unread.
        json.addProperty("unread_count", unreadCount != null ? unreadCount.intValue() : 0);
        json.addProperty("tab_type", "selection_button");
        json.m(chatAnalytics.buildTabInfo(filterTabs, filterUnreadCountData), "tab_info");
        Unit unit = Unit.INSTANCE;
        chatAnalytics.trackEvent("click", "chat_list_dropdown", "buyer_tab_lvl_2", json);
      } catch (Throwable e) {
        CrashReporter.logException(e, e);
      }
    }
    EventChannel eventChannel = splitChatListFilterView.eventHub.getEvents().onChatListSelectFilter;
    ChatParams chatParams = splitChatListFilterView.getChatParams();
    // The event is stored on the channel first and then read back for the bus, so the posted
    // payload is the ChatEventData just set.
    eventChannel.data = new ChatEventData<>(selectChatFilterEvent, chatParams);
    Object data = ((ChatListSelectFilterChannel) eventChannel).data;
    EventBus.post("ON_CHAT_LIST_SELECT_FILTER", new EventPayload(data), EventBus.BusType.NETWORK_BUS);
  }
}
