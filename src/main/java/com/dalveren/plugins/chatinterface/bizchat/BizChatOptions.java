/*
 * The options of a business chat's module (BizChatModule.getSettings).
 */
package com.dalveren.plugins.chatinterface.bizchat;

public interface BizChatOptions {
}
