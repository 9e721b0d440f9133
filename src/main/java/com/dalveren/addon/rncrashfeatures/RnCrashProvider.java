package com.dalveren.addon.rncrashfeatures;

/** What the user component hands out as AppComponent.getRnCrash; nothing calls its members yet. */
public class RnCrashProvider {
}
