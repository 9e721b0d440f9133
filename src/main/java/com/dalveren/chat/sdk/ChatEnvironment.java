/*
 * What the chat SDK knows of the app that runs it (ChatSdk.statusCallback).
 */
package com.dalveren.chat.sdk;

public interface ChatEnvironment {

    AppType getAppType();
}
