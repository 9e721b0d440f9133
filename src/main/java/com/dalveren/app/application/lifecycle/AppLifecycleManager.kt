package com.dalveren.app.application.lifecycle

/** The app's lifecycle manager, which the app component hands to its screens. */
class AppLifecycleManager
