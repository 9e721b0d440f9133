package com.dalveren.app.network.http.data.otp

/**
 * Payload of the check-phone-bound response.
 */
class CheckPhoneBoundResponseInner
