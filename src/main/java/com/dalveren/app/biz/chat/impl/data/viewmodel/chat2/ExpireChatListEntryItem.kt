/* The chat list's row that opens the list of expired chats (n/EXPIRED_CHAT_LIST). */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat2

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2

class ExpireChatListEntryItem : ChatItem2()
