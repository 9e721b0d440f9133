/*
 * Generic presenter contract, with T the view type, for attach and destroy.
 */
package com.dalveren.app.ui.base;

public interface Presenter<T> {

    void onAttach();

    // lifecycle
    void onDestroy();
}
