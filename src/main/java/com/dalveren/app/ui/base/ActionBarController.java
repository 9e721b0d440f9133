/*
 * Operations to refresh, re-apply the builder of, or hide an action bar.
 */
package com.dalveren.app.ui.base;

public interface ActionBarController {

    void refresh();

    void applyBuilder();

    void hideActionBar();
}
