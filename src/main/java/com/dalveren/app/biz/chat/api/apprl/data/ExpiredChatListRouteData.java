/* The data of the route to the expired chats' list (n/EXPIRED_CHAT_LIST): from which list it is entered. */
package com.dalveren.app.biz.chat.api.apprl.data;

public class ExpiredChatListRouteData {

    public final int entryType;

    public ExpiredChatListRouteData(int entryType) {
        this.entryType = entryType;
    }
}
