package com.dalveren.app.util;

/** What the user component hands out as AppUserComponent.getFeatureFlags; nothing calls its members yet. */
public class FeatureFlags {
}
