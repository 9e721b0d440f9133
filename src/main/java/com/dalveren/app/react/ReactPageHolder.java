package com.dalveren.app.react;

/** What the user component hands out as AppUserComponent.getReactPageHolder; nothing calls its members yet. */
public class ReactPageHolder {
}
