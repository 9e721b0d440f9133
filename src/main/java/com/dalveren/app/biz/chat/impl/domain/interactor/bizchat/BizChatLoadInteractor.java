/* Loads the business chats of a chat list (WIP). */
package com.dalveren.app.biz.chat.impl.domain.interactor.bizchat;

public class BizChatLoadInteractor {

    public static class Data {
        public final com.dalveren.plugins.chatinterface.chatparams.ChatParams params;

        public Data(com.dalveren.plugins.chatinterface.chatparams.ChatParams params) {
            this.params = params;
        }
    }

    public void request(Data data) {
    }
}
