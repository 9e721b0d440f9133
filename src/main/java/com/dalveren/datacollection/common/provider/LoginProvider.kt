package com.dalveren.datacollection.common.provider

import kotlinx.coroutines.flow.StateFlow

/** The host app's login state as the data collection reads it; the host app sets [instance]. */
interface LoginProvider {
    val loginState: StateFlow<LoginState>

    interface LoginState {
        fun isLoggedIn(): Boolean
    }

    companion object {
        lateinit var instance: LoginProvider
    }
}
