/*
 * Reports a save-to-phone click on an expanded chat image through ChatAnalytics, carrying the
 * message id, the sender flag and a fixed business id. A null msgId or isSender throws on
 * unboxing.
 */
package com.dalveren.app.ui.image;

import com.google.gson.JsonObject;
import com.dalveren.app.ui.chat2.ChatAnalytics;
import com.dalveren.app.util.MediaFileHandler;

import unnamed.JsonBuilder;

public final class SaveToPhoneTracker implements MediaFileHandler.VideoEventListener {
  @Override
  public final void onVideoEvent(String pageType, Long msgId, Boolean isSender, Integer downloadType) {
    long messageId = msgId;
    boolean sender = isSender;
    JsonObject msg = JsonBuilder.create("business_id", "1002");
    msg.addProperty("is_sender", sender);
    msg.addProperty("message_id", messageId);
    ChatAnalytics.track(32, msg, ChatAnalytics.INSTANCE, null, null, "chat_window", "click",
        "image_thumbnail_expand", "save_to_phone");
  }
}
