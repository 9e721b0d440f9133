package com.dalveren.sz.yasea.contract;

/**
 * Frames are handed to the callback given to setPushSourceCallback.
 */
public interface SSZPushSource {

	interface PushSourceCallback {
		void onGetVideoFrame(SSZAVFrame.SSZVideoFrame frame);
		void onGetAudioFrame(SSZAVFrame.SSZAudioFrame frame);
		void onGetSeiFrame(SSZAVFrame.SSZSeiFrame frame);

		/** Whether the encoder takes pictures (a texture) rather than YUV bytes; YUV unless it says. */
		default boolean isUseTextureEncoder() {
			return false;
		}
	}

	interface PushVideoConfigChangedCallback {
		void onPushVideoConfigChanged(boolean surfaceEncode, SSZVideoConfig videoConfig);
	}

	interface PushSourceRenderCallback {
	}

	void setPushSourceCallback(PushSourceCallback callback);
}
