/* Opens the user's contacts (the friends feature's page) from the empty chat list. */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import android.view.View;

public final class MyContactsClickListener implements View.OnClickListener {

    public final ChatListView view;

    public MyContactsClickListener(ChatListView view) {
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        view.chatNavigator.navigate(view.activity, "n/MY_CONTACTS");
    }
}
