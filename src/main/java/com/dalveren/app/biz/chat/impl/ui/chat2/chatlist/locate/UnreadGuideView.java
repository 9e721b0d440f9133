/* The guide under the chat list's title that tells the user a double tap finds the next unread chat. */
package com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate;

import android.content.Context;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalveren.tw.R;

public class UnreadGuideView extends PopupWindow {

    public UnreadGuideView(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText(R.string.sp_chat_locate_unread_guide);
        setContentView(text);
    }
}
