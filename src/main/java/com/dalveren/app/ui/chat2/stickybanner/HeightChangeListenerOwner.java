/*
 * Lets an object accept the listener that is told when its height changes.
 */
package com.dalveren.app.ui.chat2.stickybanner;

public interface HeightChangeListenerOwner {
    void setOnHeightChangeListener(OnHeightChangeListener heightChangeListener);
}
