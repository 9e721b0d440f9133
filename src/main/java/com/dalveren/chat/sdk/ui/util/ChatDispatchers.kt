/*
 * The chat SDK's holder of where its work runs; the SDK's parsers take it before they parse.
 */
package com.dalveren.chat.sdk.ui.util

object ChatDispatchers
