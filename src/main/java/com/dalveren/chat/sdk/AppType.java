/*
 * The kind of app that runs the chat SDK: the shopping app's buyers, or a partner app.
 */
package com.dalveren.chat.sdk;

public enum AppType {
    BUYER,
    PARTNER
}
