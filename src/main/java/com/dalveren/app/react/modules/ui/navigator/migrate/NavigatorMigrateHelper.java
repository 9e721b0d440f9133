package com.dalveren.app.react.modules.ui.navigator.migrate;

/** What the user component hands out as AppUserComponent.getNavigatorMigrate; nothing calls its members yet. */
public class NavigatorMigrateHelper {
}
