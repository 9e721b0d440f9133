/*
 * Shows the unread guide (UnreadGuideView) under the chat list's title once per list, unless its
 * store says the guide is off or shown; dismissGuide takes it away.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate;

import android.app.Activity;
import android.text.TextWatcher;
import android.widget.TextView;

import com.dalveren.app.biz.chat.impl.data.store.chat.ChatListGuideStore;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

public class UnreadGuideController {

    public final ChatListGuideStore dataStore;
    public UnreadGuideView guideView;
    public TextView titleView;
    public TextWatcher textWatcher;
    public boolean guideShown;
    /** The user has used the locate, so the guide needs no showing. */
    public boolean guideHandled;

    public UnreadGuideController(ChatListGuideStore dataStore) {
        this.dataStore = dataStore;
    }

    public void showGuide(Activity activity, TextView titleView, String title, ChatParams params) {
        if (guideShown || guideHandled || dataStore.isGuideShown(params) || !title.contentEquals(titleView.getText())) {
            return;
        }
        guideShown = true;
        guideView = new UnreadGuideView(activity);
        guideView.showAsDropDown(titleView);
        dataStore.getGuideConfig(params).shownPref.set(Boolean.TRUE);
    }

    public void dismissGuide() {
        if (guideView != null) {
            guideView.dismiss();
            guideView = null;
        }
        if (titleView != null && textWatcher != null) {
            titleView.removeTextChangedListener(textWatcher);
        }
        titleView = null;
        textWatcher = null;
    }
}
