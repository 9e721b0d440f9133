package com.dalveren.app.util

/** The bus of the app's UI events between screens. */
class UiEventBus
