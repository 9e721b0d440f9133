package com.dalveren.app.biz.home.dagger;

/** The business home's component: it hands out the dependency that the home's parts are built from. */
public interface HomeComponent {
    Object provideDependency();
}
