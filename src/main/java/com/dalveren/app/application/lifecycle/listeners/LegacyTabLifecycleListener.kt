package com.dalveren.app.application.lifecycle.listeners

/** Follows the app's lifecycle for the legacy bottom tabs. */
class LegacyTabLifecycleListener
