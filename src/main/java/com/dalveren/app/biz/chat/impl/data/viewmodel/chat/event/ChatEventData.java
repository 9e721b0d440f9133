/* An event of a chat list: what it carries and the list (ChatParams) it is for. */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat.event;

import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

public class ChatEventData<T> {
    public final T data;
    public final ChatParams chatParams;

    public ChatEventData(T data, ChatParams chatParams) {
        this.data = data;
        this.chatParams = chatParams;
    }
}
