package com.dalveren.addon.thirdpartyutility;

/** What the user component hands out as AppComponent.getThirdPartyUtility; nothing calls its members yet. */
public class ThirdPartyUtility {
}
