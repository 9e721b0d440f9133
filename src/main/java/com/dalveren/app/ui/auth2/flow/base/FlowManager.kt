package com.dalveren.app.ui.auth2.flow.base

/** The sign-up or login flow under way: each screen of the flow takes its step from the state. */
object FlowManager {
    /** The flow's current step (a flow object of the screen that shows it), or none. */
    class State {
        @JvmField
        var flow: Any? = null
    }

    private val state = State()

    @JvmStatic
    fun getState(): State = state
}
