package com.dalveren.app.util

import com.dalveren.app.ui.base.BasePresenter

/** Keeps the presenters whose image requests a screen tracks while they run. */
interface ImageTrackingHelper {
    fun addTask(task: BasePresenter<*>?)

    fun removeTask(task: BasePresenter<*>?)

    /** Tracks the presenter's image requests from now on. */
    fun register(presenter: BasePresenter<*>?) = addTask(presenter)
}
