/* The chat list's plain footer: whether the list has ended (no more pages) or only waits for its next page. */
package com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.footer;

import androidx.recyclerview.widget.RecyclerView;

public class DefaultFooter implements ChatListFooter {

    public final RecyclerView recyclerView;
    public boolean ended;
    public boolean loading;

    public DefaultFooter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void endLoading() {
        ended = true;
        loading = false;
    }

    @Override
    public void hideLoading() {
        loading = false;
    }
}
