package com.dalveren.plugins.callinterface.constants

/** The state of an in-app call; a call starts INITIALIZED. */
enum class CallState {
    INITIALIZED
}
