/*
 * The tabs of the chat list screen. The app's one tab is the list of all chats (ChatAllTabView,
 * index 0), which the host shows once it is inflated.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import android.widget.FrameLayout;

import com.dalveren.app.biz.chat.impl.ui.chat.unreadtracking.UnreadTrackingType;
import com.dalveren.sdk.modules.ui.react.ReactViewHandler;

public class ChatListTabHost extends FrameLayout implements ChatTabView {

    public final ChatListActivity activity;
    public final ReactViewHandler reactHost;
    public final String friendSource;
    public final UnreadTrackingType unreadTrackingSource;
    public final String sessionId;
    public ChatAllTabView chatAllTabView;
    public int selectedTabIndex;

    public ChatListTabHost(ChatListActivity activity, ReactViewHandler reactHost, String friendSource,
                           UnreadTrackingType unreadTrackingSource, String sessionId) {
        super(activity);
        this.activity = activity;
        this.reactHost = reactHost;
        this.friendSource = friendSource;
        this.unreadTrackingSource = unreadTrackingSource;
        this.sessionId = sessionId;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        chatAllTabView = new ChatAllTabView(activity, unreadTrackingSource, sessionId);
        addView(chatAllTabView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the tab of the index; the all-chats tab is the only one. */
    public void setSelectedTabIndex(int index) {
        selectedTabIndex = 0;
        chatAllTabView.setVisibility(VISIBLE);
    }

    @Override
    public ChatAllTabView getChatAllTabView() {
        return chatAllTabView;
    }

    public ChatAllTabView getTabView() {
        return chatAllTabView;
    }

    public ChatListView getCurrentContentView() {
        return chatAllTabView != null ? chatAllTabView.contentView : null;
    }

    public void destroy() {
        removeAllViews();
    }
}
