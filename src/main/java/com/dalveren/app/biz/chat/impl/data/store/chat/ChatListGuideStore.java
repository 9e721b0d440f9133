/*
 * Whether the chat list's unread guide has been shown, kept per list (seller or buyer chats) in the
 * app's preferences. The guide is off for the seller's list.
 */
package com.dalveren.app.biz.chat.impl.data.store.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.infra.storage.util.datastore.DataStoreValue;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

public class ChatListGuideStore {

    /** The guide's settings for one list: its shown flag. */
    public static class GuideConfig {
        public final DataStoreValue shownPref;

        public GuideConfig(DataStoreValue shownPref) {
            this.shownPref = shownPref;
        }
    }

    public final SharedPreferences preferences;

    public ChatListGuideStore(Context context) {
        preferences = context.getSharedPreferences("chat_list_guide", Context.MODE_PRIVATE);
    }

    public boolean isGuideDisabled(ChatParams params) {
        return params.isSellerChat();
    }

    public boolean isGuideShown(ChatParams params) {
        return Boolean.TRUE.equals(getGuideConfig(params).shownPref.get());
    }

    public GuideConfig getGuideConfig(ChatParams params) {
        return new GuideConfig(new DataStoreValue(preferences, params.isSellerChat() ? "seller_shown" : "buyer_shown"));
    }
}
