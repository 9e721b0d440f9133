/* Brings the chat list back to its top, where the newest chats are, after its first chat changed. */
package com.dalveren.app.biz.chat.impl.ui.chat2;

public final class RestoreScrollTask implements Runnable {

    public final ChatListView view;

    public RestoreScrollTask(ChatListView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.listView.scrollToPosition(0);
    }
}
