/*
 * The JavaScript error tracking of one DRE engine: the breadcrumbs that its page left and the
 * exceptions that it reported, each with the breadcrumbs that led to it.
 */
package com.dalveren.leego.adapter.tracker

class JSErrorTrackerController {
    val breadcrumbs = mutableListOf<String>()
    val exceptions = mutableListOf<String>()
}
