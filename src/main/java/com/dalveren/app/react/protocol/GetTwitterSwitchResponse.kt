/*
 * Response carrying the current Twitter switch state as navigator data.
 */
package com.dalveren.app.react.protocol

import com.dalveren.navigator.NavigatorData

data class GetTwitterSwitchResponse(val isOn: Boolean) : NavigatorData()
