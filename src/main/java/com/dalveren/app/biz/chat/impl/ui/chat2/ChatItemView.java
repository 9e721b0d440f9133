/*
 * A row of the chat list: the other user's name, the last message's preview and the count of unread
 * messages. A business chat's row takes its name, its colour and its tag from its business's list
 * style (BizChatHandler.createChatListItem), when the registry of the business chats serves it.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.biz.chat.impl.di.ChatComponent;
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;
import com.dalveren.app.biz.chat.impl.domain.data.chat.ChatFilter;
import com.dalveren.app.biz.chat.impl.domain.data.chat.ChatListType;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.plugins.chatinterface.bizchat.BizChatHandler;
import com.dalveren.plugins.chatinterface.bizchat.BizChatModule;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListItem;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListParams;
import com.dalveren.tw.R;

public class ChatItemView extends LinearLayout implements Bindable {

    public final boolean compact;
    public final ChatListType listType;
    public final ChatFilter filter;
    public final TextView nameView;
    public final TextView previewView;
    public final TextView unreadView;
    public final TextView tagView;

    public ChatItemView(Context context, boolean compact, ChatListType listType, ChatFilter filter) {
        super(context);
        this.compact = compact;
        this.listType = listType;
        this.filter = filter;
        setOrientation(VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        nameView = new TextView(context);
        nameView.setId(R.id.chat_item_name);
        previewView = new TextView(context);
        previewView.setId(R.id.chat_item_preview);
        unreadView = new TextView(context);
        unreadView.setId(R.id.chat_item_unread);
        tagView = new TextView(context);
        tagView.setId(R.id.chat_item_tag);
        addView(nameView);
        addView(tagView);
        addView(previewView);
        addView(unreadView);
    }

    @Override
    public void bind(Object object) {
        ChatItem2 item = (ChatItem2) object;
        String name = item.getToUserData() != null ? item.getToUserData().getUsername() : null;
        nameView.setText(name != null ? name : String.valueOf(item.getUserId()));
        BizChatModule bizChat = item.getBizId() == 0 ? null
                : ((ChatComponent) ChatComponentHolder.component).bizChatRegistry().getBizChat(item.getBizId());
        BizChatHandler style = bizChat != null ? bizChat.getListStyle() : null;
        ChatListItem row = style != null ? style.createChatListItem(new ChatListParams(name, false)) : null;
        if (row != null) {
            nameView.setText(row.name);
            nameView.setTextColor(getResources().getColor(row.nameColor, null));
        }
        tagView.setText(row != null ? row.tagText : null);
        tagView.setVisibility(row != null && row.tagText != null && !row.tagText.isEmpty() ? VISIBLE : GONE);
        previewView.setText(item.getPreviewText());
        unreadView.setText(item.getUnreadCount() > 0 ? String.valueOf(item.getUnreadCount()) : "");
        unreadView.setVisibility(item.getUnreadCount() > 0 ? VISIBLE : GONE);
    }
}
