/* Whether the chat list is split into its filters' sections (a feature toggle, off unless stored). */
package com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.filter.split;

import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.util.FeatureToggleManager;

public class ChatListFilterSplitter {

    public boolean isEnabled() {
        return new FeatureToggleManager(AppContextHolder.getInstance().getContext()).isEnabled("chat_list_split_filter");
    }
}
