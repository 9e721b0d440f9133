/*
 * Request carrying the desired Twitter switch state, on or off.
 */
package com.dalveren.app.react.protocol

data class SetTwitterSwitchRequest(val isOn: Boolean)
