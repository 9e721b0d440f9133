/*
 * The plug-in of the host's food business to the chat SDK (ChatSdk.fzPlugin).
 */
package com.dalveren.plugins.chatinterface.fz;

public interface FzPlugin {
}
