/*
 * Callbacks a chat screen implements: it supplies menu items, shows an error given a code string,
 * and shows a toast with a blocked flag.
 */
package com.dalveren.chat.sdk;

import com.dalveren.chat.sdk.ui.common.ChatMenu;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ChatView {
  @NotNull
  List<ChatMenu.ChatMenuItem> getMenuItems();

  void showError(@NotNull String errorCode);

  void showToast(@NotNull String message, boolean isBlocked);
}
