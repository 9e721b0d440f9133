/*
 * Sealed marker base for payloads; subclasses must share its package and module.
 */
package com.dalveren.chat.sdk.dre

sealed class BaseDreEventData
