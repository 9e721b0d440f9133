package com.dalveren.addon.systemaudioservice.impl

import android.content.Context
import android.media.AudioManager
import com.dalveren.addon.systemaudioservice.SystemAudioProvider
import com.dalveren.addon.systemaudioservice.proto.AudioModeRecord

/**
 * Reads the system's audio mode (AudioManager.getMode) and keeps the history of the modes it has
 * read: a record each time the mode differs from the last one, with the time it was seen.
 */
class SystemAudioProviderImpl : SystemAudioProvider {

    private val history = mutableListOf<AudioModeRecord>()

    fun getAudioMode(context: Context): Int {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val mode = audioManager.mode
        synchronized(history) {
            if (history.lastOrNull()?.mode != mode) {
                history.add(AudioModeRecord(mode, System.currentTimeMillis()))
            }
        }
        return mode
    }

    /** The records seen from rangeStart to rangeEnd (milliseconds since the epoch), both included. */
    fun getAudioModeHistory(rangeStart: Long, rangeEnd: Long): List<AudioModeRecord> =
        synchronized(history) { history.filter { it.timestamp in rangeStart..rangeEnd } }
}
