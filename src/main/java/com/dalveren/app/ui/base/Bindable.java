package com.dalveren.app.ui.base;

/** A view that shows one item given to it. */
public interface Bindable {
    void bind(Object object);
}
