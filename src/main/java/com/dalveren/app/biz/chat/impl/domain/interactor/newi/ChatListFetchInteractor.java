/* Fetches the chat list from the server (WIP). */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi;

public class ChatListFetchInteractor {

    public static class Data {
        public final boolean force;

        public Data(boolean force) {
            this.force = force;
        }
    }

    public void run(Data data) {
    }
}
