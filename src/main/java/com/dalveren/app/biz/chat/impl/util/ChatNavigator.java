/*
 * Opens the chat screens from the chat list: a route of the app (through its navigator,
 * Navigator2), a business chat's room (BizChatActivity_, by business and conversation) and a
 * user's chat. activityHolder holds the screen it opens them from.
 */
package com.dalveren.app.biz.chat.impl.util;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.biz.chat.api.ui.chat.ChatJumpType;
import com.dalveren.app.biz.user.api.data.viewmodel.UserData;
import com.dalveren.app.ui.bizchat.BizChatActivity_;
import com.dalveren.app.util.Navigator2;

public class ChatNavigator {

    /** The screen the navigator opens screens from. */
    public static final class ActivityHolder {
        public final Activity activity;

        ActivityHolder(Activity activity) {
            this.activity = activity;
        }
    }

    public final ActivityHolder activityHolder;

    public ChatNavigator(Activity activity) {
        activityHolder = new ActivityHolder(activity);
    }

    public void navigate(Activity activity, String route) {
        new Navigator2(activity).openRoute(route);
    }

    public void navigateWithData(Activity activity, String route, Object data) {
        new Navigator2(activity).navigate(data, route);
    }

    /** Opens the chat with a user (a business chat of the app's own business, id 0). */
    public void openChat(Activity activity, long userId, int entryPoint, boolean fromChatList, ChatJumpType jumpType,
                         UserData toUserData, String traceId, long pChatId) {
        activity.startActivity(bizChatIntent(activity, 0, pChatId));
    }

    public void openBizChat(int bizId, int entryPoint, long pChatId) {
        Activity activity = activityHolder.activity;
        activity.startActivity(bizChatIntent(activity, bizId, pChatId));
    }

    private static Intent bizChatIntent(Activity activity, int bizId, long convId) {
        return new Intent(activity, BizChatActivity_.class).putExtra("biz_id", bizId).putExtra("conv_id", convId);
    }
}
