package com.dalveren.app.ui.base;

/**
 * Base presenter with empty onStart and onStop.
 */
public abstract class BasePresenter<T> implements Presenter<T> {

    public T view;

    public void onStart() {

    }

    public void onStop() {}

    /**
     * The view is assigned before onAttach runs, so onAttach can use it.
     */
    public void attachView(T view) {
        this.view = view;
        onAttach();
    }
}
