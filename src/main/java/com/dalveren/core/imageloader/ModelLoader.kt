package com.dalveren.core.imageloader

/** Turns a model of its class into the URL that the image loads from. */
interface ModelLoader<T> {
    val modelClass: Class<T>?

    fun handles(model: T): Boolean

    fun getUrl(model: T, width: Int, height: Int): String
}
