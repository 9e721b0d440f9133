/* Which options of the chat list's long-press menu a business chat's rows offer (BizChatHandler.getMenuConfig). */
package com.dalveren.plugins.chatinterface.bizchat.chatlist;

public final class ChatListMenuConfig {
    public final boolean supportsMute;
    public final boolean supportsReadStatus;
    public final boolean supportsDelete;
    public final boolean supportsPin;

    public ChatListMenuConfig(boolean supportsMute, boolean supportsReadStatus, boolean supportsDelete, boolean supportsPin) {
        this.supportsMute = supportsMute;
        this.supportsReadStatus = supportsReadStatus;
        this.supportsDelete = supportsDelete;
        this.supportsPin = supportsPin;
    }
}
