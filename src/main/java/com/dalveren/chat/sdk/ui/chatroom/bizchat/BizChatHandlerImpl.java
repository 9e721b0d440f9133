/*
 * Wraps a business-specific chat client, looked up by id, so that chat room screens never see its
 * failures. initBizChat picks the client and sets the flag. Each lookup then goes through
 * getDelegate, which falls back to NullBizChatHandler when no client or room provider exists.
 * Every call catches any Throwable, logs it and reports it. Lookups with @NotNull results replace
 * a null or failed answer with a fresh default, and the rest return null.
 */
package com.dalveren.chat.sdk.ui.chatroom.bizchat;

import android.app.Activity;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.chat.sdk.ChatSdk;
import com.dalveren.chat.sdk.ui.util.ChatErrorReporter;
import com.dalveren.plugins.chatinterface.bizchat.BizChatInterface;
import com.dalveren.plugins.chatinterface.bizchat.BizChatModule;
import com.dalveren.plugins.chatinterface.bizchat.BizChatRoomProvider;
import com.dalveren.plugins.chatinterface.bizchat.BizChatSettings;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.BizChatTrackingDataParam;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomContext;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomHeader;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomMenu;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomState;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomStatus;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomView;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.EndedNotice;

import java.util.List;
import java.util.Set;

import kotlin.collections.EmptySet;

import org.jetbrains.annotations.NotNull;

public final class BizChatHandlerImpl implements BizChatHandler {
    /**
     * Set only after a non-null client is found. Nothing in this class sets it back to false.
     */
    public boolean initialized;
    @NotNull public final BizChatInterface clientProvider;
    /**
     * Stays null until initBizChat finds a client. getDelegate and getSupportedTypes read it on
     * every call.
     */
    public BizChatModule client;

    public BizChatHandlerImpl(@NotNull BizChatInterface clientProvider) {
        this.clientProvider = clientProvider;
    }

    @Override
    public void initBizChat(int bizId) {
        // The whole lookup is guarded, so an exception from getClient or from logging leaves
        // client and initialized as they were.
        try {
            String message = "[BizChatHandlerImpl] initBizChatHandler: " + bizId;
            ChatSdk.sessionManager.log(message);
            BizChatModule it = this.clientProvider.getClient(bizId);
            String message2 = "[BizChatHandlerImpl] client: " + it;
            ChatSdk.sessionManager.log(message2);
            // A null client keeps any earlier binding: a later call with an unknown id does not
            // undo a successful one.
            if (it != null) {
                this.client = it;
                this.initialized = true;
            }
        }
        catch (Throwable e) {
            AppLogger.logException(e);
            ChatErrorReporter.onError(e);
        }
    }

    @Override
    public boolean isInitialized() {
        return this.initialized;
    }

    @Override
    @NotNull
    public ChatRoomHeader getChatUserInfo(@NotNull ChatRoomContext param) {
        ChatRoomHeader it;
        try {
            it = getDelegate().getRoomHeader(param);
        }
        catch (Throwable e) {
            AppLogger.logException(e);
            ChatErrorReporter.onError(e);
            it = null;
        }
        // The delegate returned null or threw, so a new ChatRoomHeader is built to keep the
        // @NotNull promise to callers.
        if (it == null) {
            it = new ChatRoomHeader(null, null, null, null, null, 31, null);
        }
        return it;
    }

    @Override
    public ChatRoomStatus getChatRoomAction(@NotNull ChatRoomContext param) {
        ChatRoomStatus it;
        try {
            it = getDelegate().getRoomStatus(param);
        }
        catch (Throwable e) {
            AppLogger.logException(e);
            ChatErrorReporter.onError(e);
            it = null;
        }
        // Null both when the provider has no status and when it threw, so callers cannot tell the
        // two apart.
        return it;
    }

    @Override
    public EndedNotice getRoomState(@NotNull ChatRoomContext param) {
        EndedNotice it;
        try {
            it = getDelegate().getRoomSummary(param);
        }
        catch (Throwable e) {
            AppLogger.logException(e);
            ChatErrorReporter.onError(e);
            it = null;
        }
        return it;
    }

    @Override
    public List<ChatRoomState> getShortcuts(@NotNull ChatRoomContext param) {
        List<ChatRoomState> it;
        try {
            it = getDelegate().getRoomCards(param);
        }
        catch (Throwable e) {
            AppLogger.logException(e);
            ChatErrorReporter.onError(e);
            it = null;
        }
        return it;
    }

    @Override
    public ChatRoomView resolveRoom(@NotNull BizChatTrackingDataParam param) {
        ChatRoomView it;
        try {
            it = getDelegate().createRoomView(param);
        }
        catch (Throwable e) {
            AppLogger.logException(e);
            ChatErrorReporter.onError(e);
            it = null;
        }
        return it;
    }

    @Override
    public boolean canOpenChatRoom(@NotNull Activity activity, @NotNull ChatRoomContext param) {
        Boolean it;
        try {
            it = getDelegate().canOpenRoom(activity, param);
        }
        catch (Throwable e) {
            AppLogger.logException(e);
            ChatErrorReporter.onError(e);
            it = null;
        }
        // Null only when canOpenRoom threw. For example, before initialization the delegate is
        // NullBizChatHandler, which answers false directly.
        if (it != null) {
            return it.booleanValue();
        }
        return false;
    }

    @Override
    @NotNull
    public ChatRoomMenu getChatConfig() {
        ChatRoomMenu it;
        try {
            it = getDelegate().getRoomMenu();
        }
        catch (Throwable e) {
            AppLogger.logException(e);
            ChatErrorReporter.onError(e);
            it = null;
        }
        // A null or failed menu is replaced with a new ChatRoomMenu, so the result is never null.
        if (it == null) {
            it = new ChatRoomMenu(false, 1, null);
        }
        return it;
    }

    @Override
    @NotNull
    public Set<Integer> getSupportedTypes() {
        Set<Integer> it;
        try {
            BizChatModule bizChatModule = this.client;
            BizChatSettings settings;
            // Reads the client's settings directly rather than through the delegate. Without a
            // client or settings it uses DefaultBizChatConfig, whose excluded ids are empty.
            if (bizChatModule == null || (settings = bizChatModule.getSettings()) == null) {
                settings = DefaultBizChatConfig.INSTANCE;
            }
            it = settings.getExcludedIds();
        }
        catch (Throwable e) {
            AppLogger.logException(e);
            ChatErrorReporter.onError(e);
            it = null;
        }
        // Covers both a null excluded-id set and an exception, so callers always get a set,
        // possibly empty.
        if (it == null) {
            it = EmptySet.INSTANCE;
        }
        return it;
    }

    /** Room provider of the current client, or a no-op provider when there is none. */
    public final BizChatRoomProvider getDelegate() {
        BizChatModule bizChatModule = this.client;
        BizChatRoomProvider bizChatRoomProvider;
        // Uses the client's room provider only when both the client and its provider are non-null.
        if (bizChatModule != null) {
            bizChatRoomProvider = bizChatModule.getRoomProvider();
            if (bizChatRoomProvider != null) {
                return bizChatRoomProvider;
            }
        }
        // The shared no-op provider keeps every lookup free of null checks: before a client is
        // bound, the answers are NullBizChatHandler's defaults.
        return NullBizChatHandler.INSTANCE;
    }
}
