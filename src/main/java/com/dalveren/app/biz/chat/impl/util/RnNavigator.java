/*
 * Opens a React Native page of the app from the chat module (ChatComponent.getRnNavigator): the
 * page's path and the parameters it is opened with, from the given activity or, when null, from
 * the one in front.
 */
package com.dalveren.app.biz.chat.impl.util;

import android.app.Activity;

import com.google.gson.JsonObject;

public interface RnNavigator {

    void openRn(Activity activity, String path, JsonObject params);
}
