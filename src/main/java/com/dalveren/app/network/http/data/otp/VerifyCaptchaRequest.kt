/*
 * Carries one captcha string in a verify-captcha request.
 */
package com.dalveren.app.network.http.data.otp

data class VerifyCaptchaRequest(val captcha: String)
