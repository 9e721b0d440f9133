package com.dalveren.app.util.redirect;

/** What the user component hands out as AppComponent.getRedirect; nothing calls its members yet. */
public class RedirectHandler {
}
