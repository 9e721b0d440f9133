package com.dalveren.luban.ccms;

/** A module's config from CCMS that says at which rate its tasks sample. */
public abstract class BaseSampleCcmsConfig {
    public abstract int getSampleRate();

    public abstract void setSampleRate(int sampleRate);
}
