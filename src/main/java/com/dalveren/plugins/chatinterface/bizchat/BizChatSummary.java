/*
 * A business chat as the chat list sums it up for its title provider.
 */
package com.dalveren.plugins.chatinterface.bizchat;

public class BizChatSummary {
}
