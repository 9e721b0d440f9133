package com.dalveren.app.react.modules.app.data;

/** What the user component hands out as AppComponent.getReactDataAccess; nothing calls its members yet. */
public class ReactDataAccess {
}
