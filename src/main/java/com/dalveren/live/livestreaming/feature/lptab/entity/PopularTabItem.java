/*
 * Gson-mapped, kept and serializable item for a popular tab, holding room, session, user, media
 * and recommendation fields with plain getters and setters. String fields default to empty
 * strings, itemType to -1, and the two product ids to 0. getPlayParamString is the one method with
 * logic: it wraps the raw playParam JSON together with a small session summary into a single JSON
 * string. It returns an empty string when there is no play param or building the JSON fails.
 */
package com.dalveren.live.livestreaming.feature.lptab.entity;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.dalveren.live.livewrapper.network.preload.RecommendationExt;
import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

@Keep
public final class PopularTabItem extends BaseBean implements Serializable {

	@SerializedName("room_id")
	private long roomId;

	@SerializedName("session_id")
	private long sessionId;

	@SerializedName("uid")
	private long uid;

	private long productItemId;

	private long productShopId;

	@SerializedName("username")
	private String username = "";

	@SerializedName("avatar")
	private String avatar = "";

	@SerializedName("title")
	private String title = "";

	@SerializedName("share_url")
	private String shareUrl = "";

	@SerializedName("endpage_url")
	private String endpageUrl = "";

	@SerializedName("recommendation")
	private String recommendation = "";

	@SerializedName("recommendation_algorithm")
	private String recommendationAlgorithm = "";

	/**
	 * Has no default, so it stays null when the key is absent.
	 */
	@SerializedName("recommendation_ext")
	private RecommendationExt recommendationExt;

	@SerializedName("recommendation_info")
	private String recommendationinfo = "";

	@SerializedName("cover")
	private String cover = "";

	/**
	 * Kept as a raw JsonElement so any JSON shape passes through untouched into
	 * getPlayParamString.
	 */
	@SerializedName("play_param")
	private JsonElement playParam;

	@SerializedName("recommendation_reason")
	private String recommendationReason = "";

	private String videoInfo = "";

	private String videoId = "";

	/**
	 * Starts at -1 until setItemType or deserialization assigns it.
	 */
	private int itemType = -1;

	@SerializedName("video_recommendation_info")
	private String videoRecommendationInfo = "";

	public final String getAvatar() {
		return this.avatar;
	}

	public final String getCover() {
		return this.cover;
	}

	public final String getEndpageUrl() {
		return this.endpageUrl;
	}

	public final int getItemType() {
		return this.itemType;
	}

	public final JsonElement getPlayParam() {
		return this.playParam;
	}

	public final long getProductItemId() {
		return this.productItemId;
	}

	public final long getProductShopId() {
		return this.productShopId;
	}

	public final String getRecommendation() {
		return this.recommendation;
	}

	public final String getRecommendationAlgorithm() {
		return this.recommendationAlgorithm;
	}

	public final RecommendationExt getRecommendationExt() {
		return this.recommendationExt;
	}

	public final String getRecommendationReason() {
		return this.recommendationReason;
	}

	public final String getRecommendationinfo() {
		return this.recommendationinfo;
	}

	public final long getRoomId() {
		return this.roomId;
	}

	public final long getSessionId() {
		return this.sessionId;
	}

	public final String getShareUrl() {
		return this.shareUrl;
	}

	public final String getTitle() {
		return this.title;
	}

	public final long getUid() {
		return this.uid;
	}

	public final String getUsername() {
		return this.username;
	}

	public final String getVideoId() {
		return this.videoId;
	}

	public final String getVideoInfo() {
		return this.videoInfo;
	}

	public final String getVideoRecommendationInfo() {
		return this.videoRecommendationInfo;
	}

	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public final void setCover(String cover) {
		this.cover = cover;
	}

	public final void setEndpageUrl(String endpageUrl) {
		this.endpageUrl = endpageUrl;
	}

	public final void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public final void setPlayParam(JsonElement playParam) {
		this.playParam = playParam;
	}

	public final void setProductItemId(long productItemId) {
		this.productItemId = productItemId;
	}

	public final void setProductShopId(long productShopId) {
		this.productShopId = productShopId;
	}

	public final void setRecommendation(String recommendation) {
		this.recommendation = recommendation;
	}

	public final void setRecommendationAlgorithm(String recommendationAlgorithm) {
		this.recommendationAlgorithm = recommendationAlgorithm;
	}

	public final void setRecommendationExt(RecommendationExt recommendationExt) {
		this.recommendationExt = recommendationExt;
	}

	public final void setRecommendationReason(String recommendationReason) {
		this.recommendationReason = recommendationReason;
	}

	public final void setRecommendationinfo(String recommendationinfo) {
		this.recommendationinfo = recommendationinfo;
	}

	public final void setRoomId(long roomId) {
		this.roomId = roomId;
	}

	public final void setSessionId(long sessionId) {
		this.sessionId = sessionId;
	}

	public final void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setUid(long uid) {
		this.uid = uid;
	}

	public final void setUsername(String username) {
		this.username = username;
	}

	public final void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public final void setVideoInfo(String videoInfo) {
		this.videoInfo = videoInfo;
	}

	public final void setVideoRecommendationInfo(String videoRecommendationInfo) {
		this.videoRecommendationInfo = videoRecommendationInfo;
	}

	/**
	 * Builds {"play_param": <raw>, "session": {...}}. Example: sessionId 7, uid 3, default strings
	 * and roomId 0 give
	 * "session":{"session_id":7,"uid":3,"username":"","avatar":"","cover_pic":"","title":"","room_id":0}.
	 */
	public final String getPlayParamString() {
		String result;
		String fallback = "";
		if (this.playParam != null) {
			// Any Throwable while building or serializing yields the empty fallback instead of
			// propagating.
			try {
				JsonObject root = new JsonObject();
				root.add("play_param", this.playParam);
				JsonObject session = new JsonObject();
				session.addProperty("session_id", this.sessionId);
				session.addProperty("uid", this.uid);
				session.addProperty("username", this.username);
				session.addProperty("avatar", this.avatar);
				// The cover field is written under the key cover_pic, not cover.
				session.addProperty("cover_pic", this.cover);
				session.addProperty("title", this.title);
				session.addProperty("room_id", this.roomId);
				root.add("session", session);
				result = root.toString();
			} catch (Throwable ignored) {
				result = fallback;
			}
			return result;
		}
		// No play param means no JSON at all, not a session-only object.
		return fallback;
	}
}
