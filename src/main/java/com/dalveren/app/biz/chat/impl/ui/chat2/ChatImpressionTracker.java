/*
 * Turns chat impression packets into events for the base ImpressionTracker. Each impression is
 * first logged, then its generic data is normalised: the shop id becomes a number, is_sender
 * becomes 1 or 0, and the room's entry point is added. The data is then appended to
 * impressionEvents. Messages are deduplicated by message_id for the tracker's lifetime, so a
 * repeated impression of the same message is not reported again.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import com.google.gson.p;
import com.dalveren.app.application.launch.JsonLongWriter;
import com.dalveren.app.biz.chat.impl.tracking.impression.ChatImpressionPacket;
import com.dalveren.app.infra.tms.tracking.impression.ImpressionPacket;
import com.dalveren.app.infra.tms.tracking.impression.ImpressionTracker;
import com.dalveren.app.infra.tms.tracking.trackingv3.TrackingV3Manager;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.Info;
import com.dalveren.app.infra.utils.InfraUtilsHolder;
import com.dalveren.core.context.CoreContext;
import com.dalveren.logger.manager.LogManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ChatImpressionTracker extends ImpressionTracker {
  public final ChatRoomPresenter chatRoom;
  /**
   * Message ids already reported; this tracker only adds to the set and never clears it.
   */
  public final Set<p> seenMessageIds;

  public ChatImpressionTracker(
      ChatRoomPresenter chatRoom,
      ChatRecyclerView recyclerView,
      TrackingV3Manager trackingManager,
      Info.InfoBuilder infoBuilder) {
    super(recyclerView, trackingManager, infoBuilder);
    this.chatRoom = chatRoom;
    this.seenMessageIds = new LinkedHashSet<>();
  }

  @Override
  public void onImpression(ImpressionPacket packet, int index) {
    InfraUtilsHolder holder = InfraUtilsHolder.instance;
    if (holder != null) {
      CoreContext coreContext = holder.coreContext;
      if (coreContext != null) {
        // Every impression is logged with its index and raw tracking data, whether or not it is
        // later reported.
        LogManager.getInstance().log(coreContext, "captureEvent", index + ";" + packet.getTrackingImpressionData());
      }
    }

    if (packet instanceof ChatImpressionPacket) {
      ChatImpressionPacket chatPacket = (ChatImpressionPacket) packet;
      int offset = (int) 0L;
      if (index - offset >= 0) {
        com.google.gson.s data = chatPacket.getGenericTrackingImpressionData();
        // Empty impression data is skipped.
        if (data.a.c <= 0) {
          data = null;
        }
        if (data != null) {
          // A shopid held as a numeric string is parsed with toLongOrNull and passed back under
          // the same key to JsonLongWriter.putLong. A string that doesn't parse, such as "abc", is
          // left as it is.
          p shopIdElement = data.u("shopid");
          if (shopIdElement != null) {
            String shopIdText = shopIdElement.l();
            if (shopIdText != null) {
              Long shopId = kotlin.text.StringsKt.toLongOrNull(shopIdText);
              if (shopId != null) {
                JsonLongWriter.putLong(shopId, data, "shopid");
              }
            }
          }

          p isSenderElement = data.u("is_sender");
          if (isSenderElement != null) {
            // The is_sender boolean is replaced by 1 for true and 0 for false.
            data.r("is_sender", isSenderElement.b() ? 1 : 0);
          }

          data.r("entry_point_id", chatRoom.entryInfo.entryPointId);

          // Each message is reported once.
          p messageIdElement = data.u("message_id");
          // Data without a message_id is never added; a later impression with an equal message_id
          // makes add return false and is dropped.
          if (messageIdElement != null && seenMessageIds.add(messageIdElement)) {
            ((ArrayList) this.impressionEvents).add(data);
          }
        }
      }
    }
  }
}
