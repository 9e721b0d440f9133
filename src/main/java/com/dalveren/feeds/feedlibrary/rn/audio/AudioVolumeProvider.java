package com.dalveren.feeds.feedlibrary.rn.audio;

import android.content.Context;
import android.media.AudioManager;

import com.dalveren.app.application.ShopeeApplication;

/** The device's media volume, as a share of its highest step. */
public final class AudioVolumeProvider {

  private AudioVolumeProvider() {
  }

  public static float getVolume() {
    AudioManager audioManager =
        (AudioManager) ShopeeApplication.get().getSystemService(Context.AUDIO_SERVICE);
    int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    return max == 0 ? 0f : (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / max;
  }
}
