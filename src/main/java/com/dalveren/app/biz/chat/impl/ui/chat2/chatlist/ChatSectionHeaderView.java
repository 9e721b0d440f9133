/* The header of a section of the chat list. */
package com.dalveren.app.biz.chat.impl.ui.chat2.chatlist;

import android.content.Context;
import android.widget.TextView;

public class ChatSectionHeaderView extends TextView {

    public ChatSectionHeaderView(Context context) {
        super(context);
    }
}
