package com.dalveren.app.activity.stack.model

/** The state of a screen in the activity stack; TEMP_RECREATE marks one recreated for a moment. */
enum class StackState {
    OTHER,
    TEMP_RECREATE
}
