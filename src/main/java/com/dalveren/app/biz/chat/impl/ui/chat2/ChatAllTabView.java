/*
 * The tab of all chats: the chat list (ChatListView) of the screen's list type, NONE. It tells the
 * screen (ChatListPage) what it shows, for the page's tracking.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import android.widget.FrameLayout;

import com.dalveren.app.biz.chat.api.ui.activity.ChatListPage;
import com.dalveren.app.biz.chat.impl.domain.data.chat.ChatFilter;
import com.dalveren.app.biz.chat.impl.domain.data.chat.ChatFilterOption;
import com.dalveren.app.biz.chat.impl.domain.data.chat.ChatListType;
import com.dalveren.app.biz.chat.impl.ui.chat.unreadtracking.UnreadTrackingType;
import com.dalveren.plugins.chatinterface.chatlist.ChatListParams;

import java.util.ArrayList;

public class ChatAllTabView extends FrameLayout {

    public final ChatListView contentView;
    public final ChatListParams chatListParams = new ChatListParams();
    /** Whether the user turned the chatbot on from its test page (ChatListActivity.onActivityResult). */
    public boolean hasClickedActivate;

    public ChatAllTabView(ChatListActivity activity, UnreadTrackingType unreadTrackingType, String pageSource) {
        super(activity);
        ArrayList<ChatFilterOption> options = new ArrayList<>();
        ChatListPage page = activity;
        page.setPageSource(pageSource);
        page.setChatPageState(ChatListType.NONE);
        page.setChatItems(options);
        page.setPageParams(ChatFilter.DEFAULT);
        contentView = new ChatListView(activity, ChatListType.NONE, unreadTrackingType, pageSource, options,
                ChatFilter.DEFAULT);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ChatListParams getChatListParams() {
        return chatListParams;
    }

    public ChatListPresenter getPresenter() {
        return contentView.chatListPresenter;
    }

    /** The chatbot's onboarding page closed: the list shows the chatbot's chat as it now stands. */
    public void onChatbotOnboardingClosed() {
        refresh(false);
    }

    /** Reloads the chats shown, with the progress of a full load when asked. */
    public void refresh(boolean showProgress) {
        getPresenter().reloadChatList(showProgress, false);
    }

    public void onResume() {
        getPresenter().onResume();
    }

    public void onPause() {
        getPresenter().onPause();
    }
}
