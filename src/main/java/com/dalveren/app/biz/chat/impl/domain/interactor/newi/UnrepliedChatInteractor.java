/*
 * Asks the chat server for the unreplied chats of the chat list by its type, filter options and
 * filter (a reload asks again for the same). The stand-in API server has no answer for it, so
 * each request is kept here as asked.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi;

public class UnrepliedChatInteractor {

    public com.dalveren.app.biz.chat.impl.domain.data.chat.ChatListType listType;
    public java.util.List<com.dalveren.app.biz.chat.impl.domain.data.chat.ChatFilterOption> filterOptions;
    public com.dalveren.app.biz.chat.impl.domain.data.chat.ChatFilter filter;

    public void setListType(com.dalveren.app.biz.chat.impl.domain.data.chat.ChatListType listType) {
        this.listType = listType;
    }

    public void setFilterOptions(java.util.List<com.dalveren.app.biz.chat.impl.domain.data.chat.ChatFilterOption> filterOptions) {
        this.filterOptions = filterOptions;
    }

    public void setFilter(com.dalveren.app.biz.chat.impl.domain.data.chat.ChatFilter filter) {
        this.filter = filter;
    }

    public final java.util.Queue<com.dalveren.app.biz.chat.impl.domain.data.chat.ChatListType> requests = new java.util.concurrent.ConcurrentLinkedQueue<>();

    public void load() {
        requests.add(listType);
    }

    public void reload() {
        requests.add(listType);
    }
}
