package com.dalveren.sz.yasea.contract;

import android.graphics.Bitmap;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Base for frames handed to SSZPushSource callbacks. The fields are final, but avData keeps the
 * caller's array by reference.
 */
public abstract class SSZAVFrame {
	public final long seq;
	public final long timestamp;
	public final byte[] avData;


	public SSZAVFrame(long seq, long timestamp, byte[] data) {
		this.seq = seq;
		this.timestamp = timestamp;
		this.avData = data;
	}

	public static class SSZVideoFrame extends SSZAVFrame {
		public static final int RGBA = 0;
		/**
		 * 19 and 21 equal the Android MediaCodecInfo YUV420 planar and semi-planar color-format
		 * constants.
		 */
		public static final int YUV20SP = 21;
		public static final int YUV420P = 19;

		/**
		 * With SOURCE retention only lint checks this, so any int is accepted at runtime.
		 */
		@IntDef(value = { RGBA, YUV20SP, YUV420P })
		@Retention(RetentionPolicy.SOURCE)
		public @interface colorType {
		}
		@colorType
		public final int colorType;
		public final int width;
		public final int height;

		/**
		 * The frame's bytes lie at offset, length long, in avData. A frame that carries a picture
		 * instead of bytes (the texture path) has it in bitMap, or the texture in textureId.
		 */
		public int offset;
		public int length;
		public int captureType;
		public String effectData;
		public long capturedTime;
		public Bitmap bitMap;
		public int textureId;

		public SSZVideoFrame(long seq, long timestamp, byte[] data, int width, int height, int colorType) {
			super(seq, timestamp, data);
			this.width = width;
			this.height = height;
			this.colorType = colorType;
		}

		/** A frame of a pause image: its scene is the capture type, captured at a server time. */
		public SSZVideoFrame(long seq, long timestamp, byte[] data, int offset, int length, int width,
				int height, int colorType, int sceneId, long capturedTime) {
			this(seq, timestamp, data, width, height, colorType);
			this.offset = offset;
			this.length = length;
			this.captureType = sceneId;
			this.capturedTime = capturedTime;
		}

		/** A camera frame, with the effects applied to it. */
		public SSZVideoFrame(long seq, long timestamp, byte[] data, int offset, int length, int width,
				int height, int colorType, String effectData, long capturedTime) {
			this(seq, timestamp, data, width, height, colorType);
			this.offset = offset;
			this.length = length;
			this.effectData = effectData;
			this.capturedTime = capturedTime;
		}
	}

	public static class SSZAudioFrame extends SSZAVFrame {

		public static final int PCM = 1;

		@IntDef(value = { PCM })
		@Retention(RetentionPolicy.SOURCE)
		public @interface AudioFormat {
		}
		@AudioFormat
		public final int format;
		/**
		 * size is stored apart from avData and is never checked against its length.
		 */
		public final int size;

		public SSZAudioFrame(long seq, long timestamp, byte[] data, int size, int format) {
			super(seq, timestamp, data);
			this.format = format;
			this.size = size;
		}
	}

	/**
	 * An SEI frame carries only its raw bytes.
	 */
	public static class SSZSeiFrame extends SSZAVFrame {
		public int offset;
		public int length;
		public int seiType;
		public long nptTime;

		public SSZSeiFrame(long seq, long timestamp, byte[] data) {
			super(seq, timestamp, data);
		}

		/** An SEI message of the given type, length bytes at offset, stamped with its network time. */
		public SSZSeiFrame(long seq, long timestamp, byte[] data, int offset, int length, int seiType,
				long nptTime) {
			super(seq, timestamp, data);
			this.offset = offset;
			this.length = length;
			this.seiType = seiType;
			this.nptTime = nptTime;
		}
	}
}
