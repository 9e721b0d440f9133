package com.dalveren.app.host;

import android.media.MediaFormat;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaCodec;

import java.util.Arrays;
import java.util.concurrent.locks.LockSupport;

/**
 * The host's device's media, on Robolectric's: an H.264 encoder that turns a frame into SPS, PPS
 * and an IDR slice of the frame's first two bytes, an AAC encoder that keeps the PCM as it is, and
 * a microphone that hears silence, giving its 16-bit PCM as fast as it is recorded. The camera
 * push (SSZCameraPublisher) encodes with them.
 */
public final class HostMedia {
  private HostMedia() {
  }

  public static void add() {
    ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(64 * 1024, 1024,
        (in, out) -> {
          out.put(new byte[] {0, 0, 0, 1, 0x67, 0x42, (byte) 0xc0, 0x1f}).put(new byte[] {0, 0, 0, 1, 0x68, (byte) 0xce, 0x3c, (byte) 0x80})
              .put(new byte[] {0, 0, 0, 1, 0x65});
          out.put(in.get()).put(in.get());
          in.position(in.limit());
        }));
    ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(1024, 1024,
        (in, out) -> out.put(in)));
    ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
      @Override
      public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
        // the time that the bytes take to record
        LockSupport.parkNanos(sizeInBytes * 1_000_000_000L / (record.getSampleRate() * record.getChannelCount() * 2L));
        Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, (byte) 0);
        return sizeInBytes;
      }
    });
  }
}
