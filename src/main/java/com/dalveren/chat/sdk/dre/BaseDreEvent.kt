/*
 * Sealed base that gives each Gson-serialised event a fixed eventName.
 */
package com.dalveren.chat.sdk.dre

import com.google.gson.annotations.SerializedName

sealed class BaseDreEvent(@SerializedName("eventName") val eventName: String)
