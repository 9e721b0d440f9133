// Stand-in for the maker's SDK, which no registry serves: the data of an action that a chat card
// asks for. No member is called.
package com.dalveren.sdk.modules.chat;

public interface ChatActionData {
}
