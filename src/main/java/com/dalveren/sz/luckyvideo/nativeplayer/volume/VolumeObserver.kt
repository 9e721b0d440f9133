package com.dalveren.sz.luckyvideo.nativeplayer.volume

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager

/** Tells its callback the music volume when it changes (and when asked), while it observes. */
class VolumeObserver(context: Context, private val callback: Callback) {

    interface Callback {
        fun onVolumeChanged(volume: Int)
    }

    private val context: Context = context.applicationContext
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var receiver: BroadcastReceiver? = null

    fun startObserving() {
        if (receiver == null) {
            val newReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    notifyVolume()
                }
            }
            receiver = newReceiver
            context.registerReceiver(newReceiver, IntentFilter("android.media.VOLUME_CHANGED_ACTION"))
        }
    }

    fun stopObserving() {
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
    }

    fun notifyVolume() {
        callback.onVolumeChanged(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
    }
}
