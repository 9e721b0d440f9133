/*
 * Both lookups take an integer key and a default value string.
 */
package com.dalveren.chat.sdk;

/** Provides strings to chat components. */
public interface ChatStringProvider {
  String getString(int key, String defaultValue);

  String getStringOrDefault(int key, String defaultValue);
}
