package com.dalveren.app.ui.auth2.simdetection.domain;

/** What the user component hands out as AppUserComponent.getSimDetector; nothing calls its members yet. */
public class SimDetector {
}
