package com.dalveren.app.ui.webview;

/** What the user component hands out as AppUserComponent.getWebviewUi; nothing calls its members yet. */
public class WebViewHelper {
}
