/*
 * The host's image loader that the chat SDK's views and notifications load images with.
 */
package com.dalveren.chat.sdk;

public interface ImageLoader2 {
}
