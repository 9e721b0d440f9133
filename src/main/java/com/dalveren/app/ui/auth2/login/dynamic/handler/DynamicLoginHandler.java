package com.dalveren.app.ui.auth2.login.dynamic.handler;

/** What the user component hands out as AppComponent.getDynamicLoginHandler; nothing calls its members yet. */
public class DynamicLoginHandler {
}
