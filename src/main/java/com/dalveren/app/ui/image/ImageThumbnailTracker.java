/*
 * Sends a tracking impression when an image thumbnail is expanded, reaching the BI tracker through
 * the presenter's ImageTracking.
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

public final class ImageThumbnailTracker implements MediaFileHandler.VideoEventListener {

	@Override
	public final void onVideoEvent(String pageType, Long msgId, Boolean isSender, Integer duration) {
		// msgId and isSender are unboxed first, so a null for either throws NullPointerException
		// before anything is tracked.
		long messageId = msgId;
		boolean sender = isSender;
		ImageTracking tracking = presenter.imageTracking;
		Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder()
				.withPageSection("image_thumbnail_expand")
				.withPageType(pageType);
		// The payload is one JSON object with business_id, is_sender and message_id. It is wrapped
		// as the single entry of an ImpressionData, converted to a JsonObject with the shared
		// Gson, and sent as a one-element list.
		JsonObject data = JsonBuilder.create("business_id", "1002");
		data.addProperty("is_sender", sender);
		data.addProperty("message_id", messageId);
		List list = CollectionsKt.listOf(data);
		ImpressionData impressionData = new ImpressionData(list);
		JsonObject impression = JsonUtils.toJsonObject(WebRegister.GSON, impressionData);
		tracking.biTracker.trackImpression(builder, CollectionsKt.listOf(impression));
	}

	public final ImageViewerPresenter presenter;

	public ImageThumbnailTracker(ImageViewerPresenter presenter) {
		this.presenter = presenter;
	}
}
