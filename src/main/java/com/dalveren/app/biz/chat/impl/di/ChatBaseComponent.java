/*
 * The chat module's component as ChatComponentHolder holds it; its users cast it to ChatComponent
 * for what they need.
 */
package com.dalveren.app.biz.chat.impl.di;

public interface ChatBaseComponent {
}
