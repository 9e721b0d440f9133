package com.dalveren.app.ui.drawer.react

/** The GADrawer module's helper for the screen in front. */
class DrawerReactHelper
