/*
 * Input to ApmReporter: code, message, detail and extra integer parameters.
 */
package com.dalveren.livenesscheckaurora.camera

data class StartOutcome(
    val code: Int,
    val message: String,
    val detail: Int,
    val extras: Map<String, Int> = emptyMap()
)
