/*
 * Contract for a renderer of DRE message cards. It preloads and creates views, attaches to an
 * Activity, manages lifecycle listeners, and forwards activity results. It decides per type or per
 * message whether it can render, binds SDK messages, and supplies title, content, summary, cached
 * flags and visibility. Errors are reported with a card id and a node id.
 */
package com.dalveren.chat.sdk.dre;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalveren.sdk.modules.chat.SdkChatMessage;

import java.util.Enumeration;

import org.jetbrains.annotations.NotNull;

public interface DreRenderer {

    void preload(@NotNull Context context);

    @NotNull
    View createView(@NotNull Context context);

    void addListener(@NotNull DreLifecycleListener listener);

    void removeListener(@NotNull DreLifecycleListener listener);

    void attachActivity(@NotNull Activity activity);

    boolean isAttached();

    boolean isDestroyed();

    void onActivityResult(@NotNull Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * supportsType sees only a type number, whereas canRender receives the whole message data.
     */
    boolean supportsType(int messageType);

    boolean canRender(@NotNull DreMessageData message);

    void bindMessage(@NotNull SdkChatMessage data, Context context);

    CharSequence getTitle(DreMessageData message);

    String getContent(DreMessageData message);

    String getSummary(@NotNull DreMessageData message);

    Boolean getCachedFlag(Integer messageId);

    Boolean getVisibility(DreMessageData message);

    Enumeration<Integer> getKeys();

    boolean isReady();

    void reportError(@NotNull String cardId, @NotNull String nodeId, @NotNull Throwable t);

}
