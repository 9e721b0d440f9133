package com.dalveren.addon.customeventfeatures;

/** What the user component hands out as AppComponent.getCustomEvent; nothing calls its members yet. */
public class CustomEventProvider {
}
