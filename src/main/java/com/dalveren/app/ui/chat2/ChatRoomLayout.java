/*
 * Builds the chat room screen's view tree and copies its child views into ChatView fields. On the
 * first onFinishInflate it inflates one of two layouts. With the async-inflated layout, it also
 * adds in code a chatbot bubble, a send view and two notice banners; otherwise it uses the
 * synchronous layout. It then passes itself to the notifier installed in the constructor. j2
 * receives a view source, reads each child by id into fields, attaches click listeners to the hint
 * text, the compact activity bar and the go-to-last-message view, and finally calls afterViews.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.chat.chatroom.ChatRoomInflater;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.data.viewmodel.chat.ChatIntention;
import com.dalveren.app.data.viewmodel.chat.ChatPnData;
import com.dalveren.app.ui.chat.ChatJumpType;
import com.dalveren.app.ui.chat.ChatRoomActivity;
import com.dalveren.app.ui.chat.ChatbotBubbleView;
import com.dalveren.app.ui.chat2.send.ChatSendView2_;
import com.dalveren.app.ui.chat2.send.SendTextView;
import com.dalveren.app.ui.chat2.stickybanner.ChatStickyBannerView;
import com.dalveren.app.ui.common.NoticeView;
import com.dalveren.app.ui.common.NoticeView_;
import com.dalveren.plugins.chatinterface.shopeechoice.ChatChoiceShopExtraData;
import com.dalveren.sdk.modules.ui.react.ReactHost;
import com.dalveren.tw.R;

/**
 * A ChatView subclass whose content is built when inflation finishes rather than in the
 * constructor.
 */
public final class ChatRoomLayout extends ChatView implements org.androidannotations.api.view.a, org.androidannotations.api.view.b {
    /**
     * Set on the first onFinishInflate so the layout is inflated and bound only once, even if the
     * callback runs again.
     */
    public boolean inflated_ = false;
    /**
     * Per-instance notifier placed in the static slot during construction and handed this view
     * after inflation.
     */
    public final org.androidannotations.api.view.c onViewChangedNotifier_ = new org.androidannotations.api.view.c();

    /**
     * All eighteen arguments go to ChatView unchanged; this class adds only the notifier handling
     * below.
     */
    public ChatRoomLayout(Context context, long id, ChatIntention chatIntention, boolean firstFlag, ChatJumpType chatJumpType, String firstText, ReactHost reactHost, int intValue, boolean secondFlag, String secondText, String thirdText, UserData userData, ChatChoiceShopExtraData chatChoiceShopExtraData, String fourthText, String fifthText, ChatPnData chatPnData, boolean thirdFlag, String sixthText) {
        super(context, id, chatIntention, firstFlag, chatJumpType, firstText, reactHost, intValue, secondFlag, secondText, thirdText, userData, chatChoiceShopExtraData, fourthText, fifthText, chatPnData, thirdFlag, sixthText);
        // Register this view with its own notifier, then restore the previous one
        org.androidannotations.api.view.c previousNotifier = org.androidannotations.api.view.c.b;
        org.androidannotations.api.view.c.b = this.onViewChangedNotifier_;
        org.androidannotations.api.view.c.b(this);
        // Restoring the saved value leaves the static field as it was before this constructor ran.
        org.androidannotations.api.view.c.b = previousNotifier;
    }

    @Override // org.androidannotations.api.view.b
    public void j2(org.androidannotations.api.view.a hasViews) {
        this.stickyBannerView = (ChatStickyBannerView) hasViews.h1(R.id.sticky_banner);
        this.chatRecyclerView = (ChatRecyclerView) hasViews.h1(R.id.chat_list);
        this.offsetLayout = hasViews.h1(R.id.offset_layout);
        this.chatInputSection = hasViews.h1(R.id.chat_input_section);
        this.sendTextView = (SendTextView) hasViews.h1(R.id.send_text_view);
        this.chatReplyViewStub = (ViewStub) hasViews.h1(R.id.chat_reply_view_stub);
        this.chatBlockOverlay = (TextView) hasViews.h1(R.id.chat_block_overlay);
        this.chatInputCoverViewStub = (ViewStub) hasViews.h1(R.id.vs_chat_input_cover);
        this.keyboardPanel = (KeyboardPane) hasViews.h1(R.id.keyboardPanel);
        this.bannerLinearLayout = (LinearLayout) hasViews.h1(R.id.chatViewBannerLinearLayout);
        this.hintText = (TextView) hasViews.h1(R.id.hintText);
        this.chatShortcutRecyclerView = (RecyclerView) hasViews.h1(R.id.rv_chat_shortcut);
        this.compactLatestActivityBar = hasViews.h1(R.id.compact_latest_activity_bar);
        this.latestActivityView = (ChatUserLatestActivityView) hasViews.h1(R.id.latest_activity_view);
        this.activityText = (TextView) hasViews.h1(R.id.activity_text);
        this.activityArrow = (ImageView) hasViews.h1(R.id.activity_arrow);
        this.searchNavigationViewStub = (ViewStub) hasViews.h1(R.id.search_navigation_view_stub);
        this.searchNeedMoreCharacterNotice = (NoticeView) hasViews.h1(R.id.notice_view_search_need_more_character);
        this.goToLastMessage = hasViews.h1(R.id.go_to_last_message);
        // The parent id is taken from a library's R class rather than the app's own R.
        this.parentLayout = (ViewGroup) hasViews.h1(com.appsflyer.R.id.parent);
        this.chatbotBubbleView = (ChatbotBubbleView) hasViews.h1(R.id.chatbot_bubble_view);
        this.chatbotRcmdReplyViewStub = (ViewStub) hasViews.h1(R.id.chatbot_rcmd_reply_view_stub);
        this.threeDotLoadingFrameLayout = (FrameLayout) hasViews.h1(R.id.chatroomThreeDotLoadingFrameLayout);
        this.threeDotLoadingView = (AppCompatImageView) hasViews.h1(R.id.chatroomThreeDotLoadingView);
        this.internetUnavailableBanner = (ConstraintLayout) hasViews.h1(R.id.chatListInternetUnavailableBanner);
        this.bannerReloadButton = (AppCompatTextView) hasViews.h1(R.id.chatListBannerReloadButton);
        this.mainReloadButton = (AppCompatButton) hasViews.h1(R.id.chatListMainReloadButton);
        this.networkUnavailableFullScreenView = (LinearLayout) hasViews.h1(R.id.networkUnavailableFullScreenView);
        // Listeners are attached only to views that were found. A layout without one of them
        // leaves that field null and skips its listener.
        View hintTextView = this.hintText;
        if (hintTextView != null) {
            hintTextView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    ChatRoomLayout.this.onHintTextClicked();
                }
            });
        }
        View compactBar = this.compactLatestActivityBar;
        if (compactBar != null) {
            compactBar.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    ChatRoomLayout.this.latestActivityView.expand();
                }
            });
        }
        View goToLastMessageView = this.goToLastMessage;
        if (goToLastMessageView != null) {
            goToLastMessageView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    ChatRoomLayout.this.onGoToLastMessageClicked();
                }
            });
        }
        // afterViews runs after every field and listener above is set, so it can rely on them.
        afterViews();
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated_) {
            this.inflated_ = true;
            Context context = getContext();
            // Async inflation is tried only when the context is a ChatRoomActivity and the async
            // config is enabled. Any other case inflates the synchronous layout.
            if ((context instanceof ChatRoomActivity) && ChatRoomInflater.asyncInflateConfig.isEnabled()) {
                View inflateAsync = ChatRoomInflater.inflateAsync(context, R.layout.user_chat_view_layout_async_inflate, this, true);
                // A null result falls back to the synchronous layout. A non-null result that is
                // not a ChatView gets none of the extra views below.
                if (inflateAsync != null) {
                    // Builds in code views whose ids j2 reads, such as chatbot_bubble_view,
                    // send_text_view and notice_view_search_need_more_character.
                    if (inflateAsync instanceof ChatView) {
                        ChatView chatView = (ChatView) inflateAsync;
                        ChatbotBubbleView chatbotBubbleView = new ChatbotBubbleView(chatView.getContext(), null, 0, 6, null);
                        // Unit 1 is dp, so 36dp becomes 108px at density 3.0, and the int cast
                        // truncates any fraction.
                        int applyDimension = (int) TypedValue.applyDimension(1, 36.0f, chatView.getContext().getResources().getDisplayMetrics());
                        // Width wraps its content and height is the fixed 36dp value; the bubble
                        // is aligned to the end side with an 8dp margin on every side.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, applyDimension);
                        layoutParams.gravity = 8388613;
                        int applyDimension2 = (int) TypedValue.applyDimension(1, 8.0f, chatView.getContext().getResources().getDisplayMetrics());
                        layoutParams.setMargins(applyDimension2, applyDimension2, applyDimension2, applyDimension2);
                        chatbotBubbleView.setLayoutParams(layoutParams);
                        // Visibility 8 is GONE, so the bubble starts hidden and takes no space
                        // until code shows it.
                        chatbotBubbleView.setVisibility(8);
                        chatbotBubbleView.setRadius(TypedValue.applyDimension(1, 6.0f, chatView.getContext().getResources().getDisplayMetrics()));
                        chatbotBubbleView.setCardElevation(TypedValue.applyDimension(1, 10.0f, chatView.getContext().getResources().getDisplayMetrics()));
                        // The bubble is inserted before the current last child so that child stays
                        // last in drawing order. With 3 children the index is 2; with 0 children
                        // it stays 0.
                        int childCount = chatView.getChildCount();
                        if (childCount > 0) {
                            childCount--;
                        }
                        // Without this id, j2 would not find the bubble under chatbot_bubble_view.
                        chatbotBubbleView.setId(R.id.chatbot_bubble_view);
                        chatView.addView(chatbotBubbleView, childCount);
                        // The async layout must contain chat_input_section as a RelativeLayout for
                        // the cast and the addView call below to work.
                        RelativeLayout relativeLayout = (RelativeLayout) chatView.findViewById(R.id.chat_input_section);
                        ChatSendView2_ chatSendView2_ = new ChatSendView2_(chatView.getContext());
                        // onFinishInflate is called directly because no inflater runs for a view
                        // created in code.
                        chatSendView2_.onFinishInflate();
                        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
                        // Rule 8 aligns the send view's bottom with the input cover stub, and
                        // index 0 in addView below puts it first among the section's children.
                        layoutParams2.addRule(8, R.id.vs_chat_input_cover);
                        chatSendView2_.setLayoutParams(layoutParams2);
                        chatSendView2_.setId(R.id.send_text_view);
                        relativeLayout.addView(chatSendView2_, 0);
                        // Both notices go into top_tips_view in order: the vacation banner first,
                        // then the search hint. Each starts hidden, full width and wrapping its
                        // height.
                        LinearLayout linearLayout = (LinearLayout) chatView.findViewById(R.id.top_tips_view);
                        NoticeView_ noticeView_ = new NoticeView_(chatView.getContext());
                        noticeView_.onFinishInflate();
                        noticeView_.setId(R.id.notice_view_vacation);
                        noticeView_.setVisibility(8);
                        noticeView_.setBackground(chatView.getContext().getResources().getColor(R.color.yellow_banner));
                        noticeView_.setHideDismissButton(true);
                        noticeView_.setLeftIcon(2131232082);
                        noticeView_.setTitle(chatView.getContext().getResources().getString(R.string.sp_seller_on_vacation_banner));
                        noticeView_.setTextColor(chatView.getContext().getResources().getColor(R.color.black87));
                        linearLayout.addView(noticeView_, new LinearLayout.LayoutParams(-1, -2));
                        NoticeView_ noticeView_2 = new NoticeView_(chatView.getContext());
                        noticeView_2.onFinishInflate();
                        noticeView_2.setId(R.id.notice_view_search_need_more_character);
                        noticeView_2.setVisibility(8);
                        noticeView_2.setBackground(chatView.getContext().getResources().getColor(R.color.yellow_banner));
                        noticeView_2.setHideDismissButton(true);
                        noticeView_2.setTitle(chatView.getContext().getResources().getString(R.string.sp_search_notice_need_more_character));
                        noticeView_2.setTextColor(chatView.getContext().getResources().getColor(R.color.black87));
                        linearLayout.addView(noticeView_2, new LinearLayout.LayoutParams(-1, -2));
                    }
                } else {
                    // Fallback when async inflation returns null.
                    View.inflate(getContext(), R.layout.user_chat_view_layout, this);
                }
            } else {
                View.inflate(getContext(), R.layout.user_chat_view_layout, this);
            }
            // Runs only on the first call, after either layout branch.
            this.onViewChangedNotifier_.a(this);
        }
        super.onFinishInflate();
    }
}
