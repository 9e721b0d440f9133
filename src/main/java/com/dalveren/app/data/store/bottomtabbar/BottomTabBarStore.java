package com.dalveren.app.data.store.bottomtabbar;

/** What the user component hands out as AppComponent.getBottomTabBar; nothing calls its members yet. */
public class BottomTabBarStore {
}
