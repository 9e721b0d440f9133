/*
 * The chat list screen as its tabs see it: they tell it what the list shows (its state, filter
 * options and filter, where it was opened from) for its page tracking.
 */
package com.dalveren.app.biz.chat.api.ui.activity;

import com.google.gson.JsonObject;
import com.dalveren.app.activity.stack.model.PageType;
import com.dalveren.app.biz.chat.impl.domain.data.chat.ChatFilter;
import com.dalveren.app.biz.chat.impl.domain.data.chat.ChatFilterOption;
import com.dalveren.app.biz.chat.impl.domain.data.chat.ChatListType;

import java.util.ArrayList;

public interface ChatListPage {

    void setPageSource(String pageSource);

    void setPageParams(ChatFilter pageParams);

    void onChatListDynamicFeatureReady();

    String getScreenName();

    String getScreenName2();

    PageType getPageType();

    Object getShopeeHost();

    JsonObject getTrackPageParamsV3();

    void setChatItems(ArrayList<ChatFilterOption> items);

    void setChatPageState(ChatListType chatPageState);
}
