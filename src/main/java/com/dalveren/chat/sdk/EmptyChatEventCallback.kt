/*
 * The chat SDK's event callback until the host sets one: it takes no event.
 */
package com.dalveren.chat.sdk

object EmptyChatEventCallback : ChatEventCallback
