/* Finishes a chat list row from its user's brief: a row whose user has no brief yet shows no name (the brief is asked for after the load). */
package com.dalveren.app.biz.chat.impl.domain.data.chat;

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.biz.user.api.data.viewmodel.DBUserBrief;

public class ChatItemProcessor {
    public void process(ChatItem2 item, DBUserBrief brief) {
        if (brief != null && brief.isOfficialShopFlag() == 1) {
            item.setLevel(Math.max(item.getLevel(), 1));
        }
    }
}
