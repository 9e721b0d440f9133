/*
 * Sets the UI sample rate once at class load: 4 if ToggleConfig.highSampleRate is set, else 2.
 */
package com.dalveren.luban.module.ui.business;

import com.dalveren.luban.toggle.ToggleConfig;

public final class BusinessSampleRate {
    public static final int sampleRate;

    static {
        sampleRate = ToggleConfig.highSampleRate ? 4 : 2;
    }
}
