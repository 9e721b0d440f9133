package com.dalveren.addon.systemaudioservice;

/** What the user component hands out as AppComponent.getSystemAudio; nothing calls its members yet. */
public class SystemAudioService {
}
