package com.dalveren.addon.imagepicker

/** An image of the phone's gallery: its file, its size in pixels and its size in bytes. */
class ImageInfo(val path: String, val width: Int, val height: Int, val size: Int)

/** What an image picker's call ended in. */
sealed class ImagePickerResult<out T> {
    class Success<T>(val value: T) : ImagePickerResult<T>()

    class Failure(val message: String) : ImagePickerResult<Nothing>()
}
