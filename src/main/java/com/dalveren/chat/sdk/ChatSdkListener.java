/*
 * Listens to the chat SDK on behalf of the host app (ChatSdk.errorCallback): its screens' lifecycle,
 * calls, files, conversations, sync, notifications and the server's answers. EmptyChatSdkListener
 * is the one that does nothing.
 */
package com.dalveren.chat.sdk;

import android.app.Activity;
import android.content.Context;

import com.dalveren.chat.sdk.data.api.response.ChatApiResponse;
import com.dalveren.chat.sdk.data.feedback.FeedbackRequest;
import com.dalveren.chat.sdk.data.store.ConversationStoreView;
import com.dalveren.chat.sdk.data.store.StoreEvents;
import com.dalveren.chat.sdk.ui.base.BaseChatScreen;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSubtitleContext;
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatDataEvent;
import com.dalveren.plugins.chatinterface.cleanup.CleanupStatus;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ChatSdkListener {

    void onContextReady(@NotNull Context context, @NotNull String shopId, boolean isPlugin);

    void onContextDetached(@NotNull Context context);

    void onActivityResumed(@NotNull Activity activity);

    void onActivityPaused(@NotNull Activity activity);

    void onPermissionResult(int status, @NotNull Activity activity);

    void onCallStarted(@NotNull Activity activity, long conversationId, long shopId, long buyerId, int role);

    void onCallEnded(@NotNull Activity activity, int role, int bizId);

    void onFileSelected(@NotNull Activity activity, @NotNull String path);

    CleanupStatus getChatStatus(int bizId);

    @NotNull
    String getChatLink(long shopId, @NotNull String source);

    void openChatScreen(@NotNull Activity activity, int shopId, long conversationId, boolean orderSn, int userId);

    void onChatOpened(@NotNull Activity activity, @NotNull String conversationId);

    BaseChatScreen getDefaultScreen();

    void openFeedback(@NotNull Activity activity, @NotNull FeedbackRequest request);

    void onNotificationTapped(@NotNull Activity activity, int channelId, String messageId);

    void onReportSubmitted(@NotNull String sourceShopId, @NotNull String messageId, @NotNull String targetUserId, int reason, int reportType, boolean isSuccess);

    void onAppForeground();

    void onConversationsLoaded(int shopId, @NotNull ConversationStoreView store);

    void onConversationUpdated(int shopId, long userId);

    void onUnreadChanged(int shopId, int variant);

    void onMemberUpdated(@NotNull BizChatSubtitleContext member);

    void onMessagesDeleted(int shopId, @NotNull List<Long> orderSn);

    void onMessagesRead(int shopId, @NotNull List<Long> chatUserId);

    void onMessageSent(int shopId, int userId, long messageId);

    void onDataReceived(@NotNull BizChatDataEvent event);

    void onConversationClosed(int shopId, long userId);

    void onSyncCompleted(@NotNull StoreEvents.SyncEvent event);

    void onSyncError(@NotNull StoreEvents.SyncEvent event);

    void onConversationOpened(int shopId, long userId);

    void onPushReceived(int shopId, @NotNull String title, @NotNull String body);

    void onNotificationReceived(@NotNull String title, long userId, int channelId, @NotNull List messageId);

    void onTabChanged(int tab, @NotNull Activity activity);

    void onUserClicked(@NotNull Activity activity, long userId);

    void onDeepLink(@NotNull Activity activity, @NotNull String uri, @NotNull String source);

    void onRemoteConfigUpdated(int version, @NotNull String key, @NotNull String value);

    void onLoginRequested(@NotNull Activity activity, @NotNull String reason, boolean force);

    void onLogout();

    void onShopNameChanged(int shopId, long userId, @NotNull String newName);

    void onPageChanged(int list, int page, int pageSize, int totalPages, int totalCount);

    void onTabSelected(int tabIndex);

    void onStatusChanged(int shopId, int status);

    void onSessionStarted();

    void onResponseReceived(@NotNull ChatApiResponse response);
}
