/* Loads the chats of the sub-accounts of the user's shops. The stand-in API server has no answer for it, so each request is kept here as asked. */
package com.dalveren.app.biz.chat.impl.domain.interactor.chat;

import com.dalveren.app.biz.chat.impl.ui.subaccount.domain.data.SubAccountLoadType;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SubAccountChatListInteractor {
    public final Queue<Data> requests = new ConcurrentLinkedQueue<>();

    public void submit(Data data) {
        requests.add(data);
    }

    public static class Data {
        public final List<Long> shopIds;
        public final SubAccountLoadType loadType;

        public Data(List<Long> shopIds, SubAccountLoadType loadType) {
            this.shopIds = shopIds;
            this.loadType = loadType;
        }
    }
}
