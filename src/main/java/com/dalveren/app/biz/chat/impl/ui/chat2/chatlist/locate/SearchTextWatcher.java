/* Shows the unread guide once the chat list's title reads the list's name (not "Connecting..."). */
package com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

public class SearchTextWatcher implements TextWatcher {

    public final UnreadGuideController controller;
    public final Activity activity;
    public final TextView titleView;
    public final String title;
    public final ChatParams params;

    public SearchTextWatcher(UnreadGuideController controller, Activity activity, TextView titleView, String title,
                             ChatParams params) {
        this.controller = controller;
        this.activity = activity;
        this.titleView = titleView;
        this.title = title;
        this.params = params;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        controller.showGuide(activity, titleView, title, params);
    }
}
