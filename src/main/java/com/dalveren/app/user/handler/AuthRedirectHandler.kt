package com.dalveren.app.user.handler

/** A login or sign-up flow that home is to continue once it shows. */
object AuthRedirectHandler {

    class Scenario(private val type: String?) {
        fun getType(): String? = type
    }

    class ScenarioInfo(private val scenario: Scenario?) {
        fun getScenario(): Scenario? = scenario
    }

    class PendingRedirect(@JvmField val scenarioInfo: ScenarioInfo?)

    @JvmField
    var pendingRedirect: PendingRedirect? = null
}
