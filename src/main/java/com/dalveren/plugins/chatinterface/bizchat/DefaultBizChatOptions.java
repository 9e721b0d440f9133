/*
 * The options of a business chat that sets none of its own.
 */
package com.dalveren.plugins.chatinterface.bizchat;

public class DefaultBizChatOptions implements BizChatOptions {
}
