package com.dalveren.app.application.lifecycle.listeners

/** Follows the app's lifecycle for the dynamic bottom tabs. */
class DynamicTabLifecycleListener
