package com.dalveren.app.util;

/** A screen that keeps the component its views inject themselves from. */
public interface ComponentHost {
    Object getComponent();
}
