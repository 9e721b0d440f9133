package com.dalveren.autotracker.interfaces

/** What a page adds to its auto-tracked page views: a tag after its page type, and a parameter. */
interface TagProvider {
    fun tag(): String?

    fun param(): String?
}
