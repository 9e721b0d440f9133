package com.dalveren.plugins.chatinterface.bizchat.data;

/*
 * Own code of the app that the build outlined into androidx.recyclerview.widget (the library holds no such
 * class): ends a value object's toString with its last field and the closing character.
 */
public final class BooleanToStringEnd {

  public static String endWith(StringBuilder builder, boolean value, char end) {
    return builder.append(value).append(end).toString();
  }
}
