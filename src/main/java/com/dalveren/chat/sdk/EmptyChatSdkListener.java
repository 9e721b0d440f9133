/*
 * No-op ChatSdkListener: every callback body is empty and every getter returns null or an empty
 * string, so it can be passed wherever a listener is required and no reaction to SDK events is
 * wanted. It holds no fields, so the shared INSTANCE and any new instance behave identically, and
 * no argument handed to a callback is ever retained.
 */
package com.dalveren.chat.sdk;

import android.app.Activity;
import android.content.Context;

import com.dalveren.chat.sdk.data.api.response.ChatApiResponse;
import com.dalveren.chat.sdk.data.feedback.FeedbackRequest;
import com.dalveren.chat.sdk.data.store.StoreEvents;
import com.dalveren.chat.sdk.ui.base.BaseChatScreen;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleContext;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatDataEvent;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class EmptyChatSdkListener implements ChatSdkListener {
  /**
   * Shared instance; since the class has no state, reusing it avoids allocating a new listener for
   * each caller.
   */
  @NotNull
  public static final EmptyChatSdkListener INSTANCE = new EmptyChatSdkListener();

  /**
   * The public constructor still allows separate instances; they differ only by identity, as
   * equals is not overridden.
   */
  public EmptyChatSdkListener() {
  }

  /**
   * Lifecycle callbacks ignore the context, shop id and activity they receive; nothing is stored,
   * so no Context or Activity is kept alive through this object.
   */
  @Override
  public void onContextReady(@NotNull Context context, @NotNull String shopId, boolean isPlugin) {
  }

  @Override
  public void onContextDetached(@NotNull Context context) {
  }

  @Override
  public void onActivityResumed(@NotNull Activity activity) {
  }

  @Override
  public void onActivityPaused(@NotNull Activity activity) {
  }

  @Override
  public void onPermissionResult(int status, @NotNull Activity activity) {
  }

  /**
   * Call start and end events are dropped; roles and ids are neither checked nor recorded.
   */
  @Override
  public void onCallStarted(@NotNull Activity activity, long conversationId, long shopId, long buyerId, int role) {
  }

  @Override
  public void onCallEnded(@NotNull Activity activity, int role, int bizId) {
  }

  @Override
  public void onFileSelected(@NotNull Activity activity, @NotNull String path) {
  }

  /**
   * Returns null for every bizId, so callers must handle a missing cleanup status.
   */
  @Override
  public com.dalveren.plugins.chatinterface.cleanup.CleanupStatus getChatStatus(int bizId) {
    return null;
  }

  @Override
  @NotNull
  public String getChatLink(long shopId, @NotNull String source) {
    // Always an empty string regardless of shopId or source; callers building a link must check
    // for emptiness.
    return "";
  }

  @Override
  public void openChatScreen(@NotNull Activity activity, int shopId, long conversationId, boolean orderSn, int userId) {
  }

  @Override
  public void onChatOpened(@NotNull Activity activity, @NotNull String conversationId) {
  }

  @Override
  public BaseChatScreen getDefaultScreen() {
    // No default screen is supplied; every call returns null.
    return null;
  }

  @Override
  public void openFeedback(@NotNull Activity activity, @NotNull FeedbackRequest request) {
  }

  @Override
  public void onNotificationTapped(@NotNull Activity activity, int channelId, String messageId) {
  }

  @Override
  public void onReportSubmitted(@NotNull String sourceShopId, @NotNull String messageId, @NotNull String targetUserId, int reason, int reportType, boolean isSuccess) {
  }

  @Override
  public void onAppForeground() {
  }

  /**
   * The store view passed in is not kept, so nothing observes it after this call returns.
   */
  @Override
  public void onConversationsLoaded(int shopId, @NotNull com.dalveren.chat.sdk.data.store.ConversationStoreView store) {
  }

  @Override
  public void onConversationUpdated(int shopId, long userId) {
  }

  @Override
  public void onUnreadChanged(int shopId, int variant) {
  }

  @Override
  public void onMemberUpdated(@NotNull BizChatSubtitleContext member) {
  }

  @Override
  public void onMessagesDeleted(int shopId, @NotNull List<Long> orderSn) {
  }

  @Override
  public void onMessagesRead(int shopId, @NotNull List<Long> chatUserId) {
  }

  @Override
  public void onMessageSent(int shopId, int userId, long messageId) {
  }

  @Override
  public void onDataReceived(@NotNull BizChatDataEvent event) {
  }

  @Override
  public void onConversationClosed(int shopId, long userId) {
  }

  /**
   * Sync success and sync error are ignored alike; no retry or logging happens here.
   */
  @Override
  public void onSyncCompleted(@NotNull StoreEvents.SyncEvent event) {
  }

  @Override
  public void onSyncError(@NotNull StoreEvents.SyncEvent event) {
  }

  @Override
  public void onConversationOpened(int shopId, long userId) {
  }

  @Override
  public void onPushReceived(int shopId, @NotNull String title, @NotNull String body) {
  }

  @Override
  public void onNotificationReceived(@NotNull String title, long userId, int channelId, @NotNull List messageId) {
  }

  @Override
  public void onTabChanged(int tab, @NotNull Activity activity) {
  }

  @Override
  public void onUserClicked(@NotNull Activity activity, long userId) {
  }

  @Override
  public void onDeepLink(@NotNull Activity activity, @NotNull String uri, @NotNull String source) {
  }

  @Override
  public void onRemoteConfigUpdated(int version, @NotNull String key, @NotNull String value) {
  }

  @Override
  public void onLoginRequested(@NotNull Activity activity, @NotNull String reason, boolean force) {
  }

  /**
   * Nothing to clear on logout because the instance holds no state.
   */
  @Override
  public void onLogout() {
  }

  @Override
  public void onShopNameChanged(int shopId, long userId, @NotNull String newName) {
  }

  /**
   * All paging values are ignored, including zero or negative counts.
   */
  @Override
  public void onPageChanged(int list, int page, int pageSize, int totalPages, int totalCount) {
  }

  @Override
  public void onTabSelected(int tabIndex) {
  }

  @Override
  public void onStatusChanged(int shopId, int status) {
  }

  @Override
  public void onSessionStarted() {
  }

  /**
   * Responses are discarded without being inspected.
   */
  @Override
  public void onResponseReceived(@NotNull ChatApiResponse response) {
  }
}
