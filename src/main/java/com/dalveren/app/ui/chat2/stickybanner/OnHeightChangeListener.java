/*
 * Listener type with no methods of its own; the notifier reaches behaviour by casting it.
 */
package com.dalveren.app.ui.chat2.stickybanner;

public interface OnHeightChangeListener {
}
