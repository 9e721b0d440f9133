package com.dalveren.addon.toast;

/** What the user component hands out as AppComponent.getToastService; nothing calls its members yet. */
public class ToastProvider {
}
