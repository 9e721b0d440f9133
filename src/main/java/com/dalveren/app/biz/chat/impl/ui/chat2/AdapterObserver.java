/* Shows the chat list's right view (rows, empty, login) whenever its rows change. */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import androidx.recyclerview.widget.RecyclerView;

public final class AdapterObserver extends RecyclerView.AdapterDataObserver {

    public final ChatListView view;

    public AdapterObserver(ChatListView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        view.refreshViewState(false);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        view.refreshViewState(false);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        view.refreshViewState(false);
    }
}
