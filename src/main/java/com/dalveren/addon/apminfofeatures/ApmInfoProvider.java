package com.dalveren.addon.apminfofeatures;

/** What the user component hands out as AppComponent.getApmInfo; nothing calls its members yet. */
public class ApmInfoProvider {
}
