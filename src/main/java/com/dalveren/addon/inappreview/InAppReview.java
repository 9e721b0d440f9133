package com.dalveren.addon.inappreview;

/** What the user component hands out as AppComponent.getInAppReview; nothing calls its members yet. */
public class InAppReview {
}
