package com.dalveren.addon.systemaudioservice;

import com.dalveren.addon.systemaudioservice.impl.SystemAudioProviderImpl;

/**
 * The system audio add-on, as the user component hands it out (AppComponent.getSystemAudio): its
 * React package and web bridges share its one provider.
 */
public class SystemAudioService extends AbstractSystemAudioPackage {

    public SystemAudioService() {
        super(new SystemAudioProviderImpl());
    }
}
