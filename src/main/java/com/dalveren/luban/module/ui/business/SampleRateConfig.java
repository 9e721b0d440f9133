/*
 * Mutable sample-rate config starting at 100; the getter and setter read and write the public
 * field directly, with no range check.
 */
package com.dalveren.luban.module.ui.business;

import com.dalveren.luban.ccms.BaseSampleCcmsConfig;

public final class SampleRateConfig extends BaseSampleCcmsConfig {
    public int sampleRate = 100;

    @Override
    public int getSampleRate() {
        return this.sampleRate;
    }

    @Override
    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
