// Stand-in for the maker's SDK, which no registry serves: the SDK's chat module, as a message
// mapper is handed it. No member is called.
package com.dalveren.sdk.modules.chat;

public class SdkChatModule {
}
