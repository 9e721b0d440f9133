package com.dalveren.sz.yasea.contract;

/**
 * Frames are handed to the callback given to setPushSourceCallback.
 */
public interface SSZPushSource {

	interface PushSourceCallback {
		void onGetVideoFrame(SSZAVFrame.SSZVideoFrame frame);
		void onGetAudioFrame(SSZAVFrame.SSZAudioFrame frame);
		void onGetSeiFrame(SSZAVFrame.SSZSeiFrame frame);
	}

	void setPushSourceCallback(PushSourceCallback callback);
}
