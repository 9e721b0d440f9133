package com.dalveren.sz.luckyvideo.common.utils

import android.content.Context
import android.media.AudioManager
import com.dalveren.app.application.ShopeeApplication

/** Takes and gives back the audio focus for the short video pages' playback. */
class AudioFocusHelper {

    private val listener = AudioManager.OnAudioFocusChangeListener { }

    @Volatile
    var hasFocus: Boolean = false

    private fun audioManager(): AudioManager =
        ShopeeApplication.get().getSystemService(Context.AUDIO_SERVICE) as AudioManager

    fun requestFocus(): Boolean {
        @Suppress("DEPRECATION")
        hasFocus = audioManager().requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        return hasFocus
    }

    fun abandonFocus() {
        @Suppress("DEPRECATION")
        audioManager().abandonAudioFocus(listener)
        hasFocus = false
    }
}
