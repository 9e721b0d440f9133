/*
 * Chat room view that fills itself from user_chat_view_layout the first time inflation finishes.
 * It then binds the children it needs to ChatView's fields and attaches click handlers. The
 * constructor registers the view with its own viewChangedNotifier_. onFinishInflate inflates the
 * layout and passes the view to that notifier. j2 assigns every field from its view source before
 * calling setupChatView. All constructor arguments go unchanged to ChatView.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.ui.chat.ChatbotBubbleView;
import com.dalveren.app.ui.chat2.send.SendTextView;
import com.dalveren.app.ui.chat2.stickybanner.ChatStickyBannerView;
import com.dalveren.app.ui.common.SearchNoticeView;
import com.dalveren.tw.R;

public final class ChatRoomView extends com.dalveren.app.ui.chat2.ChatView implements org.androidannotations.api.view.a, org.androidannotations.api.view.b {

    /**
     * Set on the first onFinishInflate, so the layout is inflated into this view only once rather
     * than on every call.
     */
    public boolean inflated = false;

    /**
     * Per-instance notifier; onFinishInflate passes this view to it right after inflating.
     */
    public final org.androidannotations.api.view.c viewChangedNotifier_ = new org.androidannotations.api.view.c();

    /**
     * Every argument is passed to ChatView unchanged. The view has no children until
     * onFinishInflate inflates the layout.
     */
    public ChatRoomView(Context context, long chatId, com.dalveren.app.data.viewmodel.chat.ChatIntention chatIntention, boolean hasNewMsg, com.dalveren.app.ui.chat.ChatJumpType from, String paramString, com.dalveren.sdk.modules.ui.react.c reactModule, int conversationType, boolean masked, String chatShopName, String chatUsername, com.dalveren.app.data.viewmodel.UserData userData, com.dalveren.plugins.chatinterface.shopeechoice.ChatChoiceShopExtraData chatChoiceShopExtraData, String orderSnFromProduct, String productIdFromPush, com.dalveren.app.data.viewmodel.chat.ChatPnData chatPnData, boolean firstMessage, String commonFlow) {
        super(context, chatId, chatIntention, hasNewMsg, from, paramString, reactModule, conversationType, masked, chatShopName, chatUsername, userData, chatChoiceShopExtraData, orderSnFromProduct, productIdFromPush, chatPnData, firstMessage, commonFlow);
        // Register this view on its own notifier, then restore the previous one
        org.androidannotations.api.view.c previousNotifier = org.androidannotations.api.view.c.b;
        // The static c.b is swapped only for the c.b(this) call and then put back. Code running
        // outside this constructor therefore keeps seeing the notifier it had before.
        org.androidannotations.api.view.c.b = viewChangedNotifier_;
        org.androidannotations.api.view.c.b(this);
        org.androidannotations.api.view.c.b = previousNotifier;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Inflates the layout with this view as the root, so the layout's views become this
            // view's children.
            inflate(getContext(), R.layout.user_chat_view_layout, this);
            viewChangedNotifier_.a(this);
        }
        // The superclass handler runs on every call, after the layout children are present, even
        // when the inflation step is skipped.
        super.onFinishInflate();
    }

    /**
     * Assigns ChatView's fields from h1 results, one per layout id. Each cast throws
     * ClassCastException if the id yields a different view type. bottomPanel, inputBarView,
     * compactLatestActivityBar and contentView are kept as plain View with no cast.
     */
    @Override
    public void j2(org.androidannotations.api.view.a hasViews) {
        stickyBannerView = (ChatStickyBannerView) hasViews.h1(R.id.sticky_banner);
        messageRecyclerView = (ChatRecyclerView) hasViews.h1(R.id.chat_list);
        bottomPanel = hasViews.h1(R.id.offset_layout);
        inputBarView = hasViews.h1(R.id.chat_input_section);
        chatInputView = (SendTextView) hasViews.h1(R.id.send_text_view);
        // The ViewStub fields hold the stubs only, and the stubbed layouts are not inflated here.
        chatReplyViewStub = (ViewStub) hasViews.h1(R.id.chat_reply_view_stub);
        chatBlockOverlay = (TextView) hasViews.h1(R.id.chat_block_overlay);
        inputCoverStub = (ViewStub) hasViews.h1(R.id.vs_chat_input_cover);
        keyboardPane = (com.dalveren.app.ui.chat2.KeyboardPane) hasViews.h1(R.id.keyboardPanel);
        headerLayout = (LinearLayout) hasViews.h1(R.id.chatViewBannerLinearLayout);
        unreadHintView = (TextView) hasViews.h1(R.id.hintText);
        shortcutsView = (RecyclerView) hasViews.h1(R.id.rv_chat_shortcut);
        compactLatestActivityBar = hasViews.h1(R.id.compact_latest_activity_bar);
        latestActivityView = (ChatUserLatestActivityView) hasViews.h1(R.id.latest_activity_view);
        activityText = (TextView) hasViews.h1(R.id.activity_text);
        activityArrow = (ImageView) hasViews.h1(R.id.activity_arrow);
        searchNavigationViewStub = (ViewStub) hasViews.h1(R.id.search_navigation_view_stub);
        searchNoticeView = (SearchNoticeView) hasViews.h1(R.id.notice_view_search_need_more_character);
        contentView = hasViews.h1(R.id.go_to_last_message);
        inputParentView = (ViewGroup) hasViews.h1(com.appsflyer.R.id.parent);
        chatbotBubble = (ChatbotBubbleView) hasViews.h1(R.id.chatbot_bubble_view);
        chatbotRcmdReplyViewStub = (ViewStub) hasViews.h1(R.id.chatbot_rcmd_reply_view_stub);
        chatSizeProfileSuggestionViewStub = (ViewStub) hasViews.h1(R.id.chat_size_profile_suggestion_view_stub);
        loadingContainer = (FrameLayout) hasViews.h1(R.id.chatroomThreeDotLoadingFrameLayout);
        loadingImage = (AppCompatImageView) hasViews.h1(R.id.chatroomThreeDotLoadingView);
        internetBannerContainer = (ConstraintLayout) hasViews.h1(R.id.chatListInternetUnavailableBanner);
        bannerReloadButton = (AppCompatTextView) hasViews.h1(R.id.chatListBannerReloadButton);
        mainReloadButton = (AppCompatButton) hasViews.h1(R.id.chatListMainReloadButton);
        errorMessageContainer = (LinearLayout) hasViews.h1(R.id.networkUnavailableFullScreenView);
        chatbotLauncherViewStub = (ViewStub) hasViews.h1(R.id.chatbot_launcher_view_stub);
        feedbackCardViewStub = (ViewStub) hasViews.h1(R.id.feedback_card_view_stub);
        chatbotFeedbackPopUpViewStub = (ViewStub) hasViews.h1(R.id.chatbot_feedback_pop_up_view_stub);
        confirmBannerContainer = (FrameLayout) hasViews.h1(R.id.fl_confirm_banner);
        // Each listener is set only when its view is non-null, so a null result from h1 skips that
        // handler instead of throwing.
        if (unreadHintView != null) {
            unreadHintView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View arg) {
                    onDismissUnreadBar();
                }
            });
        }
        if (compactLatestActivityBar != null) {
            compactLatestActivityBar.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View arg) {
                    // latestActivityView is read when the tap happens, not when the listener is
                    // set.
                    latestActivityView.expand();
                }
            });
        }
        if (contentView != null) {
            contentView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View arg) {
                    // contentView holds the go_to_last_message view, and tapping it jumps to the
                    // latest message.
                    onJumpToLatestClicked();
                }
            });
        }
        // Runs last, once every field above has been assigned and the listeners are attached.
        setupChatView();
    }
}
