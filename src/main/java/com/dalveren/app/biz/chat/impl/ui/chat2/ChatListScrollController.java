/* Watches the chat list's scrolling for its next page and settles its footer (loadMoreHelper) when a page arrives. */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.footer.ChatListFooter;

public class ChatListScrollController {

    /** Who the controller tells of the list's scrolling: the list's presenter. */
    public interface Listener {
    }

    /** Ends the footer for good at the list's end, or hides it until the next page. */
    public class LoadMoreHelper {
        public void endLoading() {
            footer.endLoading();
        }

        public void hideLoading() {
            footer.hideLoading();
        }
    }

    public final RecyclerView recyclerView;
    public final RecyclerView.Adapter<?> adapter;
    public final ChatListFooter footer;
    public final LoadMoreHelper loadMoreHelper = new LoadMoreHelper();
    public Listener listener;

    public ChatListScrollController(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter, ChatListFooter footer) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.footer = footer;
    }
}
