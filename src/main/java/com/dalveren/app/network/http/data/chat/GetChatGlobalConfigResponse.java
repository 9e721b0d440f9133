/*
 * Maps the GetChatGlobalConfig payload for Gson. The response wraps a single "data" object, which
 * groups a config version string with three nested settings blocks: delete-message,
 * streaming-message and typing-status. Every field is boxed and final, so a key missing from the
 * JSON leaves its getter returning null, and callers must null-check before unboxing. The public
 * constructors allow the same objects to be built directly without JSON.
 */
package com.dalveren.app.network.http.data.chat;

import com.google.gson.annotations.SerializedName;
import com.dalveren.app.network.http.data.BaseResponse;

import java.util.Map;

/**
 * Data mapping for the GetChatGlobalConfig API
 */
public final class GetChatGlobalConfigResponse extends BaseResponse {

	/**
	 * Bound to the top-level "data" key, so this is null when the payload has no such key.
	 */
	@SerializedName("data")
	private final ChatGlobalConfigData chatGlobalConfigData;

	public GetChatGlobalConfigResponse(ChatGlobalConfigData chatGlobalConfigData) {
		this.chatGlobalConfigData = chatGlobalConfigData;
	}

	public final ChatGlobalConfigData getChatGlobalConfigData() {
		return chatGlobalConfigData;
	}

	public static final class ChatGlobalConfigData {
		/**
		 * Kept as the raw string from "config_ver", with no parsing or comparison done here.
		 */
		@SerializedName("config_ver")
		private final String configVer;

		@SerializedName("delete_msg_config_data")
		private final DeleteMessageConfigData deleteMsgConfigData;

		@SerializedName("streaming_msg_config_data")
		private final StreamingMessageConfigData streamingMsgConfigData;

		@SerializedName("typing_status_setting")
		private final TypingStatusSetting typingStatusSetting;


		/**
		 * Arguments are stored as given, and any of them may be null.
		 */
		public ChatGlobalConfigData(String configVer, DeleteMessageConfigData deleteMsgConfigData,
									StreamingMessageConfigData streamingMsgConfigData, TypingStatusSetting typingStatusSetting) {
			this.configVer = configVer;
			this.deleteMsgConfigData = deleteMsgConfigData;
			this.streamingMsgConfigData = streamingMsgConfigData;
			this.typingStatusSetting = typingStatusSetting;
		}

		public final String getConfigVer() {
			return configVer;
		}

		public final DeleteMessageConfigData getDeleteMsgConfigData() {
			return deleteMsgConfigData;
		}

		public final StreamingMessageConfigData getStreamingMsgConfigData() {
			return streamingMsgConfigData;
		}

		public final TypingStatusSetting getTypingStatusSetting() {
			return typingStatusSetting;
		}
	}

	public static final class DeleteMessageConfigData {
		/**
		 * Boxed Long, so an absent "duration" reads as null rather than 0.
		 */
		@SerializedName("duration")
		private final Long duration;


		public DeleteMessageConfigData(Long duration) {
			this.duration = duration;
		}

		public final Long getDuration() {
			return duration;
		}
	}

	public static final class StreamingMessageConfigData {
		/**
		 * Read from "timeout_duration"; the getter name differs from the JSON key.
		 */
		@SerializedName("timeout_duration")
		private final Long streamingTimeOutDuration;

		/**
		 * Integer from "animation_speed"; null when the key is absent.
		 */
		@SerializedName("animation_speed")
		private final Integer streamingAnimationSpeed;


		public StreamingMessageConfigData(Long streamingTimeOutDuration, Integer streamingAnimationSpeed) {
			this.streamingTimeOutDuration = streamingTimeOutDuration;
			this.streamingAnimationSpeed = streamingAnimationSpeed;
		}

		public final Integer getStreamingAnimationSpeed() {
			return streamingAnimationSpeed;
		}

		public final Long getStreamingTimeOutDuration() {
			return streamingTimeOutDuration;
		}
	}

	/*
	typing_status_setting:
		api_request_interval_milliseconds (long)
		typing_timeout_milliseconds (long)
		experiment_setting (dict[string, dict])
		- chat_list_typing_display (integer)
		- chat_room_typing_display (integer)
	 */
	public static final class TypingStatusSetting {
		/**
		 * Both Long fields use millisecond keys, which are carried into the field names.
		 */
		@SerializedName("api_request_interval_milliseconds")
		private final Long apiRequestIntervalMilliseconds;

		@SerializedName("typing_timeout_milliseconds")
		private final Long typingTimeoutMilliSecond;

		/**
		 * Maps each experiment key from the JSON object to its own pair of display values, and the
		 * whole map is null if "experiment_setting" is absent.
		 */
		@SerializedName("experiment_setting")
		private final Map<String, TypingStatusSettingExperimentSetting> experimentSetting;

		public TypingStatusSetting(Long apiRequestIntervalMilliseconds,
								   Long typingTimeoutMilliSecond,
								   Map<String, TypingStatusSettingExperimentSetting> experimentSetting) {
			this.apiRequestIntervalMilliseconds = apiRequestIntervalMilliseconds;
			this.typingTimeoutMilliSecond = typingTimeoutMilliSecond;
			this.experimentSetting = experimentSetting;
		}

		public final Long getApiRequestIntervalMilliseconds() {
			return apiRequestIntervalMilliseconds;
		}

		public final Map<String, TypingStatusSettingExperimentSetting> getExperimentSetting() {
			return experimentSetting;
		}

		public final Long getTypingTimeoutMilliSecond() {
			return typingTimeoutMilliSecond;
		}
	}

	/**
	 * The value type for each entry of the experiment map, holding the two display integers for
	 * that key.
	 */
	public static final class TypingStatusSettingExperimentSetting {
		@SerializedName("chat_list_typing_display")
		private final Integer chatListTypingDisplay;

		@SerializedName("chat_room_typing_display")
		private final Integer chatRoomTypingDisplay;


		public TypingStatusSettingExperimentSetting(Integer chatListTypingDisplay, Integer chatRoomTypingDisplay) {
			this.chatListTypingDisplay = chatListTypingDisplay;
			this.chatRoomTypingDisplay = chatRoomTypingDisplay;
		}

		public final Integer getChatListTypingDisplay() {
			return chatListTypingDisplay;
		}

		public final Integer getChatRoomTypingDisplay() {
			return chatRoomTypingDisplay;
		}
	}
}
