package com.dalveren.addon.audiomanager;

import com.dalveren.addon.audiomanager.impl.AudioManagerImpl;

/** The audio manager add-on, as the service router hands it out: its one player. */
public class AudioManagerAddon {

    private final AudioManagerImpl audioManagerImpl;

    public AudioManagerAddon(AudioManagerImpl audioManagerImpl) {
        this.audioManagerImpl = audioManagerImpl;
    }

    public AudioManagerImpl getAudioManagerImpl() {
        return audioManagerImpl;
    }
}
