/* The chat list's footer that, pulled up at the list's end, switches to all chats (PullToActionPresenter). */
package com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.footer.pulltoaction;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.footer.DefaultFooter;

public class PullToActionFooter extends DefaultFooter {

    public final PullToActionPresenter presenter;

    public PullToActionFooter(RecyclerView recyclerView, PullToActionPresenter presenter) {
        super(recyclerView);
        this.presenter = presenter;
    }
}
