/*
 * Asks the chat server for new chats while the list shows (RequestPChatListInteractor, as an
 * automatic request): polling from the first request, and fetched once it was sent.
 */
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

    private final RequestPChatListInteractor requestInteractor;

    public ChatPoller(RequestPChatListInteractor requestInteractor) {
        this.requestInteractor = requestInteractor;
    }

    public void request(Data data) {
        pollState.polling = true;
        requestInteractor.requestPChatList(true);
        fetchState.fetched = true;
    }
}
