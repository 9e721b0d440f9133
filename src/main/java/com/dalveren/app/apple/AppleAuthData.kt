/*
 * Pairs an ID token with a code as one immutable, serializable value.
 */
package com.dalveren.app.apple

import java.io.Serializable

data class AppleAuthData(val idToken: String, val code: String) : Serializable {
}
