package com.dalveren.sz.yasea.contract;

/**
 * The audio engine's settings of a push: whether the old or the new engine (voice processing)
 * runs, whether its 3A is off, and its echo cancellation and noise suppression levels.
 */
public class SSZAudioEngineConfig {
    public boolean enable;
    public boolean enableNew;
    public boolean disable3AFlag;
    public int aecLevel;
    public int ansLevel;

    public SSZAudioEngineConfig(boolean enable, boolean enableNew, boolean disable3AFlag, int aecLevel,
            int ansLevel) {
        this.enable = enable;
        this.enableNew = enableNew;
        this.disable3AFlag = disable3AFlag;
        this.aecLevel = aecLevel;
        this.ansLevel = ansLevel;
    }
}
