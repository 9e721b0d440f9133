/*
 * Callback pair for a component being shown or hidden.
 */
package com.dalveren.app.ui.base;

public interface VisibilityListener {
    void onShown();

    void onHidden();
}
