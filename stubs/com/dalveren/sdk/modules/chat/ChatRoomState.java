// Stand-in for the maker's SDK, which no registry serves: a card of a chat room, as the SDK's chat
// module has a message mapped to it. No member is called.
package com.dalveren.sdk.modules.chat;

public class ChatRoomState {
}
