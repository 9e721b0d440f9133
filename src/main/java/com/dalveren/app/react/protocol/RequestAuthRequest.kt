/*
 * Request for authorization, naming the platform by an integer code.
 */
package com.dalveren.app.react.protocol

data class RequestAuthRequest(val platform: Int)
