/* Loads the unreplied chats of the chat list by its type, filter options and filter (WIP). */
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

    public void load() {
    }

    public void reload() {
    }
}
