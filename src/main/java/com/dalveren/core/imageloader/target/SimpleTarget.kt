package com.dalveren.core.imageloader.target

/** A target that only needs to handle the loaded image. */
abstract class SimpleTarget<T> : BaseTarget<T>()
