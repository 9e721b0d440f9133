/*
 * A presenter of a view: attachView gives it its view and tells it the view is made
 * (onViewCreated); its screen's lifecycle reaches it through onResume, onPause and onDestroy.
 */
package com.dalveren.app.commonbiz.baseui.ui.base;

public abstract class BasePresenter<V> {

    public V view;

    public void attachView(V view) {
        this.view = view;
        onViewCreated();
    }

    public void onViewCreated() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
