/*
 * Translates a chat bubble background drawable resource id into a small integer bubble type code,
 * separating remote from local bubbles, tailed from plain ones, and the red local variants.
 */
package com.dalveren.app.ui.chat2.utils;

import com.dalveren.tw.R;

import org.jetbrains.annotations.NotNull;

public final class ChatBubbleBackgroundMapper {

    @NotNull
    public static final ChatBubbleBackgroundMapper instance = new ChatBubbleBackgroundMapper();

    public final int getBubbleType(int res) {
        switch (res) {
            case R.drawable.ic_chat_remote_tail_bg:
                return 5;
            case R.drawable.ic_chat_remote_bg:
                return 6;
            case R.drawable.ic_chat_local_tail_bg:
                return 1;
            case R.drawable.ic_chat_local_bg:
                return 2;
            case R.drawable.ic_chat_local_tail_bg_red:
                return 3;
            case R.drawable.ic_chat_local_bg_red:
                return 4;
            // Any resource id outside these six maps to 0, so callers cannot tell an unknown
            // drawable from one with no code.
            default:
                return 0;
        }
    }

}
