// Stand-in for the maker's SDK, which no registry serves: a chat message as the SDK's chat module
// hands it to a renderer. No member is called.
package com.dalveren.sdk.modules.chat;

public interface SdkChatMessage {
}
