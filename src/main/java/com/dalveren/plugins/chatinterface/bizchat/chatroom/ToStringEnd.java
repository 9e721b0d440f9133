package com.dalveren.plugins.chatinterface.bizchat.chatroom;

/*
 * Own code of the app that the build outlined into androidx.core.graphics (the library holds no
 * such class): ends a value object's toString with its last field and the closing character.
 */
public final class ToStringEnd {

  public static String lastField(StringBuilder builder, int value, char end) {
    return builder.append(value).append(end).toString();
  }
}
