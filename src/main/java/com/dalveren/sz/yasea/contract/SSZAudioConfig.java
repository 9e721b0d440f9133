/*
 * Holds audio encoding settings: bit rate, sample rate, codec, channel, encoder choice, mute and a
 * pause flag. Builder collects these values on top of defaults, and build() passes them to the
 * constructor. The constructor turns a channel count of 2 into Android's stereo input mask and any
 * other count into mono. newBuilder() copies a config back into a Builder and turns the mask back
 * into a count through channelCount(), so an edited copy keeps the channel setting.
 */
package com.dalveren.sz.yasea.contract;

import android.media.AudioFormat;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SSZAudioConfig {

	public static final int CODEC_AAC = 1;

	@IntDef(value = {CODEC_AAC})
	@Retention(RetentionPolicy.SOURCE)
	public @interface CodecType {
	}
	public static final int CODEC_ROOM_STATUS_END = 3;//房间结束
	public int bitRate;
	public int sampleRate;
	@CodecType
	public int codec;
	public int channel;
	public boolean useSoftEncoder;
	public final boolean isMute;
	/**
	 * Taken from the constructor's roomStatus argument; the Builder sets it to 2 unless told
	 * otherwise.
	 */
	public final  int pauseFlag;
	public SSZAudioConfig(int bitRate, int sampleRate, @CodecType int codec, int channel, boolean useSoftEncoder,int roomStatus,boolean isMute) {
		this.bitRate = bitRate;
		this.sampleRate = sampleRate;
		this.codec = codec;

		// AUDIO_CHANNEL_IN_STEREO / AUDIO_CHANNEL_IN_MONO
		this.channel =channel==2?AudioFormat.CHANNEL_IN_STEREO:AudioFormat.CHANNEL_IN_MONO;

		this.useSoftEncoder = useSoftEncoder;
		this.pauseFlag = roomStatus;
		this.isMute = isMute;
	}

	public static final class Builder{
		@CodecType private int codec = CODEC_AAC;
		private int sampleRate = 44100;
		/**
		 * The default is 64 * 1024 = 65536.
		 */
		private int bitRate = 64 * 1024;
		private int channelCount = 2;
		private boolean useSoftEncoder = false;
		private boolean isMute ;
		private int pauseFlag;



		public Builder(){
			// A new Builder starts unmuted with pause flag 2, AAC, 44100 Hz, two channels and the
			// soft encoder off.
			pauseFlag = 2;
			isMute = false;
		}

		public Builder codec(@CodecType int codec){
			this.codec = codec;
			return this;
		}

		/**
		 *  original sample rate of audio stream
		 */
		public Builder sampleRate(int sampleRate){
			this.sampleRate = sampleRate;
			return this;
		}

		/**
		 * aac encoding bitrate
		 */
		public Builder bitRate(int bitRate){
			this.bitRate = bitRate;
			return this;
		}

		/**
		 * mono or double sound
		 * @param channel   2  is double, anything else is mono
		 */
		public Builder channel(int channel){
			this.channelCount = channel;
			return this;
		}

		public Builder useSoftEncoder(boolean useSoftEncoder){
			this.useSoftEncoder = useSoftEncoder;
			return this;
		}

		/**
		 * mute flag
		 */
		public Builder setMute(boolean mute){
			this.isMute = mute;
			return this;
		}

		/**
		 * live status
		 */
		public Builder setPauseFlag(int pauseFlag){
			this.pauseFlag = pauseFlag;
			return this;
		}

		public SSZAudioConfig build(){
			return new SSZAudioConfig(bitRate,sampleRate,codec,channelCount,useSoftEncoder,pauseFlag, isMute);
		}
	}

	public Builder newBuilder(){
		return new Builder()
			.bitRate(bitRate)
			.sampleRate(sampleRate)
			.codec(codec)
			.channel(channelCount())
			.useSoftEncoder(useSoftEncoder)
			.setPauseFlag(this.pauseFlag)
			.setMute(this.isMute);

	}

	/** The channel count: channel holds a count or, as the push config sets it, Android's input mask. */
	public int channelCount() {
		// CHANNEL_IN_MONO is 16 and CHANNEL_IN_STEREO is 12, so a mono config returns 1 and a
		// stereo one 2; any other value passes through unchanged.
		return channel == 16 ? 1 : channel == 12 ? 2 : channel;
	}

	/** Whether the other config encodes the same way (rate, codec, channels, encoder, mute, pause). */
	public boolean isSame(SSZAudioConfig other) {
		// Compares the stored channel masks, not counts; a null other throws NullPointerException.
		return other.bitRate == bitRate && other.sampleRate == sampleRate && other.codec == codec
				&& other.channel == channel && other.useSoftEncoder == useSoftEncoder
				&& other.isMute == isMute && other.pauseFlag == pauseFlag;
	}
}
