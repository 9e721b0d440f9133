/* Polls the server for new chats while the list shows (WIP). */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi;

public class ChatPoller {

    public static class Data {
    }

    public static class PollState {
        public boolean polling;

        public boolean isPolling() {
            return polling;
        }
    }

    public static class FetchState {
        public boolean fetched;

        public boolean isFetched() {
            return fetched;
        }
    }

    public final PollState pollState = new PollState();
    public final FetchState fetchState = new FetchState();

    public void request(Data data) {
        pollState.polling = true;
    }
}
