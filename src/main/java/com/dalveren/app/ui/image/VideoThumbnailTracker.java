/*
 * Sends a tracking impression when a video thumbnail is expanded, through the BI tracker inside
 * the given ImageTracking.
 */
package com.dalveren.app.ui.image;

import com.google.gson.JsonObject;
import com.dalveren.app.apm.utils.JsonUtils;
import com.dalveren.app.tracking.trackingv3.model.ImpressionData;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.ui.image.tracking.ImageTracking;
import com.dalveren.app.util.MediaFileHandler;
import com.dalveren.app.web.WebRegister;

import java.util.List;

import kotlin.collections.CollectionsKt;
import unnamed.JsonBuilder;

public final class VideoThumbnailTracker implements MediaFileHandler.VideoEventListener {

	@Override
	public final void onVideoEvent(String pageType, Long msgId, Boolean isSender, Integer duration) {
		// All three boxed arguments are unboxed first, so a null msgId, isSender or duration
		// throws NullPointerException before anything is tracked.
		long messageId = msgId;
		boolean sender = isSender;
		int originalDuration = duration;
		Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder()
				.withPageSection("video_play_thumbnail_expand")
				.withPageType(pageType);
		// The payload matches the image thumbnail event plus video_original_duration. It is
		// wrapped as the single entry of an ImpressionData and sent under the
		// video_play_thumbnail_expand section.
		JsonObject data = JsonBuilder.create("business_id", "1002");
		data.addProperty("is_sender", sender);
		data.addProperty("message_id", messageId);
		data.addProperty("video_original_duration", originalDuration);
		List list = CollectionsKt.listOf(data);
		ImpressionData impressionData = new ImpressionData(list);
		JsonObject impression = JsonUtils.toJsonObject(WebRegister.GSON, impressionData);
		tracker.biTracker.trackImpression(builder, CollectionsKt.listOf(impression));
	}

	public final ImageTracking tracker;

	public VideoThumbnailTracker(ImageTracking tracker) {
		this.tracker = tracker;
	}
}
