/*
 * Holds the business home's component once the home module is set up; its users read it on every
 * call rather than keep it.
 */
package com.dalveren.app.biz.home.dagger;

public final class HomeComponentHolder {

    public static HomeComponent component;

    private HomeComponentHolder() {
    }

    public static HomeComponent get() {
        return component;
    }
}
