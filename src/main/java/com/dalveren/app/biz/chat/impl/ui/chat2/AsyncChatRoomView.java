/*
 * Inflates the chat room layout once, either through ChatViewAsyncInflater with a trimmed layout
 * or synchronously with the full one, then hands control to every listener in viewNotifier. The
 * constructor registers the view itself in that notifier. The listener loop in onFinishInflate
 * therefore calls this class's own i, which binds the view fields by id, sets the click listeners
 * and finally calls initViews. The order is fixed: the constructor must register before inflation.
 * The async path must also add the send bar and the search notice before the loop, so that their
 * ids can be found.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import android.content.Context;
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

import com.dalveren.app.biz.chat.api.data.viewmodel.chat.ChatIntention;
import com.dalveren.app.biz.chat.api.data.viewmodel.chat.ChatPnData;
import com.dalveren.app.biz.chat.api.ui.chat.ChatJumpType;
import com.dalveren.app.biz.chat.impl.chat.chatroom.ChatViewAsyncInflater;
import com.dalveren.app.biz.chat.impl.ui.chat.ChatActivity;
import com.dalveren.app.biz.chat.impl.ui.chat2.chatroom.topbanner.ChatRoomTopBannerView;
import com.dalveren.app.biz.chat.impl.ui.chat2.send.ChatSendView2;
import com.dalveren.app.biz.chat.impl.ui.chat2.stickybanner.ChatStickyBannerView;
import com.dalveren.app.biz.user.api.data.viewmodel.UserData;
import com.dalveren.app.commonbiz.baseui.ui.common.NoticeView;
import com.dalveren.plugins.chatinterface.shopeechoice.ChatChoiceShopExtraData;
import com.dalveren.sdk.modules.ui.react.ReactModule;
import com.dalveren.tw.R;

public final class AsyncChatRoomView extends ChatRoomView
    implements org.androidannotations.api.view.a, org.androidannotations.api.view.b {
  /**
   * Set on the first onFinishInflate call, so a later call skips inflation and listener
   * notification and only reaches the super call.
   */
  public boolean inflated = false;
  /**
   * Holds the listeners notified after inflation; this view adds itself to it during construction.
   */
  public final org.androidannotations.api.view.c viewNotifier = new org.androidannotations.api.view.c();

  /**
   * Binds each view field by id under the given root, which must be this AsyncChatRoomView or the
   * cast fails. Ids absent from the layout leave their fields null, and the three listener blocks
   * below skip a null view.
   */
  @Override
  public void i(org.androidannotations.api.view.a root) {
    View rootView = (AsyncChatRoomView) root;
    stickyBannerView = (ChatStickyBannerView) rootView.findViewById(R.id.sticky_banner);
    chatList = (ChatRecyclerView) rootView.findViewById(R.id.chat_list);
    offsetLayout = rootView.findViewById(R.id.offset_layout);
    chatInputSection = rootView.findViewById(R.id.chat_input_section);
    sendTextView = (ChatSendView2) rootView.findViewById(R.id.send_text_view);
    chatReplyViewStub = (ViewStub) rootView.findViewById(R.id.chat_reply_view_stub);
    chatBlockOverlay = (TextView) rootView.findViewById(R.id.chat_block_overlay);
    chatInputCoverStub = (ViewStub) rootView.findViewById(R.id.vs_chat_input_cover);
    keyboardPanel = (KeyboardPane) rootView.findViewById(R.id.keyboardPanel);
    bannerLayout = (LinearLayout) rootView.findViewById(R.id.chatViewBannerLinearLayout);
    hintText = (TextView) rootView.findViewById(R.id.hintText);
    chatShortcutList = (RecyclerView) rootView.findViewById(R.id.rv_chat_shortcut);
    compactLatestActivityBar = rootView.findViewById(R.id.compact_latest_activity_bar);
    latestActivityView = (ChatUserLatestActivityView) rootView.findViewById(R.id.latest_activity_view);
    activityText = (TextView) rootView.findViewById(R.id.activity_text);
    activityArrow = (ImageView) rootView.findViewById(R.id.activity_arrow);
    searchNavigationViewStub = (ViewStub) rootView.findViewById(R.id.search_navigation_view_stub);
    searchNoticeView =
        (NoticeView)
            rootView.findViewById(R.id.notice_view_search_need_more_character);
    goToLastMessage = rootView.findViewById(R.id.go_to_last_message);
    parentLayout = (ViewGroup) rootView.findViewById(R.id.parent);
    chatbotReplyViewStub = (ViewStub) rootView.findViewById(R.id.chatbot_rcmd_reply_view_stub);
    loadingFrameLayout = (FrameLayout) rootView.findViewById(R.id.chatroomThreeDotLoadingFrameLayout);
    loadingView = (AppCompatImageView) rootView.findViewById(R.id.chatroomThreeDotLoadingView);
    internetUnavailableBanner = (ConstraintLayout) rootView.findViewById(R.id.chatListInternetUnavailableBanner);
    bannerReloadButton = (AppCompatTextView) rootView.findViewById(R.id.chatListBannerReloadButton);
    mainReloadButton = (AppCompatButton) rootView.findViewById(R.id.chatListMainReloadButton);
    networkUnavailableView = (LinearLayout) rootView.findViewById(R.id.networkUnavailableFullScreenView);
    topBannerView = (ChatRoomTopBannerView) rootView.findViewById(R.id.chatRoomTopBannerView);
    {
      // Clicks go to onHintTextClicked; the listener is attached only when the layout has the hint
      // text view.
      View view = hintText;
      if (view != null) {
        view.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                AsyncChatRoomView.this.onHintTextClicked();
              }
            });
      }
    }
    {
      // A click on the compact bar is forwarded to latestActivityView, which is read when the
      // click happens rather than at binding.
      View view = compactLatestActivityBar;
      if (view != null) {
        view.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                AsyncChatRoomView.this.latestActivityView.onCompactBarClicked();
              }
            });
      }
    }
    {
      // Clicks go to onGoToLastMessageClicked; ChatScrollButtonUpdater decides whether this button
      // is shown.
      View view = goToLastMessage;
      if (view != null) {
        view.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                AsyncChatRoomView.this.onGoToLastMessageClicked();
              }
            });
      }
    }
    // Runs after every field is bound and the listeners are set, so it sees the finished view
    // tree.
    initViews();
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      Context context = getContext();
      // The async path needs both a ChatActivity context and the inflater switched on; every other
      // case uses plain View.inflate.
      if ((context instanceof ChatActivity) && ChatViewAsyncInflater.INSTANCE.isEnabled()) {
        View view = ChatViewAsyncInflater.inflate(context, R.layout.user_chat_view_layout_async_inflate, this, true);
        // A null result from the async inflater falls back to inflating the full layout
        // synchronously into this view.
        if (view == null) {
          View.inflate(getContext(), R.layout.user_chat_view_layout, this);
        } else {
          if (view instanceof ChatRoomView) {
            // The async layout leaves out the send bar and the search notice; add them here.
            ChatRoomView chatView = (ChatRoomView) view;
            RelativeLayout inputSection = (RelativeLayout) chatView.findViewById(R.id.chat_input_section);
            Context viewContext = chatView.getContext();
            // Built in code and not from XML, so its onFinishInflate is called directly to run its
            // setup.
            ChatSendView2 sendView = new ChatSendView2(viewContext);
            sendView.onFinishInflate();
            chatView.getContext();
            // Match-parent width (-1) and wrap-content height (-2), placed by rule 8 relative to
            // the vs_chat_input_cover view.
            RelativeLayout.LayoutParams sendParams =
              new RelativeLayout.LayoutParams(-1, -2);
            sendParams.addRule(8, R.id.vs_chat_input_cover);
            sendView.setLayoutParams(sendParams);
            // The id lets i bind sendTextView with findViewById; index 0 puts it ahead of the
            // section's other children.
            sendView.setId(R.id.send_text_view);
            inputSection.addView(sendView, 0);
            viewContext = chatView.getContext();
            LinearLayout topTipsLayout =
              (LinearLayout) chatView.findViewById(R.id.top_tips_view);
            NoticeView noticeView = new NoticeView(viewContext);
            noticeView.onFinishInflate();
            // Given the id that searchNoticeView is bound by, and it starts gone (8).
            noticeView.setId(R.id.notice_view_search_need_more_character);
            noticeView.setVisibility(8);
            noticeView.setBackground(viewContext.getResources().getColor(R.color.yellow_banner));
            noticeView.setHideDismissButton(true);
            noticeView.setTitle(viewContext.getResources().getString(R.string.sp_search_notice_need_more_character));
            noticeView.setTextColor(viewContext.getResources().getColor(R.color.black87));
            LinearLayout.LayoutParams noticeParams =
              new LinearLayout.LayoutParams(-1, -2);
            // Added to the top tips layout at full width and wrap-content height.
            topTipsLayout.addView(noticeView, noticeParams);
          }

        }

      } else {
        View.inflate(getContext(), R.layout.user_chat_view_layout, this);
      }

      // Runs after either inflation path, so each listener's view lookups find the finished
      // layout.
      for (org.androidannotations.api.view.b listener : viewNotifier.a) {
        listener.i(this);
      }

    }
    // Called on every invocation, including repeats where the inflated flag skips the work above.
    super.onFinishInflate();
  }


  public AsyncChatRoomView(
      Context context,
      long toUserId,
      ChatIntention intention,
      boolean fromPush,
      ChatJumpType jumpType,
      String source,
      ReactModule reactModule,
      int entryPoint,
      boolean fromLive,
      String conversationId,
      String messageId,
      UserData userData,
      ChatChoiceShopExtraData choiceShopExtraData,
      String referrer,
      String extraData,
      ChatPnData pnData,
      boolean openedFromShop,
      String bizId) {
    super(context, toUserId, intention, fromPush, jumpType, source, reactModule, entryPoint, fromLive, conversationId,
        messageId, userData, choiceShopExtraData, referrer, extraData, pnData, openedFromShop, bizId);
    // The static field c.b points at this view's notifier while the view adds itself to the
    // notifier's list, then it is restored to its previous value.
    org.androidannotations.api.view.c notifier = viewNotifier;
    org.androidannotations.api.view.c previousNotifier = org.androidannotations.api.view.c.b;
    org.androidannotations.api.view.c.b = notifier;
    notifier.a.add(this);
    org.androidannotations.api.view.c.b = previousNotifier;
  }
}
