/* Asks the chat server for the business chats of a chat list. The stand-in API server has no answer for it, so each request is kept here as asked. */
package com.dalveren.app.biz.chat.impl.domain.interactor.bizchat;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BizChatLoadInteractor {

    public static class Data {
        public final com.dalveren.plugins.chatinterface.chatparams.ChatParams params;

        public Data(com.dalveren.plugins.chatinterface.chatparams.ChatParams params) {
            this.params = params;
        }
    }

    public final Queue<Data> requests = new ConcurrentLinkedQueue<>();

    public void request(Data data) {
        requests.add(data);
    }
}
