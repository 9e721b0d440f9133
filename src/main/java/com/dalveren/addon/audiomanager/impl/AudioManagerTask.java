package com.dalveren.addon.audiomanager.impl;

/** Stops what the audio manager plays, when a virtual call ends. */
public class AudioManagerTask implements Runnable {

    private final AudioManagerImpl audioManager;

    public AudioManagerTask(AudioManagerImpl audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public void run() {
        audioManager.stop();
    }
}
