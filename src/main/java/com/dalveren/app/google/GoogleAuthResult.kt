package com.dalveren.app.google

/** The Google account that a sign-in gave: its ID token and email. */
data class GoogleAuthResult(val idToken: String, val email: String?)
