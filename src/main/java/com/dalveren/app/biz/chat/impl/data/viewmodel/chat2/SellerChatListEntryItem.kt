/* The chat list's row that opens the list of the user's chats as a seller (n/SELLER_CHAT_LIST). */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat2

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2

class SellerChatListEntryItem : ChatItem2()
