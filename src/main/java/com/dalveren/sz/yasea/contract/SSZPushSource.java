package com.dalveren.sz.yasea.contract;

import android.media.MediaCodecInfo;
import android.opengl.EGLContext;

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

		/** The color format that the encoder takes YUV frames in. */
		default int encodeColorFormat() {
			return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
		}

		/** The camera's GL context, for an encoder that takes textures; the YUV encoder needs none. */
		default void setShareContext(EGLContext context) {
		}

		/** Hears the encoder change its color format or size; an encoder that never does tells nothing. */
		default void setPushParamChangedCallback(PushParamChangedCallback callback) {
		}

		/** The source dropped frames before encoding, dropCount in all. */
		default void onDropFrameBeforeEncode(long dropCount) {
		}
	}

	interface PushParamChangedCallback {
		void onPushFormatChanged(int colorFormat, SSZVideoConfig config);

		void onPushSizeChanged(int width, int height);
	}

	interface PushVideoConfigChangedCallback {
		void onPushVideoConfigChanged(boolean surfaceEncode, SSZVideoConfig videoConfig);
	}

	interface PushSourceRenderCallback {
	}

	void setPushSourceCallback(PushSourceCallback callback);
}
