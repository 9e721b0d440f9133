package com.dalveren.app.apple

/** The Apple account that a sign-in gave: its authorization code and email. */
data class AppleAuthResult(val code: String, val email: String?)
