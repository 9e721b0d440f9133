/*
 * Holds one optional integer sensitivity for starting shake detection; it may be null.
 */
package com.dalveren.app.web.protocol

data class StartShakeDetectionMessage(val sensitivity: Int?)
