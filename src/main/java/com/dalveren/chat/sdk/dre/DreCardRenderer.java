/*
 * Contract for the card rendering engine that DreLogicHolder holds. It covers setup and
 * registration with a DreCardListener, host lifecycle hooks, capability checks on message types,
 * and per-card queries against a DreCardHost. It also covers view creation, navigation, action
 * handling, and success or failure callbacks.
 */
package com.dalveren.chat.sdk.dre;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.dalveren.sdk.modules.chat.ChatActionData;

import java.util.Enumeration;

import org.jetbrains.annotations.NotNull;

public interface DreCardRenderer {
    void attachActivity(@NotNull Activity activity);

    void initialize(@NotNull Context context);

    void reportError(@NotNull String tag, @NotNull String message, @NotNull Throwable error);

    /**
     * Checked by DreMessageBuilder on every build to decide whether render cache data is copied
     * into the message.
     */
    boolean isRenderCacheEnabled();

    boolean canRender(@NotNull DreCardHost dreCardHost);

    void handleAction(@NotNull ChatActionData actionData, Context context);

    void navigate(Context context, @NotNull String url);

    String getPreviewText(DreCardHost dreCardHost);

    void addCallback(@NotNull DreCallback dreCallback);

    @NotNull
    View createView(@NotNull Context context);

    JsonObject getTrackingData(@NotNull DreCardHost dreCardHost);

    void release(Context context);

    void onResume(@NotNull Context context);

    boolean isSupportedType(int type);

    void onPause(@NotNull Context context);

    void onActivityResult(@NotNull Activity activity, int requestCode, int resultCode, Intent data);

    CharSequence getDisplayText(DreCardHost dreCardHost);

    void onStart(@NotNull Context context);

    void onStop(@NotNull Context context);

    Enumeration<Integer> supportedTypes();

    boolean isEnabled();

    void removeCallback(@NotNull DreCallback dreCallback);

    /**
     * Returns a boxed Boolean, unlike isSupportedType, so callers that unbox it must allow for
     * null; the same holds for isHandled.
     */
    Boolean isTypeEnabled(Integer type);

    boolean isReady();

    void register(Context context, DreCardListener dreCardListener);

    Boolean isHandled(DreCardHost dreCardHost);
}
