/*
 * Keeps the chat list's tab badges, bubbles and action-bar red dots in step with events on the
 * network event bus. register and unregister pair the same five event names with the same listener
 * fields, so each listener is removed through the instance it was added with; the UI hooks do
 * nothing. Each listener casts the event payload to the type its event carries, then writes the
 * result into the presenter's tab host, the host's action bar or the presenter's own state.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventData;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventRegistrar;
import com.ixtefen.android.uikit.tab.GTabView;
import com.dalveren.app.biz.chat.impl.domain.data.chat.ChatListFilterCount;
import com.dalveren.app.biz.chat.impl.domain.data.chat.ResyncIndication;
import com.dalveren.app.biz.user.api.service.FriendsApiService;
import com.dalveren.app.biz.user.api.service.UserServiceProvider;
import com.dalveren.app.commonbiz.baseui.ui.actionbar.BaseActionBar;
import com.dalveren.app.commonbiz.baseui.ui.base.ActionBarHost;
import com.dalveren.app.commonbiz.baseui.ui.common.BadgeTabView;
import com.dalveren.design.badgeview.BadgeView;
import com.dalveren.friendcommon.external.bean.FriendBubbleType;
import com.dalveren.friendcommon.external.bean.FriendLabelType;
import com.dalveren.tw.R;

import java.util.Collection;

public final class ChatListRedDotEventHandler implements EventRegistrar {

    public final ChatListPresenter presenter;

    public ChatListRedDotEventHandler(ChatListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        // All five listeners go on NETWORK_BUS, and unregister must use that same bus type to
        // remove them.
        EventBus.register("CHAT_LIST_STATUS_TAB_RED_DOT_UPDATE", statusTabRedDotListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_ACTION_BAR_RED_DOT_AMOUNT", actionBarAmountListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_ACTION_BAR_CIRCLE_RED_DOT", actionBarCircleListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_LIST_FILTER_COUNT_UPDATED", filterCountListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_LIST_SCHEDULE_TO_RESYNC_TIME_INDICATION", resyncTimeListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {

    }

    @Override
    public void unregister() {
        EventBus.unregister("CHAT_LIST_STATUS_TAB_RED_DOT_UPDATE", statusTabRedDotListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_ACTION_BAR_RED_DOT_AMOUNT", actionBarAmountListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_ACTION_BAR_CIRCLE_RED_DOT", actionBarCircleListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_LIST_FILTER_COUNT_UPDATED", filterCountListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_LIST_SCHEDULE_TO_RESYNC_TIME_INDICATION", resyncTimeListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {

    }

    /**
     * Decides what the status tab shows from the event's count and the friends service's label and
     * bubble flags, after a one-second throttle.
     */
    public final EventHandler statusTabRedDotListener = new EventHandler() {
        @Override
        public void onEvent(EventData event) {
            int count = (Integer) event.data;
            ChatListPresenter presenter = ChatListRedDotEventHandler.this.presenter;
            // An update within a second of the last recorded time is skipped
            boolean throttled;
            // Only a skipped update refreshes lastRedDotUpdateTime. For example, with the last
            // time at 10,000 ms, an event at 10,400 ms is skipped and moves it to 10,400; an event
            // at 11,500 ms passes and leaves it unchanged.
            if (System.currentTimeMillis() - presenter.lastRedDotUpdateTime < 1000L) {
                presenter.lastRedDotUpdateTime = System.currentTimeMillis();
                throttled = true;
            } else {
                throttled = false;
            }
            if (throttled) {
                return;
            }
            // Labels the friends service no longer wants shown are hidden first, whatever is shown
            // afterwards.
            FriendsApiService friendsApiService = UserServiceProvider.getFriendsApiService();
            FriendLabelType campaignLabel = FriendLabelType.CAMPAIGN;
            if (!friendsApiService.isNeedShowLabel(campaignLabel)) {
                presenter.tabHost.hideLabel(campaignLabel);
            }
            FriendsApiService friendsApiService1 = UserServiceProvider.getFriendsApiService();
            FriendLabelType newRedDotLabel = FriendLabelType.NEW_RED_DOT;
            if (!friendsApiService1.isNeedShowLabel(newRedDotLabel)) {
                presenter.tabHost.hideLabel(newRedDotLabel);
            }
            FriendsApiService friendsApiService2 = UserServiceProvider.getFriendsApiService();
            FriendBubbleType campaignBubble = FriendBubbleType.CAMPAIGN;
            // Priority runs as follows: a campaign bubble, else a campaign label, else the count
            // decides between the zero-count badge handling and the new-red-dot bubble and label.
            if (friendsApiService2.isNeedShowBubble(campaignBubble)) {
                ChatListTabHost tabHost = presenter.tabHost;
                Context context = tabHost.getContext();
                tabHost.showBubble(context instanceof Activity ? (Activity) context : null, campaignBubble);
            } else if (UserServiceProvider.getFriendsApiService().isNeedShowLabel(campaignLabel)) {
                presenter.tabHost.showLabel(campaignLabel);
            } else if (count == 0) {
                if (!UserServiceProvider.getFriendsApiService().isStatusChatTabSeenPref()) {
                    ChatListTabHost tabHost = presenter.tabHost;
                    if (tabHost.getTabView().getSelectedIndex() == 0) {
                        GTabView.TabAdapter adapter = tabHost.getAdapter();
                        ChatListTabHost.BadgeTabAdapter badgeTabAdapter = null;
                        if (adapter instanceof ChatListTabHost.BadgeTabAdapter) {
                            badgeTabAdapter = (ChatListTabHost.BadgeTabAdapter) adapter;
                        }
                        BadgeTabView tabItemView;
                        BadgeView badgeView = null;
                        // An adapter that is not a BadgeTabAdapter, or a missing tab item, leaves
                        // badgeView null, and then no badge is changed.
                        if (badgeTabAdapter != null && (tabItemView = badgeTabAdapter.getTabItemView(1)) != null) {
                            badgeView = tabItemView.getBadgeView();
                        }
                        // When newBadgeShown is already true, the text is not set again and the
                        // badge is not shown again.
                        if (!(badgeView != null && badgeView.newBadgeShown)) {
                            if (badgeView != null) {
                                Context context = tabHost.getContext();
                                // The badge text comes from R.string.sp_new, or null when the tab
                                // host has no context.
                                badgeView.setNewText(context != null ? context.getString(R.string.sp_new) : null);
                            }
                            if (badgeView != null) {
                                badgeView.showNewBadge(true);
                            }
                        }
                    }
                } else {
                    GTabView.TabAdapter adapter = presenter.tabHost.getAdapter();
                    ChatListTabHost.BadgeTabAdapter badgeTabAdapter = null;
                    if (adapter instanceof ChatListTabHost.BadgeTabAdapter) {
                        badgeTabAdapter = (ChatListTabHost.BadgeTabAdapter) adapter;
                    }
                    BadgeView badgeView = null;
                    if (badgeTabAdapter != null) {
                        BadgeTabView tabItemView = badgeTabAdapter.getTabItemView(1);
                        if (tabItemView != null) {
                            badgeView = tabItemView.getBadgeView();
                        }
                    }
                    if (badgeView != null) {
                        badgeView.showNewBadge(false);
                    }
                }
            } else {
                // For a non-zero count, the new-red-dot bubble and label are checked
                // independently, so both can appear together.
                FriendsApiService friendsApiService3 = UserServiceProvider.getFriendsApiService();
                FriendBubbleType newRedDotBubble = FriendBubbleType.NEW_RED_DOT;
                if (friendsApiService3.isNeedShowBubble(newRedDotBubble)) {
                    ChatListTabHost tabHost = presenter.tabHost;
                    Context context = tabHost.getContext();
                    tabHost.showBubble(context instanceof Activity ? (Activity) context : null, newRedDotBubble);
                }
                if (UserServiceProvider.getFriendsApiService().isNeedShowLabel(newRedDotLabel)) {
                    presenter.tabHost.showLabel(newRedDotLabel);
                }
            }
        }
    };

    /**
     * Passes the event's count to the action bar's red dot under the CONTACT key. Nothing happens
     * when the tab host's context is not an ActionBarHost or it has no action bar.
     */
    public final EventHandler actionBarAmountListener = new EventHandler() {
        @Override
        public void onEvent(EventData event) {
            int count = (Integer) event.data;



                ActionBarHost host = null;
                Context context = presenter.tabHost.getContext();
                if (context instanceof ActionBarHost) {
                    host = (ActionBarHost) context;
                }
                if (host != null) {
                    BaseActionBar actionBar = host.actionBar();
                    if (actionBar != null) {
                        actionBar.setRedDotCount(count, "CONTACT");
                    }
                }
        }
    };

    /**
     * Sets a circle red dot with the value 1 under the CONTACT key, reaching the action bar the
     * same way as the amount listener.
     */
    public final EventHandler actionBarCircleListener = new EventHandler() {
        @Override
        public void onEvent(EventData event) {
            ((Integer) event.data).intValue();



                ActionBarHost host = null;
                Context context = presenter.tabHost.getContext();
                if (context instanceof ActionBarHost) {
                    host = (ActionBarHost) context;
                }
                if (host != null) {
                    BaseActionBar actionBar = host.actionBar();
                    if (actionBar != null) {
                        actionBar.setCircleRedDot(1, "CONTACT");
                    }
                }
        }
    };

    /**
     * Forwards new filter counts to the all-tab view, but only when the tab host's adapter is an
     * AllTabAdapter holding a view.
     */
    public final EventHandler filterCountListener = new EventHandler() {

        @Override
        public void onEvent(EventData event) {
            ChatListFilterCount count = (ChatListFilterCount) event.data;




                ChatListTabHost.AllTabAdapter allTabAdapter = null;
                GTabView.TabAdapter adapter = presenter.tabHost.getAdapter();
                if (adapter instanceof ChatListTabHost.AllTabAdapter)
                    allTabAdapter = (ChatListTabHost.AllTabAdapter) adapter;

                if (allTabAdapter != null) {
                    ChatAllTabView allTabView = allTabAdapter.allTabView;
                    if (allTabView != null) {
                        allTabView.updateFilterCount(count);
                    }
                }
        }
    };

    public final EventHandler resyncTimeListener = new EventHandler() {

        @Override
        public void onEvent(EventData event) {
            ResyncIndication data = (ResyncIndication) event.data;



                // Indications are taken only while the page is active. Items are appended to the
                // presenter's list, the time is replaced by this event's time, and the presenter
                // then schedules the indication.
                if (presenter.pageState.isActive()) {
                    presenter.resyncIndications.addAll((Collection) data.items);
                    presenter.resyncTime = data.time;
                    presenter.scheduleResyncIndication();
                }
        }
    };

}
