package com.dalveren.app.util.tracker

import android.util.Log
import com.dalveren.app.util.tracker.userengine.ex.AccountErrorEvent

/** The user engine's trackers: the login log and the account events. */
class TrackerManager private constructor() {

    class LoginTracker {
        val lines = ArrayList<String>()

        fun log(line: String) {
            lines.add(line)
            Log.i("LoginTracker", line)
        }
    }

    class UserEngineTracker {
        val events = ArrayList<AccountErrorEvent>()

        fun track(event: AccountErrorEvent) {
            events.add(event)
            Log.i("UserEngine", "account error ${event.errorCode} ${event.message}")
        }
    }

    private val login = LoginTracker()
    private val userEngine = UserEngineTracker()

    fun loginTracker(): LoginTracker = login

    fun userEngineTracker(): UserEngineTracker = userEngine

    companion object {
        @JvmField
        val instance = TrackerManager()
    }
}
